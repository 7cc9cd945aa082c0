/*
 * Inflates activity_select_level and binds its ConstraintLayout root to a back button, the
 * level_list RecyclerView, a top LinearLayout and a TextView. bind looks up each id once below the
 * root and keeps the result even when it is null. The only failure left is a root of the wrong
 * type.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;

public final class ActivitySelectLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView btnBack;

  /**
   * Null when level_list is absent under the root, so callers must check it before use.
   */
  @Nullable
  public final RecyclerView levelList;

  @Nullable
  public final LinearLayout llTop;

  @Nullable
  public final TextView mySave;

  private ActivitySelectLevelBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView btnBack, @Nullable RecyclerView levelList, @Nullable LinearLayout llTop,
      @Nullable TextView mySave) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.levelList = levelList;
    this.llTop = llTop;
    this.mySave = mySave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root comes back detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below does that only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLevelBinding bind(@NonNull View rootView) {
    // None of these views is required; missing ones stay null.
    ImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);

    RecyclerView levelList = ViewBindings.findChildViewById(rootView, R.id.level_list);

    LinearLayout llTop = ViewBindings.findChildViewById(rootView, R.id.ll_top);

    TextView mySave = ViewBindings.findChildViewById(rootView, R.id.my_save);

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivitySelectLevelBinding((ConstraintLayout) rootView, btnBack, levelList, llTop,
        mySave);
  }
}
