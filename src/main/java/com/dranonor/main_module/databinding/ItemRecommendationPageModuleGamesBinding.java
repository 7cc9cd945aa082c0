/*
 * Binds the item_recommendation_page_module_games layout, whose root is a LinearLayout, to typed
 * references. The children are two ImageViews, a plain View, two RecyclerViews and two TextViews.
 * inflate builds the tree and passes its root to bind. bind finds all seven children by ID, and
 * either returns a holder with every field set or throws for the first child it cannot find.
 * getRoot returns the LinearLayout so callers can attach the whole module or hand it to an
 * adapter.
 */
package com.dranonor.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.main_module.R;

public final class ItemRecommendationPageModuleGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adImageview;

  @NonNull
  public final View deviderLine;

  @NonNull
  public final RecyclerView gridRecyclerView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moreGames;

  private ItemRecommendationPageModuleGamesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adImageview, @NonNull View deviderLine,
      @NonNull RecyclerView gridRecyclerView, @NonNull ImageView icon,
      @NonNull RecyclerView listRecyclerView, @NonNull TextView moduleName,
      @NonNull TextView moreGames) {
    this.rootView = rootView;
    this.adImageview = adImageview;
    this.deviderLine = deviderLine;
    this.gridRecyclerView = gridRecyclerView;
    this.icon = icon;
    this.listRecyclerView = listRecyclerView;
    this.moduleName = moduleName;
    this.moreGames = moreGames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationPageModuleGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationPageModuleGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; attaching, if requested, happens through
    // addView, which requires a non-null parent. Passing the parent still gives the root that
    // container's layout params.
    View root = inflater.inflate(R.layout.item_recommendation_page_module_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationPageModuleGamesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing view's ID in place. For
    // example, if ad_imageview is found but devider_line is missing, the exception names
    // devider_line and the later lookups are skipped.
    missingId: {
      id = R.id.ad_imageview;
      ImageView adImageview = ViewBindings.findChildViewById(rootView, id);
      if (adImageview == null) {
        break missingId;
      }

      id = R.id.devider_line;
      // The lookup is typed as a plain View, so a view of any class carrying this ID passes the
      // check.
      View deviderLine = ViewBindings.findChildViewById(rootView, id);
      if (deviderLine == null) {
        break missingId;
      }

      id = R.id.grid_recycler_view;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list_recycler_view;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.more_games;
      TextView moreGames = ViewBindings.findChildViewById(rootView, id);
      if (moreGames == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemRecommendationPageModuleGamesBinding((LinearLayout) rootView, adImageview,
          deviderLine, gridRecyclerView, icon, listRecyclerView, moduleName, moreGames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
