/*
 * Gives code field access to the views of the main_fullscreen layout instead of repeated lookups.
 * Both inflate overloads inflate the layout detached, add it to the parent only when asked, and
 * pass the root to bind, which is the one place the fields are filled. The root view also serves
 * as EmulatorFrame, and only the InputView child is looked up by ID.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.views.InputView;

public final class MainFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout EmulatorFrame;

  @NonNull
  public final InputView InputView;

  private MainFullscreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout EmulatorFrame,
      @NonNull InputView InputView) {
    this.rootView = rootView;
    this.EmulatorFrame = EmulatorFrame;
    this.InputView = InputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false and adding by hand keeps the inflated view, not the
    // parent, as the returned root.
    View root = inflater.inflate(R.layout.main_fullscreen, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFullscreenBinding bind(@NonNull View rootView) {
    // The layout's root is itself the emulator frame, so the same view is cast once for each of
    // the two fields.
    FrameLayout EmulatorFrame = (FrameLayout) rootView;

    String missingId;
    // The labeled block reaches the throw only when the lookup fails, and the message carries the
    // full resource name of the absent ID.
    missingId: {
      InputView InputView = ViewBindings.findChildViewById(rootView, R.id.InputView);
      if (InputView == null) {
        missingId = rootView.getResources().getResourceName(R.id.InputView);
        break missingId;
      }
      return new MainFullscreenBinding((FrameLayout) rootView, EmulatorFrame, InputView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
