/*
 * View binding for activity_progress_saving whose two views are optional. bind looks each up by
 * id, keeps null where the layout lacks it and never throws for a missing view, so every use of
 * btnBack or mySave needs a null check. Only the root is fixed: it must be a LinearLayout.
 */
package com.dranonor.arcadeinterface.databinding;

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
import com.dranonor.arcadeinterface.R;

public final class ActivityProgressSavingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final ImageView btnBack;

  @Nullable
  public final TextView mySave;

  private ActivityProgressSavingBinding(@NonNull LinearLayout rootView, @Nullable ImageView btnBack, @Nullable TextView mySave) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.mySave = mySave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressSavingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root's layout params from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached; with attachToParent true the root is added to parent here, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_progress_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressSavingBinding bind(@NonNull View rootView) {
    // Neither view is required; a missing one stays null.
    ImageView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);

    TextView mySave = ViewBindings.findChildViewById(rootView, R.id.my_save);

    return new ActivityProgressSavingBinding((LinearLayout) rootView, btnBack, mySave);
  }
}
