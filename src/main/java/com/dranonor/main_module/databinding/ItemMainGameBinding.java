/*
 * Binds the item_main_game layout to typed references for one game entry. That entry has a
 * DownloadProgressButton, a delete CheckBox, an icon and five TextViews. inflate creates the view
 * tree from the layout and passes its root to bind. bind finds each of the eight children by ID
 * and builds the holder only when all eight are present; otherwise it throws, naming the missing
 * one. Callers then reach the views through the final public fields, and the root through getRoot.
 */
package com.dranonor.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.main_module.R;
import com.dranonor.main_module.ui.widget.DownloadProgressButton;

public final class ItemMainGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DownloadProgressButton btnOptGame;

  @NonNull
  public final CheckBox deleteGameCheckbox;

  @NonNull
  public final TextView gameDescribe;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameLabel1;

  @NonNull
  public final TextView gameLabel2;

  @NonNull
  public final TextView gameLabel3;

  @NonNull
  public final TextView gameName;

  private ItemMainGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadProgressButton btnOptGame, @NonNull CheckBox deleteGameCheckbox,
      @NonNull TextView gameDescribe, @NonNull ImageView gameIcon, @NonNull TextView gameLabel1,
      @NonNull TextView gameLabel2, @NonNull TextView gameLabel3, @NonNull TextView gameName) {
    this.rootView = rootView;
    this.btnOptGame = btnOptGame;
    this.deleteGameCheckbox = deleteGameCheckbox;
    this.gameDescribe = gameDescribe;
    this.gameIcon = gameIcon;
    this.gameLabel1 = gameLabel1;
    this.gameLabel2 = gameLabel2;
    this.gameLabel3 = gameLabel3;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches through addView instead, while still giving the parent so the
    // root receives matching layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_main_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and stop at the first null. id keeps the ID of the view that
    // failed. For example, if game_icon is missing, the three label lookups after it never run and
    // the error reports game_icon.
    missingId: {
      id = R.id.btnOptGame;
      DownloadProgressButton btnOptGame = ViewBindings.findChildViewById(rootView, id);
      if (btnOptGame == null) {
        break missingId;
      }

      id = R.id.delete_game_checkbox;
      CheckBox deleteGameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deleteGameCheckbox == null) {
        break missingId;
      }

      id = R.id.game_describe;
      TextView gameDescribe = ViewBindings.findChildViewById(rootView, id);
      if (gameDescribe == null) {
        break missingId;
      }

      id = R.id.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_label1;
      TextView gameLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel1 == null) {
        break missingId;
      }

      id = R.id.game_label2;
      TextView gameLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel2 == null) {
        break missingId;
      }

      id = R.id.game_label3;
      TextView gameLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel3 == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding a view of another type
      // throws ClassCastException here.
      return new ItemMainGameBinding((ConstraintLayout) rootView, btnOptGame, deleteGameCheckbox,
          gameDescribe, gameIcon, gameLabel1, gameLabel2, gameLabel3, gameName);
    }
    // Converts the numeric ID left in id into its resource name so that the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
