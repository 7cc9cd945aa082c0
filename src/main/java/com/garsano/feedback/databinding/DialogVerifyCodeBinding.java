package com.garsano.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsano.feedback.R;
import com.garsano.feedback.widget.VerifyCodeView;

public final class DialogVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputVerifyCode;

  @NonNull
  public final Button leftBtn;

  @NonNull
  public final Button rightBtn;

  @NonNull
  public final VerifyCodeView verifycodeImage;

  private DialogVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText inputVerifyCode, @NonNull Button leftBtn, @NonNull Button rightBtn, @NonNull VerifyCodeView verifycodeImage) {
    this.rootView = rootView;
    this.inputVerifyCode = inputVerifyCode;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.verifycodeImage = verifycodeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.input_verify_code;
      EditText inputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (inputVerifyCode == null) {
        break missingId;
      }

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

      id = R.id.verifycode_image;
      VerifyCodeView verifycodeImage = ViewBindings.findChildViewById(rootView, id);
      if (verifycodeImage == null) {
        break missingId;
      }

      return new DialogVerifyCodeBinding((LinearLayout) rootView, inputVerifyCode, leftBtn, rightBtn, verifycodeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
