/*
 * Wraps the views of the dialog_download_protocol layout, a RelativeLayout holding game details,
 * protocol text, two checkboxes and a download button, so code reaches each through a typed final
 * field. Instances come from inflate or bind. bind looks up all thirteen child views in a fixed
 * order and throws with the name of the first one missing, so a built object holds a reference to
 * every view.
 */
package com.dranonor.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranonor.main_module.R;
import com.dranonor.main_module.ui.widget.DownloadProgressButton;

/**
 * Several field names match those in ActivityGameDetailBinding, such as gameName, gameIcon and the
 * three labels. Each holder's fields point only into the view tree it was bound to.
 */
public final class DialogDownloadProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DownloadProgressButton btnDownloadProtocol;

  @NonNull
  public final TextView btnGoProtol;

  /**
   * Only the CheckBox widgets are exposed. Their checked state is read and changed on the widgets
   * themselves, and this holder stores no copy of it.
   */
  @NonNull
  public final CheckBox checkAgreed;

  @NonNull
  public final CheckBox checkNoReminding;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView gameDescribe;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameLabel1;

  @NonNull
  public final TextView gameLabel2;

  @NonNull
  public final TextView gameLabel3;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView protocolContent;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only route to an instance is bind, which has already found every argument.
   */
  private DialogDownloadProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull DownloadProgressButton btnDownloadProtocol, @NonNull TextView btnGoProtol,
      @NonNull CheckBox checkAgreed, @NonNull CheckBox checkNoReminding,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView gameDescribe,
      @NonNull ImageView gameIcon, @NonNull TextView gameLabel1, @NonNull TextView gameLabel2,
      @NonNull TextView gameLabel3, @NonNull TextView gameName, @NonNull TextView protocolContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDownloadProtocol = btnDownloadProtocol;
    this.btnGoProtol = btnGoProtol;
    this.checkAgreed = checkAgreed;
    this.checkNoReminding = checkNoReminding;
    this.constraintLayout = constraintLayout;
    this.gameDescribe = gameDescribe;
    this.gameIcon = gameIcon;
    this.gameLabel1 = gameLabel1;
    this.gameLabel2 = gameLabel2;
    this.gameLabel3 = gameLabel3;
    this.gameName = gameName;
    this.protocolContent = protocolContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards. A true attachToParent therefore requires
    // a non-null parent, or addView fails on null.
    View root = inflater.inflate(R.layout.dialog_download_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadProtocolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its resource id into id first, so a break leaves id naming the missing
    // view. For example, if check_no_reminding is absent, the three lookups before it succeed, id
    // is R.id.check_no_reminding at the break, and the message names that resource.
    missingId: {
      id = R.id.btn_download_protocol;
      DownloadProgressButton btnDownloadProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadProtocol == null) {
        break missingId;
      }

      id = R.id.btn_go_protol;
      TextView btnGoProtol = ViewBindings.findChildViewById(rootView, id);
      if (btnGoProtol == null) {
        break missingId;
      }

      // The lookup uses whatever id the layout declares. This one is camelCase, unlike its
      // neighbours, so renaming it in the layout changes the R.id constant this line refers to.
      id = R.id.checkAgreed;
      CheckBox checkAgreed = ViewBindings.findChildViewById(rootView, id);
      if (checkAgreed == null) {
        break missingId;
      }

      id = R.id.check_no_reminding;
      CheckBox checkNoReminding = ViewBindings.findChildViewById(rootView, id);
      if (checkNoReminding == null) {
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

      id = R.id.protocol_content;
      TextView protocolContent = ViewBindings.findChildViewById(rootView, id);
      if (protocolContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout. Any other root type
      // raises ClassCastException here, after all children were found.
      return new DialogDownloadProtocolBinding((RelativeLayout) rootView, btnDownloadProtocol,
          btnGoProtol, checkAgreed, checkNoReminding, constraintLayout, gameDescribe, gameIcon,
          gameLabel1, gameLabel2, gameLabel3, gameName, protocolContent, title);
    }
    // Reached only through a break. The resource name in package:type/name form identifies which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
