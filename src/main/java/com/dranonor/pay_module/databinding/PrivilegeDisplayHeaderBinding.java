/*
 * View binding of R.layout.privilege_display_header. Under its LinearLayout root it holds the back
 * button, the account and validity texts, the list of packages, the two payment-choice texts and
 * the pay button. bind looks each of the seven up in a fixed order and builds the binding only
 * when all of them exist. Both inflate overloads end in bind, so a header lacking any of these
 * views fails as soon as it is inflated.
 */
package com.dranonor.pay_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.pay_module.R;

public final class PrivilegeDisplayHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView alipaySelect;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final TextView termOfValidity;

  /**
   * The binding only holds this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView vipGoodsRecyclerview;

  @NonNull
  public final TextView wechatpaySelect;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private PrivilegeDisplayHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView account, @NonNull TextView alipaySelect, @NonNull ImageView btnBack, @NonNull Button btnPayNow, @NonNull TextView termOfValidity, @NonNull RecyclerView vipGoodsRecyclerview, @NonNull TextView wechatpaySelect) {
    this.rootView = rootView;
    this.account = account;
    this.alipaySelect = alipaySelect;
    this.btnBack = btnBack;
    this.btnPayNow = btnPayNow;
    this.termOfValidity = termOfValidity;
    this.vipGoodsRecyclerview = vipGoodsRecyclerview;
    this.wechatpaySelect = wechatpaySelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeDisplayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivilegeDisplayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout parameters but not attached. Attaching
    // happens once, just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.privilege_display_header, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivilegeDisplayHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of lookups decides the error. id always holds the view being sought, so if account
    // and btn_pay_now are both absent, the message names account, because it is checked first.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.alipay_select;
      TextView alipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // findChildViewById returns the type of the variable it is assigned to, so a view of another
      // type under this id throws ClassCastException rather than being skipped.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.term_of_validity;
      TextView termOfValidity = ViewBindings.findChildViewById(rootView, id);
      if (termOfValidity == null) {
        break missingId;
      }

      id = R.id.vip_goods_recyclerview;
      RecyclerView vipGoodsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (vipGoodsRecyclerview == null) {
        break missingId;
      }

      id = R.id.wechatpay_select;
      TextView wechatpaySelect = ViewBindings.findChildViewById(rootView, id);
      if (wechatpaySelect == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout.
      return new PrivilegeDisplayHeaderBinding((LinearLayout) rootView, account, alipaySelect, btnBack, btnPayNow, termOfValidity, vipGoodsRecyclerview, wechatpaySelect);
    }
    // Reached only by a break, so id names the missing view. getResourceName gives its full name,
    // such as package:id/wechatpay_select, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
