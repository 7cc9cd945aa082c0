/*
 * Holds the views of the fragment_home_page layout: a LinearLayout root with the ad_float image,
 * the btn_message and search_layout texts, the message_badge view, the tab_layout LinearLayout and
 * the view_pager ViewPager2. inflate builds the tree and passes its root to bind. bind looks the
 * six ids up in that order below the root and builds the binding only when all six are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dranonor.main_module.R;

public final class FragmentHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adFloat;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final View messageBadge;

  @NonNull
  public final TextView searchLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomePageBinding(@NonNull LinearLayout rootView, @NonNull ImageView adFloat, @NonNull TextView btnMessage, @NonNull View messageBadge, @NonNull TextView searchLayout, @NonNull LinearLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adFloat = adFloat;
    this.btnMessage = btnMessage;
    this.messageBadge = messageBadge;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind. Attaching is
    // done by hand afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If message_badge and view_pager
      // are both absent, only message_badge is reported.
      id = R.id.ad_float;
      ImageView adFloat = ViewBindings.findChildViewById(rootView, id);
      if (adFloat == null) {
        break missingId;
      }

      id = R.id.btn_message;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      // This view is typed as plain View, so any kind of view with this id is accepted. The other
      // lookups also need their view to be of the declared type.
      id = R.id.message_badge;
      View messageBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentHomePageBinding((LinearLayout) rootView, adFloat, btnMessage, messageBadge, searchLayout, tabLayout, viewPager);
    }
    // id holds the first missing view's id here; getResourceName gives its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
