/*
 * Inflates activity_golden_finger and wraps its ConstraintLayout root with lookups for a back
 * button, a RecyclerView, a top LinearLayout and a TextView. Either inflate overload leads to
 * bind. bind never throws for an absent view, so each public field can be null and must be checked
 * before use.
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

public final class ActivityGoldenFingerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when btn_back is not under the root; the same holds for every public field of this class.
   */
  @Nullable
  public final ImageView btnBack;

  @Nullable
  public final RecyclerView goldenList;

  @Nullable
  public final LinearLayout llTop;

  @Nullable
  public final TextView mySave;

  private ActivityGoldenFingerBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView btnBack, @Nullable RecyclerView goldenList, @Nullable LinearLayout llTop,
      @Nullable TextView mySave) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.goldenList = goldenList;
    this.llTop = llTop;
    this.mySave = mySave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoldenFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldenFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done below when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_golden_finger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoldenFingerBinding bind(@NonNull View rootView) {
    // None of these views is required; missing ones stay null.
    ImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);

    RecyclerView goldenList = ViewBindings.findChildViewById(rootView, R.id.golden_list);

    LinearLayout llTop = ViewBindings.findChildViewById(rootView, R.id.ll_top);

    TextView mySave = ViewBindings.findChildViewById(rootView, R.id.my_save);

    // The cast to ConstraintLayout is the one step that can fail here: any other root type throws
    // ClassCastException.
    return new ActivityGoldenFingerBinding((ConstraintLayout) rootView, btnBack, goldenList,
        llTop, mySave);
  }
}
