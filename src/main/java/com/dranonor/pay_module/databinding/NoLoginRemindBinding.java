/*
 * View binding of R.layout.no_login_remind: a LinearLayout root with two required buttons,
 * left_btn and right_btn. Both inflate overloads create the views and pass them to bind. bind
 * finds both children and builds the binding only when each exists. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.dranonor.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.pay_module.R;

public final class NoLoginRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button leftBtn;

  @NonNull
  public final Button rightBtn;

  /**
   * Private, so every instance comes from bind, which has already checked that both buttons are
   * non-null.
   */
  private NoLoginRemindBinding(@NonNull LinearLayout rootView, @NonNull Button leftBtn, @NonNull Button rightBtn) {
    this.rootView = rootView;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLoginRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoLoginRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is left to the next step so that it
    // happens at most once.
    View root = inflater.inflate(R.layout.no_login_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLoginRemindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in order, left_btn then right_btn, and id is updated before each one. After
    // a break, id names the button that is missing: a layout lacking only right_btn reports
    // right_btn.
    missingId: {
      id = R.id.left_btn;
      Button leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      Button rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new NoLoginRemindBinding((LinearLayout) rootView, leftBtn, rightBtn);
    }
    // Reached only after a break. getResourceName turns the id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
