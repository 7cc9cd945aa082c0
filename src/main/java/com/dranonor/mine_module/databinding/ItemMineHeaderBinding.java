/*
 * Binds the mine page header: a LinearLayout root holding a group layout, a member logo image and
 * five text views, among them the login-and-register button. inflate creates the header and passes
 * its root to bind. bind looks up all seven views in a fixed order and builds the binding only
 * after every lookup succeeds. The first failed lookup ends the search and raises an exception
 * naming that id.
 */
package com.dranonor.mine_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.mine_module.R;

public final class ItemMineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView btnLoginAndRegister;

  @NonNull
  public final LinearLayout loginedStatusGroup;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView quick;

  @NonNull
  public final TextView termOfValidity;

  @NonNull
  public final ImageView vipLogo;

  /**
   * Private, so a binding comes only from bind or inflate, which have already found every view.
   */
  private ItemMineHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView account, @NonNull TextView btnLoginAndRegister, @NonNull LinearLayout loginedStatusGroup, @NonNull TextView phoneNumber, @NonNull TextView quick, @NonNull TextView termOfValidity, @NonNull ImageView vipLogo) {
    this.rootView = rootView;
    this.account = account;
    this.btnLoginAndRegister = btnLoginAndRegister;
    this.loginedStatusGroup = loginedStatusGroup;
    this.phoneNumber = phoneNumber;
    this.quick = quick;
    this.termOfValidity = termOfValidity;
    this.vipLogo = vipLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the header's own root for bind; the root joins
    // parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in this order: account, btn_login_and_register, logined_status_group,
    // phone_number, quick, term_of_validity, vip_logo. For example, with phone_number and vip_logo
    // both missing, the block is left at phone_number, so quick and the later views are never
    // searched and the message names phone_number.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btn_login_and_register;
      TextView btnLoginAndRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAndRegister == null) {
        break missingId;
      }

      id = R.id.logined_status_group;
      // The result is assigned to a LinearLayout, so a view of another type under this id throws
      // ClassCastException here.
      LinearLayout loginedStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginedStatusGroup == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.quick;
      TextView quick = ViewBindings.findChildViewById(rootView, id);
      if (quick == null) {
        break missingId;
      }

      id = R.id.term_of_validity;
      TextView termOfValidity = ViewBindings.findChildViewById(rootView, id);
      if (termOfValidity == null) {
        break missingId;
      }

      id = R.id.vip_logo;
      ImageView vipLogo = ViewBindings.findChildViewById(rootView, id);
      if (vipLogo == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root.
      return new ItemMineHeaderBinding((LinearLayout) rootView, account, btnLoginAndRegister, loginedStatusGroup, phoneNumber, quick, termOfValidity, vipLogo);
    }
    // Reached only through a break, so id is the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
