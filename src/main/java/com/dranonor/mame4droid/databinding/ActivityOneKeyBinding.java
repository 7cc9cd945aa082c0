/*
 * Inflates activity_one_key and binds its ConstraintLayout root to a back button, a CardView, two
 * RecyclerViews (game_list and skill_list), a top bar and a TextView. Both inflate overloads
 * funnel into bind, which does one lookup per id. bind never fails on an absent view, so each of
 * the six public fields may be null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;

public final class ActivityOneKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView btnBack;

  @Nullable
  public final CardView cvGame;

  @Nullable
  public final RecyclerView gameList;

  @Nullable
  public final LinearLayout llTop;

  @Nullable
  public final TextView mySave;

  /**
   * skillList and gameList are both RecyclerViews and are told apart only by their ids, skill_list
   * and game_list.
   */
  @Nullable
  public final RecyclerView skillList;

  private ActivityOneKeyBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView btnBack,
      @Nullable CardView cvGame, @Nullable RecyclerView gameList, @Nullable LinearLayout llTop,
      @Nullable TextView mySave, @Nullable RecyclerView skillList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cvGame = cvGame;
    this.gameList = gameList;
    this.llTop = llTop;
    this.mySave = mySave;
    this.skillList = skillList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the addView below is the only step that attaches the
    // view. A true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_one_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyBinding bind(@NonNull View rootView) {
    // None of these views is required; missing ones stay null.
    ImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);

    CardView cvGame = ViewBindings.findChildViewById(rootView, R.id.cv_game);

    RecyclerView gameList = ViewBindings.findChildViewById(rootView, R.id.game_list);

    LinearLayout llTop = ViewBindings.findChildViewById(rootView, R.id.ll_top);

    TextView mySave = ViewBindings.findChildViewById(rootView, R.id.my_save);

    RecyclerView skillList = ViewBindings.findChildViewById(rootView, R.id.skill_list);

    // This can fail only if the root is not a ConstraintLayout, through the cast.
    return new ActivityOneKeyBinding((ConstraintLayout) rootView, btnBack, cvGame, gameList,
        llTop, mySave, skillList);
  }
}
