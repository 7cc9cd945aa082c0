/*
 * Holds the views of the fragment_my_game layout: a LinearLayout root with the all_select_checkbox
 * CheckBox, the all_select_layout and delete_games_control LinearLayouts, the btn_manage and
 * delete_layout texts and the recyclerview list. inflate builds the tree and passes its root to
 * bind. bind finds the six ids in that order below the root and throws NullPointerException naming
 * the first absent one.
 */
package com.dranonor.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.main_module.R;

public final class FragmentMyGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allSelectCheckbox;

  @NonNull
  public final LinearLayout allSelectLayout;

  @NonNull
  public final TextView btnManage;

  @NonNull
  public final LinearLayout deleteGamesControl;

  @NonNull
  public final TextView deleteLayout;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentMyGameBinding(@NonNull LinearLayout rootView, @NonNull CheckBox allSelectCheckbox, @NonNull LinearLayout allSelectLayout, @NonNull TextView btnManage, @NonNull LinearLayout deleteGamesControl, @NonNull TextView deleteLayout, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.allSelectCheckbox = allSelectCheckbox;
    this.allSelectLayout = allSelectLayout;
    this.btnManage = btnManage;
    this.deleteGamesControl = deleteGamesControl;
    this.deleteLayout = deleteLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind casts.
    // Attaching happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_my_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // A view with this id that is not a CheckBox makes the assignment throw ClassCastException
      // rather than break out of the block.
      id = R.id.all_select_checkbox;
      CheckBox allSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.all_select_layout;
      LinearLayout allSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLayout == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      TextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.delete_games_control;
      LinearLayout deleteGamesControl = ViewBindings.findChildViewById(rootView, id);
      if (deleteGamesControl == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      TextView deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      // recyclerview is looked up last. If it alone is absent, all five earlier lookups have run
      // and id is R.id.recyclerview when the block is left.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException for any other root type.
      return new FragmentMyGameBinding((LinearLayout) rootView, allSelectCheckbox, allSelectLayout, btnManage, deleteGamesControl, deleteLayout, recyclerview);
    }
    // This is reached only through a break; getResourceName gives the missing id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
