/*
 * View binding for dialog_splash_ad, a FrameLayout holding the ad image and the CountDownView skip
 * button. inflate always creates the view unattached and passes it to bind. bind finds both
 * children by id, in order, and builds the binding, or throws a NullPointerException with the
 * resource name of the first one absent.
 */
package com.dranonor.ad_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.ad_module.R;
import com.dranonor.ad_module.ui.CountDownView;

public final class DialogSplashAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final CountDownView countdownView;

  private DialogSplashAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adImage, @NonNull CountDownView countdownView) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.countdownView = countdownView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root itself, so it dereferences parent and needs one.
    View root = inflater.inflate(R.layout.dialog_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block early skips the return; id still holds the id of the lookup that returned
    // null.
    missingId: {
      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      // The view under countdown_view is handed back as a CountDownView, so the layout must use
      // that class there.
      CountDownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      return new DialogSplashAdBinding((FrameLayout) rootView, adImage, countdownView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
