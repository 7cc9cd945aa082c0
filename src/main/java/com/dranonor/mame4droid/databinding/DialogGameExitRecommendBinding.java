/*
 * View binding for the exit recommendation dialog, holding its root LinearLayout, the exit and
 * resume TextViews and the RecyclerView. inflate inflates dialog_game_exit_recommend and passes
 * the root to bind. bind looks up each required child by id and either builds the binding or
 * throws an error naming the first id it could not find.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.mame4droid.R;

public final class DialogGameExitRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exitGame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resumeGame;

  private DialogGameExitRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView exitGame, @NonNull RecyclerView recyclerView, @NonNull TextView resumeGame) {
    this.rootView = rootView;
    this.exitGame = exitGame;
    this.recyclerView = recyclerView;
    this.resumeGame = resumeGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameExitRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameExitRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand, so root is always the
    // inflated view itself, and bind receives it in both cases.
    View root = inflater.inflate(R.layout.dialog_game_exit_recommend, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameExitRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of the labelled block while id still holds that view's id. The
    // code after the block turns that id into a resource name for the error message.
    missingId: {
      id = R.id.exit_game;
      TextView exitGame = ViewBindings.findChildViewById(rootView, id);
      if (exitGame == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resume_game;
      TextView resumeGame = ViewBindings.findChildViewById(rootView, id);
      if (resumeGame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException.
      return new DialogGameExitRecommendBinding((LinearLayout) rootView, exitGame, recyclerView, resumeGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
