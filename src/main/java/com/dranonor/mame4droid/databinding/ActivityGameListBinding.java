/*
 * Inflates the activity_game_list layout and holds typed references to its FrameLayout root and
 * the ll_splash LinearLayout. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere. bind throws when ll_splash is absent, so a returned binding always has
 * both references set.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;

public final class ActivityGameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSplash;

  private ActivityGameListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llSplash) {
    this.rootView = rootView;
    this.llSplash = llSplash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here stops the inflater from attaching the view while still letting parent
    // supply layout params. The root is added by hand below only when attachToParent is true, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ll_splash;
      LinearLayout llSplash = ViewBindings.findChildViewById(rootView, id);
      if (llSplash == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ActivityGameListBinding((FrameLayout) rootView, llSplash);
    }
    // Reached only through break missingId. At that point id still holds R.id.ll_splash, so the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
