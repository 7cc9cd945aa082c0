/*
 * View binding of R.layout.activity_promotion. Its FrameLayout root holds the banner, the previous
 * and next arrows, the loading text, the seek bar and the start-game text. bind finds all six in a
 * fixed order and returns a binding only when every one of them exists. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Both inflate overloads end in bind,
 * so a mismatched layout fails at inflation rather than later, when a field is used.
 */
package com.dranonor.promotion_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.promotion_module.R;
import com.youth.banner.Banner;

public final class ActivityPromotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView arrowPrev;

  @NonNull
  public final TextView arrowNext;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView startGame;

  /**
   * Private, so every instance comes from bind, with all six views already checked to be non-null.
   */
  private ActivityPromotionBinding(@NonNull FrameLayout rootView, @NonNull Banner banner, @NonNull TextView arrowPrev, @NonNull TextView arrowNext, @NonNull TextView loadingText, @NonNull SeekBar seekBar, @NonNull TextView startGame) {
    this.rootView = rootView;
    this.banner = banner;
    this.arrowPrev = arrowPrev;
    this.arrowNext = arrowNext;
    this.loadingText = loadingText;
    this.seekBar = seekBar;
    this.startGame = startGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout parameters, not attached. It is
    // attached once, below, and only on request.
    View root = inflater.inflate(R.layout.activity_promotion, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it names the missing view. If seek_bar and
    // start_game are both absent, the message names seek_bar, because it is checked first.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns the type of the variable it is assigned to, so any other view
      // type under this id throws ClassCastException.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.arrow_prev;
      TextView arrowPrev = ViewBindings.findChildViewById(rootView, id);
      if (arrowPrev == null) {
        break missingId;
      }

      id = R.id.arrow_next;
      TextView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_game;
      TextView startGame = ViewBindings.findChildViewById(rootView, id);
      if (startGame == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout's root is a
      // FrameLayout.
      return new ActivityPromotionBinding((FrameLayout) rootView, banner, arrowPrev, arrowNext, loadingText, seekBar, startGame);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
