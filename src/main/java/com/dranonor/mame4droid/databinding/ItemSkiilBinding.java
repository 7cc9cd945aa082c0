/*
 * Holds direct references to the six views of the item_skiil layout, each looked up by id once in
 * the constructor. It declares no variables and observes no fields, so every data binding callback
 * does nothing and reports nothing pending. The views change only through code that reads these
 * fields.
 */
package com.dranonor.mame4droid.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dranonor.mame4droid.R;

/**
 * Data binding of R.layout.item_skiil, in the form of a generated one: it binds the views and has no
 * variables. DataBinderMapperImpl makes it for DataBindingUtil.
 */
public final class ItemSkiilBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvSkill;

  @NonNull
  public final ImageView imSkill;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvSkill;

  @NonNull
  public final TextView tvSkillDirection;

  @NonNull
  public final TextView tvSkillName;

  public ItemSkiilBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the count of observable local fields, so onFieldChange never has anything to react
    // to.
    super(bindingComponent, root, 0);
    this.cvSkill = root.findViewById(R.id.cv_skill);
    this.imSkill = root.findViewById(R.id.im_skill);
    this.llLayout = root.findViewById(R.id.ll_layout);
    this.tvSkill = root.findViewById(R.id.tv_skill);
    this.tvSkillDirection = root.findViewById(R.id.tv_skill_direction);
    this.tvSkillName = root.findViewById(R.id.tv_skill_name);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable ids are declared, so every id is rejected and the caller sees false.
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
