package com.dranonor.mame4droid.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dranonor.mame4droid.R;

/**
 * Data binding of R.layout.item_add_save, in the form of a generated one: it binds the views and has no
 * variables. DataBinderMapperImpl makes it for DataBindingUtil.
 */
public final class ItemAddSaveBinding extends ViewDataBinding {
  public ItemAddSaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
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

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
