/*
 * Binds the login screen's layout to typed fields. inflate builds the view tree from
 * activity_login. bind looks up all ten required children by id and fails with the missing view's
 * resource name if any is absent. Callers use getRoot() as the content view and the fields to wire
 * up the screen.
 */
package com.dranonor.login_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.login_module.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bntLogin;

  @NonNull
  public final TextView bntSendVerificationCode;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox checkHaveReadAndAgree;

  @NonNull
  public final TextView goDisclaimersLeft;

  @NonNull
  public final TextView goDisclaimersRight;

  @NonNull
  public final TextView goPrivacyProtocol;

  @NonNull
  public final TextView goUserProtocol;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final EditText loginPhoneNumber;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button bntLogin, @NonNull TextView bntSendVerificationCode, @NonNull ImageView btnBack, @NonNull CheckBox checkHaveReadAndAgree, @NonNull TextView goDisclaimersLeft, @NonNull TextView goDisclaimersRight, @NonNull TextView goPrivacyProtocol, @NonNull TextView goUserProtocol, @NonNull EditText loginPassword, @NonNull EditText loginPhoneNumber) {
    this.rootView = rootView;
    this.bntLogin = bntLogin;
    this.bntSendVerificationCode = bntSendVerificationCode;
    this.btnBack = btnBack;
    this.checkHaveReadAndAgree = checkHaveReadAndAgree;
    this.goDisclaimersLeft = goDisclaimersLeft;
    this.goDisclaimersRight = goDisclaimersRight;
    this.goPrivacyProtocol = goPrivacyProtocol;
    this.goUserProtocol = goUserProtocol;
    this.loginPassword = loginPassword;
    this.loginPhoneNumber = loginPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching, for a caller that adds getRoot() itself, as an activity's
    // setContentView does.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, while a
    // given parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done by hand here; a true flag with a null parent throws a NullPointerException
    // on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // In this labeled block each lookup stores its id before searching. A break therefore leaves
    // id naming the first view not found, and control falls through to the error below.
    missingId: {
      id = R.id.bnt_login;
      // Looks only among the root's descendants; a root that is not a ViewGroup finds nothing and
      // fails at the first id.
      Button bntLogin = ViewBindings.findChildViewById(rootView, id);
      if (bntLogin == null) {
        break missingId;
      }

      id = R.id.bnt_send_verification_code;
      TextView bntSendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (bntSendVerificationCode == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.check_have_read_and_agree;
      CheckBox checkHaveReadAndAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkHaveReadAndAgree == null) {
        break missingId;
      }

      id = R.id.go_disclaimers_left;
      TextView goDisclaimersLeft = ViewBindings.findChildViewById(rootView, id);
      if (goDisclaimersLeft == null) {
        break missingId;
      }

      id = R.id.go_disclaimers_right;
      TextView goDisclaimersRight = ViewBindings.findChildViewById(rootView, id);
      if (goDisclaimersRight == null) {
        break missingId;
      }

      id = R.id.go_privacy_protocol;
      TextView goPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (goPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.go_user_protocol;
      TextView goUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (goUserProtocol == null) {
        break missingId;
      }

      // Lookups run in a fixed order: if this and the phone field were both missing, the error
      // would name login_password, the earlier lookup.
      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_phone_number;
      EditText loginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, bntLogin, bntSendVerificationCode, btnBack, checkHaveReadAndAgree, goDisclaimersLeft, goDisclaimersRight, goPrivacyProtocol, goUserProtocol, loginPassword, loginPhoneNumber);
    }
    // getResourceName gives package:type/name, e.g. com.dranonor.login_module:id/login_password,
    // so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
