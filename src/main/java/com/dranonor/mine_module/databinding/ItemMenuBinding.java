/*
 * Binds one menu row layout: a LinearLayout root holding a text view and an icon image. inflate
 * builds the row and hands its root to bind. bind searches for the text first and the icon second.
 * It builds the binding only when both are present, and otherwise throws with the resource name of
 * the first id it could not find.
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

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuContent;

  @NonNull
  public final ImageView menuIcon;

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView menuContent, @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.menuContent = menuContent;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives back the row's own root, which bind casts and keeps.
    // The optional parent only supplies layout parameters unless attachToParent asks for the view
    // to be added.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // menu_content is looked up before menu_icon, so a row missing both reports menu_content.
      id = R.id.menu_content;
      TextView menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // rootView has to be the layout's LinearLayout root for this cast to succeed; a different
      // view type throws ClassCastException.
      return new ItemMenuBinding((LinearLayout) rootView, menuContent, menuIcon);
    }
    // Only the break leads here, so id holds the lookup that failed and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
