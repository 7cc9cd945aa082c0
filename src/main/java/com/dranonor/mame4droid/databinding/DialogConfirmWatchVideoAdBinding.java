/*
 * Inflates dialog_confirm_watch_video_ad and binds a RelativeLayout root to a title TextView, two
 * TextViews named leftBtn and rightBtn, and an ImageView. All four views are required. bind checks
 * them in a fixed order and throws a NullPointerException naming the first one it cannot find, so
 * a returned binding never holds a null field.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;

public final class DialogConfirmWatchVideoAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final ImageView videoIcon;

  private DialogConfirmWatchVideoAdBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTitle, @NonNull TextView leftBtn, @NonNull TextView rightBtn,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmWatchVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmWatchVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. The view is attached below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_watch_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmWatchVideoAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id just tried.
    // The checks run dialog_title, left_btn, right_btn, then video_icon, so if both buttons are
    // absent the message names left_btn.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast still requires a RelativeLayout
      // root.
      return new DialogConfirmWatchVideoAdBinding((RelativeLayout) rootView, dialogTitle, leftBtn,
          rightBtn, videoIcon);
    }
    // getResourceName turns the int id into a string of the form package:type/entry, so the
    // message ends with something like :id/video_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
