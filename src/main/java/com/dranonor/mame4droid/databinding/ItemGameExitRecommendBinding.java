/*
 * Inflates item_game_exit_recommend and binds a ConstraintLayout root to an image, three label
 * TextViews and a name TextView. Every view is required. bind looks them up in a set order and
 * throws a NullPointerException naming the first one not found, so a returned binding has all five
 * fields set.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;

public final class ItemGameExitRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameImage;

  /**
   * gameLabel1 to gameLabel3 share one type and are told apart only by their ids, game_label1 to
   * game_label3.
   */
  @NonNull
  public final TextView gameLabel1;

  @NonNull
  public final TextView gameLabel2;

  @NonNull
  public final TextView gameLabel3;

  @NonNull
  public final TextView gameName;

  private ItemGameExitRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameImage, @NonNull TextView gameLabel1, @NonNull TextView gameLabel2,
      @NonNull TextView gameLabel3, @NonNull TextView gameName) {
    this.rootView = rootView;
    this.gameImage = gameImage;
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
  public static ItemGameExitRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container supplies layout params, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameExitRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The addView below runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_exit_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameExitRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so a break leaves the failing id behind. For example, a
    // layout lacking both game_label2 and game_name fails at game_label2, the third check, and the
    // message names it.
    missingId: {
      id = R.id.game_image;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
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

      // Reached after all five lookups succeed; the cast throws ClassCastException for a root that
      // is not a ConstraintLayout.
      return new ItemGameExitRecommendBinding((ConstraintLayout) rootView, gameImage, gameLabel1,
          gameLabel2, gameLabel3, gameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
