/*
 * Gives typed access to the item_header_search_history layout. Its LinearLayout root holds an ad
 * container, a delete-history text, an included title bar, a no-history text and the TagFlowLayout
 * of search terms. The inflate overloads pass the root to bind, which checks each ID in turn and
 * builds the holder only when all five views are found. The included title bar comes back as its
 * own HomeSearchTitleBarBinding, so its children are reached through homeSearchTitle rather than
 * directly.
 */
package com.dranonor.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.main_module.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemHeaderSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final TextView deleteHistory;

  @NonNull
  public final HomeSearchTitleBarBinding homeSearchTitle;

  @NonNull
  public final TextView noSearchHistory;

  @NonNull
  public final TagFlowLayout searchHistory;

  private ItemHeaderSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer, @NonNull TextView deleteHistory, @NonNull HomeSearchTitleBarBinding homeSearchTitle, @NonNull TextView noSearchHistory, @NonNull TagFlowLayout searchHistory) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.deleteHistory = deleteHistory;
    this.homeSearchTitle = homeSearchTitle;
    this.noSearchHistory = noSearchHistory;
    this.searchHistory = searchHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own view. If attachToParent is true
    // and parent is null, addView below throws.
    View root = inflater.inflate(R.layout.item_header_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderSearchHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the exception names the first missing view in this order:
    // ad_container, delete_history, home_search_title, no_search_history, search_history.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.delete_history;
      TextView deleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistory == null) {
        break missingId;
      }

      id = R.id.home_search_title;
      // The include is found as a plain View under its own ID and handed to
      // HomeSearchTitleBarBinding.bind, which returns the nested holder stored in homeSearchTitle.
      View homeSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchTitle == null) {
        break missingId;
      }
      HomeSearchTitleBarBinding binding_homeSearchTitle = HomeSearchTitleBarBinding.bind(homeSearchTitle);

      id = R.id.no_search_history;
      TextView noSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (noSearchHistory == null) {
        break missingId;
      }

      id = R.id.search_history;
      TagFlowLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemHeaderSearchHistoryBinding((LinearLayout) rootView, adContainer, deleteHistory, binding_homeSearchTitle, noSearchHistory, searchHistory);
    }
    // getResourceName turns the failing ID into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
