/*
 * Inflates the main layout and binds its root, kept as a plain View with no cast, to an emulator
 * FrameLayout, an InputView, a set of GameBtn controls, button-group layouts and a background
 * view. bind requires only EmulatorFrame and InputView and throws a NullPointerException naming
 * whichever of those two it first finds absent. Every other lookup stores its result even when
 * null. Callers can use EmulatorFrame and InputView directly but must null-check every other
 * public field.
 */
package com.dranonor.mame4droid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.views.GameBtn;
import com.dranonor.mame4droid.views.InputView;

public final class MainBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns View and bind accepts any root
   * type without a cast.
   */
  @NonNull
  private final View rootView;

  /**
   * The field names EmulatorFrame and InputView keep the capitalised form of their ids,
   * R.id.EmulatorFrame and R.id.InputView.
   */
  @NonNull
  public final FrameLayout EmulatorFrame;

  /**
   * Guaranteed non-null, like EmulatorFrame, because bind throws before construction if either one
   * is absent.
   */
  @NonNull
  public final InputView InputView;

  /**
   * Null when bt_game_coin_operated is absent. The same holds for every GameBtn field below, the
   * three layout fields and viewBg.
   */
  @Nullable
  public final GameBtn btGameCoinOperated;

  @Nullable
  public final GameBtn btGameFastFileReading;

  @Nullable
  public final GameBtn btGameFullScreen;

  @Nullable
  public final GameBtn btGameGoldenFinger;

  @Nullable
  public final GameBtn btGameHide;

  @Nullable
  public final GameBtn btGameKey;

  @Nullable
  public final GameBtn btGameOneClick;

  @Nullable
  public final GameBtn btGameOut;

  @Nullable
  public final GameBtn btGameQuickSave;

  @Nullable
  public final GameBtn btGameReload;

  @Nullable
  public final GameBtn btGameSave;

  @Nullable
  public final GameBtn btGameSelectLevel;

  @Nullable
  public final GameBtn btGameSet;

  @Nullable
  public final GameBtn btGameStart;

  @Nullable
  public final GameBtn btGameStop;

  @Nullable
  public final GameBtn btSound;

  @Nullable
  public final GameBtn btnShow;

  /**
   * llBottomBtnGroup is a ConstraintLayout, while llLayout and llTopBtnGroup are LinearLayouts.
   * Each field type must match the class of the view with that id, because the generic lookup
   * result is cast on assignment and a mismatch throws ClassCastException.
   */
  @Nullable
  public final ConstraintLayout llBottomBtnGroup;

  @Nullable
  public final LinearLayout llLayout;

  @Nullable
  public final LinearLayout llTopBtnGroup;

  /**
   * Typed as a plain View, so bind accepts any view class for view_bg.
   */
  @Nullable
  public final View viewBg;

  private MainBinding(@NonNull View rootView, @NonNull FrameLayout EmulatorFrame,
      @NonNull InputView InputView, @Nullable GameBtn btGameCoinOperated,
      @Nullable GameBtn btGameFastFileReading, @Nullable GameBtn btGameFullScreen,
      @Nullable GameBtn btGameGoldenFinger, @Nullable GameBtn btGameHide, @Nullable GameBtn btGameKey,
      @Nullable GameBtn btGameOneClick, @Nullable GameBtn btGameOut,
      @Nullable GameBtn btGameQuickSave, @Nullable GameBtn btGameReload,
      @Nullable GameBtn btGameSave, @Nullable GameBtn btGameSelectLevel,
      @Nullable GameBtn btGameSet, @Nullable GameBtn btGameStart, @Nullable GameBtn btGameStop,
      @Nullable GameBtn btSound, @Nullable GameBtn btnShow,
      @Nullable ConstraintLayout llBottomBtnGroup, @Nullable LinearLayout llLayout,
      @Nullable LinearLayout llTopBtnGroup, @Nullable View viewBg) {
    this.rootView = rootView;
    this.EmulatorFrame = EmulatorFrame;
    this.InputView = InputView;
    this.btGameCoinOperated = btGameCoinOperated;
    this.btGameFastFileReading = btGameFastFileReading;
    this.btGameFullScreen = btGameFullScreen;
    this.btGameGoldenFinger = btGameGoldenFinger;
    this.btGameHide = btGameHide;
    this.btGameKey = btGameKey;
    this.btGameOneClick = btGameOneClick;
    this.btGameOut = btGameOut;
    this.btGameQuickSave = btGameQuickSave;
    this.btGameReload = btGameReload;
    this.btGameSave = btGameSave;
    this.btGameSelectLevel = btGameSelectLevel;
    this.btGameSet = btGameSet;
    this.btGameStart = btGameStart;
    this.btGameStop = btGameStop;
    this.btSound = btSound;
    this.btnShow = btnShow;
    this.llBottomBtnGroup = llBottomBtnGroup;
    this.llLayout = llLayout;
    this.llTopBtnGroup = llTopBtnGroup;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater only borrows parent for layout params. The addView below attaches the root only
    // when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    // Only EmulatorFrame and InputView are required; the other views may be null.
    int id;
    // The two required lookups run first. If EmulatorFrame is absent, the message names it even
    // when InputView is also absent, and none of the optional lookups run.
    missingId: {
      id = R.id.EmulatorFrame;
      FrameLayout EmulatorFrame = ViewBindings.findChildViewById(rootView, id);
      if (EmulatorFrame == null) {
        break missingId;
      }

      id = R.id.InputView;
      InputView InputView = ViewBindings.findChildViewById(rootView, id);
      if (InputView == null) {
        break missingId;
      }

      // From here on, lookups pass their ids directly and never touch id, so a failure is never
      // reported under an optional id.
      GameBtn btGameCoinOperated = ViewBindings.findChildViewById(rootView, R.id.bt_game_coin_operated);

      GameBtn btGameFastFileReading = ViewBindings.findChildViewById(rootView, R.id.bt_game_fast_file_reading);

      GameBtn btGameFullScreen = ViewBindings.findChildViewById(rootView, R.id.bt_game_full_screen);

      GameBtn btGameGoldenFinger = ViewBindings.findChildViewById(rootView, R.id.bt_game_golden_finger);

      GameBtn btGameHide = ViewBindings.findChildViewById(rootView, R.id.bt_game_hide);

      GameBtn btGameKey = ViewBindings.findChildViewById(rootView, R.id.bt_game_key);

      GameBtn btGameOneClick = ViewBindings.findChildViewById(rootView, R.id.bt_game_one_click);

      GameBtn btGameOut = ViewBindings.findChildViewById(rootView, R.id.bt_game_out);

      GameBtn btGameQuickSave = ViewBindings.findChildViewById(rootView, R.id.bt_game_quick_save);

      GameBtn btGameReload = ViewBindings.findChildViewById(rootView, R.id.bt_game_reload);

      GameBtn btGameSave = ViewBindings.findChildViewById(rootView, R.id.bt_game_save);

      GameBtn btGameSelectLevel = ViewBindings.findChildViewById(rootView, R.id.bt_game_select_level);

      GameBtn btGameSet = ViewBindings.findChildViewById(rootView, R.id.bt_game_set);

      GameBtn btGameStart = ViewBindings.findChildViewById(rootView, R.id.bt_game_start);

      GameBtn btGameStop = ViewBindings.findChildViewById(rootView, R.id.bt_game_stop);

      GameBtn btSound = ViewBindings.findChildViewById(rootView, R.id.bt_sound);

      GameBtn btnShow = ViewBindings.findChildViewById(rootView, R.id.btn_show);

      ConstraintLayout llBottomBtnGroup = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_btn_group);

      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, R.id.ll_layout);

      LinearLayout llTopBtnGroup = ViewBindings.findChildViewById(rootView, R.id.ll_top_btn_group);

      View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);

      // rootView is passed in uncast, so this return cannot fail once both required views have
      // been found.
      return new MainBinding(rootView, EmulatorFrame, InputView, btGameCoinOperated,
          btGameFastFileReading, btGameFullScreen, btGameGoldenFinger, btGameHide, btGameKey,
          btGameOneClick, btGameOut, btGameQuickSave, btGameReload, btGameSave, btGameSelectLevel,
          btGameSet, btGameStart, btGameStop, btSound, btnShow, llBottomBtnGroup, llLayout,
          llTopBtnGroup, viewBg);
    }
    // getResourceName gives the full resource name of id. For example, it ends in :id/InputView
    // when only the InputView lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
