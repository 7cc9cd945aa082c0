/*
 * Wraps the views of the activity_game_detail layout so callers reach each one through a typed
 * final field instead of looking it up by id. A caller either inflates the layout with one of the
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which finds
 * each required child, throws with the resource name of the first one missing, and otherwise
 * builds the holder. After that, the object only hands out these references, and getRoot returns
 * the top LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.baselibrary.widget.titlebar.TitleBar;
import com.dranonor.main_module.R;
import com.dranonor.main_module.ui.widget.DownloadProgressButton;

public final class ActivityGameDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadProgressButton btnDownload;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView gameDescribe;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameIntrodutionContent;

  @NonNull
  public final TextView gameIntrodutionTitle;

  @NonNull
  public final TextView gameLabel1;

  @NonNull
  public final TextView gameLabel2;

  @NonNull
  public final TextView gameLabel3;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameOperationsContent;

  @NonNull
  public final TextView gameOperationsTitle;

  @NonNull
  public final RecyclerView gameScreenshotRecyclerview;

  @NonNull
  public final TextView gameScreenshotTitle;

  @NonNull
  public final ConstraintLayout itemDetailGame;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already found each argument.
   */
  private ActivityGameDetailBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressButton btnDownload, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView gameDescribe, @NonNull ImageView gameIcon,
      @NonNull TextView gameIntrodutionContent, @NonNull TextView gameIntrodutionTitle,
      @NonNull TextView gameLabel1, @NonNull TextView gameLabel2, @NonNull TextView gameLabel3,
      @NonNull TextView gameName, @NonNull TextView gameOperationsContent,
      @NonNull TextView gameOperationsTitle, @NonNull RecyclerView gameScreenshotRecyclerview,
      @NonNull TextView gameScreenshotTitle, @NonNull ConstraintLayout itemDetailGame,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.constraintLayout = constraintLayout;
    this.gameDescribe = gameDescribe;
    this.gameIcon = gameIcon;
    this.gameIntrodutionContent = gameIntrodutionContent;
    this.gameIntrodutionTitle = gameIntrodutionTitle;
    this.gameLabel1 = gameLabel1;
    this.gameLabel2 = gameLabel2;
    this.gameLabel3 = gameLabel3;
    this.gameName = gameName;
    this.gameOperationsContent = gameOperationsContent;
    this.gameOperationsTitle = gameOperationsTitle;
    this.gameScreenshotRecyclerview = gameScreenshotRecyclerview;
    this.gameScreenshotTitle = gameScreenshotTitle;
    this.itemDetailGame = itemDetailGame;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the layout's root element have no
    // parent to be resolved against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true, and adds the view afterwards.
    // Passing parent still lets the root's layout parameters be built for that parent. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its resource id in id before searching, so when a view is missing the break
    // leaves id holding exactly that view's id. Lookups run in a fixed order, and the first
    // missing view stops the rest. For example, if game_name is absent, the nine lookups before it
    // succeed, id equals R.id.game_name at the break, and the exception names that resource.
    missingId: {
      id = R.id.btn_download;
      DownloadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.game_describe;
      TextView gameDescribe = ViewBindings.findChildViewById(rootView, id);
      if (gameDescribe == null) {
        break missingId;
      }

      id = R.id.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_introdution_content;
      TextView gameIntrodutionContent = ViewBindings.findChildViewById(rootView, id);
      if (gameIntrodutionContent == null) {
        break missingId;
      }

      id = R.id.game_introdution_title;
      TextView gameIntrodutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameIntrodutionTitle == null) {
        break missingId;
      }

      id = R.id.game_label1;
      TextView gameLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel1 == null) {
        break missingId;
      }

      id = R.id.game_label2;
      TextView gameLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel2 == null) {
        break missingId;
      }

      id = R.id.game_label3;
      TextView gameLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (gameLabel3 == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_operations_content;
      TextView gameOperationsContent = ViewBindings.findChildViewById(rootView, id);
      if (gameOperationsContent == null) {
        break missingId;
      }

      id = R.id.game_operations_title;
      TextView gameOperationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameOperationsTitle == null) {
        break missingId;
      }

      id = R.id.game_screenshot_recyclerview;
      RecyclerView gameScreenshotRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (gameScreenshotRecyclerview == null) {
        break missingId;
      }

      id = R.id.game_screenshot_title;
      TextView gameScreenshotTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameScreenshotTitle == null) {
        break missingId;
      }

      id = R.id.item_detail_game;
      ConstraintLayout itemDetailGame = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailGame == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. A root of another type
      // raises ClassCastException here, after all the children were found.
      return new ActivityGameDetailBinding((LinearLayout) rootView, btnDownload, constraintLayout,
          gameDescribe, gameIcon, gameIntrodutionContent, gameIntrodutionTitle, gameLabel1,
          gameLabel2, gameLabel3, gameName, gameOperationsContent, gameOperationsTitle,
          gameScreenshotRecyclerview, gameScreenshotTitle, itemDetailGame, titleBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, so the error says which view the layout lacks
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
