/*
 * Binding for the level list item. The constructor hands the root to the base class and looks up
 * the level picture, the wrapping layout and the level number text by id. Every binding hook
 * returns at once, so callers set these views directly through the public fields.
 */
package com.dranonor.mame4droid.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dranonor.mame4droid.R;

/**
 * Data binding of R.layout.item_level, in the form of a generated one: it binds the views and has no
 * variables. DataBinderMapperImpl makes it for DataBindingUtil.
 */
public final class ItemLevelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imLevelPic;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvLevelNum;

  public ItemLevelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observed fields. With none, onFieldChange has nothing to react to and
    // returns false.
    super(bindingComponent, root, 0);
    this.imLevelPic = root.findViewById(R.id.im_level_pic);
    this.llLayout = root.findViewById(R.id.ll_layout);
    this.tvLevelNum = root.findViewById(R.id.tv_level_num);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  /**
   * Nothing is ever pending, because no expressions are bound to these views.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
