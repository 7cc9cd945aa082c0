/*
 * Binding for a save-slot item. It exposes the slot's image, time and title texts, plus the cover,
 * delete and read texts, each found by id in the constructor. With no observed fields and empty
 * binding hooks, it serves only as typed access to those six views for the code that fills the
 * list.
 */
package com.dranonor.mame4droid.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dranonor.mame4droid.R;

/**
 * Data binding of R.layout.item_save_press, in the form of a generated one: it binds the views and has no
 * variables. DataBinderMapperImpl makes it for DataBindingUtil.
 */
public final class ItemSavePressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final TextView tvAddTime;

  @NonNull
  public final TextView tvAddTitle;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvReading;

  public ItemSavePressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observed fields. With none, onFieldChange has nothing to report and
    // returns false.
    super(bindingComponent, root, 0);
    this.addImg = root.findViewById(R.id.add_img);
    this.tvAddTime = root.findViewById(R.id.tv_add_time);
    this.tvAddTitle = root.findViewById(R.id.tv_add_title);
    this.tvCover = root.findViewById(R.id.tv_cover);
    this.tvDelete = root.findViewById(R.id.tv_delete);
    this.tvReading = root.findViewById(R.id.tv_reading);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  /**
   * Empty, because this layout binds no expressions to evaluate.
   */
  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
