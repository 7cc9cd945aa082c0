/*
 * Holds the views of the activity_main layout: the LinearLayout root, the ViewPager2 content_view
 * and the PageNavigationView bottom_view. inflate builds the tree and hands its root to bind. bind
 * looks up each id in turn below the root and builds the binding only when both views are found.
 */
package com.dranonor.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dranonor.main_module.R;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 contentView;

  @NonNull
  public final PageNavigationView bottomView;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 contentView, @NonNull PageNavigationView bottomView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup fails and the block is left, id
      // still names that view. With content_view present and bottom_view absent, id is
      // R.id.bottom_view.
      id = R.id.content_view;
      ViewPager2 contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      PageNavigationView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, contentView, bottomView);
    }
    // getResourceName gives the id in package:type/entry form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
