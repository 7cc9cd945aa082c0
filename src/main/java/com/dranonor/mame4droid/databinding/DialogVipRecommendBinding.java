/*
 * Inflates dialog_vip_recommend and binds a RelativeLayout root to a Guideline, three ImageViews
 * and two TextViews, openVip and startGame. bind walks the ids in a fixed order. It throws when
 * either TextView is absent and stores null for any other absent view. Callers can rely on openVip
 * and startGame but must null-check centerGuideline, goldenfinger, select and title.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;

public final class DialogVipRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when center_guideline is absent; goldenfinger, select and title follow the same rule.
   */
  @Nullable
  public final Guideline centerGuideline;

  @Nullable
  public final ImageView goldenfinger;

  /**
   * Never null in a constructed binding, because bind throws before construction when open_vip is
   * absent. startGame is kept non-null the same way.
   */
  @NonNull
  public final TextView openVip;

  @Nullable
  public final ImageView select;

  @NonNull
  public final TextView startGame;

  @Nullable
  public final ImageView title;

  private DialogVipRecommendBinding(@NonNull RelativeLayout rootView,
      @Nullable Guideline centerGuideline, @Nullable ImageView goldenfinger,
      @NonNull TextView openVip, @Nullable ImageView select, @NonNull TextView startGame,
      @Nullable ImageView title) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.goldenfinger = goldenfinger;
    this.openVip = openVip;
    this.select = select;
    this.startGame = startGame;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    // Only openVip and startGame are required; the other views may be null.
    int id;
    missingId: {
      // The optional lookups pass their ids directly and leave id untouched. As a result, id holds
      // only open_vip or start_game when the block is left.
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, R.id.center_guideline);

      ImageView goldenfinger = ViewBindings.findChildViewById(rootView, R.id.goldenfinger);

      id = R.id.open_vip;
      TextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      ImageView select = ViewBindings.findChildViewById(rootView, R.id.select);

      // Checked after open_vip, so when both TextViews are absent the message names open_vip.
      id = R.id.start_game;
      TextView startGame = ViewBindings.findChildViewById(rootView, id);
      if (startGame == null) {
        break missingId;
      }

      ImageView title = ViewBindings.findChildViewById(rootView, R.id.title);

      return new DialogVipRecommendBinding((RelativeLayout) rootView, centerGuideline, goldenfinger,
          openVip, select, startGame, title);
    }
    // Builds the message from the resource name of id. For example, with only start_game absent,
    // the message ends in :id/start_game.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
