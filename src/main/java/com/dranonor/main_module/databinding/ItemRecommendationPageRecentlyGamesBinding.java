/*
 * Gives typed access to the item_recommendation_page_recently_games layout: a LinearLayout root
 * with a more-games TextView and a RecyclerView. inflate creates the tree without attaching it and
 * adds it to the parent when attachToParent is true. bind finds both children by ID and builds the
 * holder only when both exist.
 */
package com.dranonor.main_module.databinding;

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
import com.dranonor.main_module.R;

public final class ItemRecommendationPageRecentlyGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreGames;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemRecommendationPageRecentlyGamesBinding(@NonNull LinearLayout rootView, @NonNull TextView moreGames, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.moreGames = moreGames;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationPageRecentlyGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationPageRecentlyGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own view. addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommendation_page_recently_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationPageRecentlyGamesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is set before each lookup, a missing more_games is reported before recycler_view
    // is looked up at all.
    missingId: {
      id = R.id.more_games;
      TextView moreGames = ViewBindings.findChildViewById(rootView, id);
      if (moreGames == null) {
        break missingId;
      }

      // FragmentRecommendationBinding also uses recycler_view, but findChildViewById searches only
      // below this root, so the two layouts don't clash.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRecommendationPageRecentlyGamesBinding((LinearLayout) rootView, moreGames, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
