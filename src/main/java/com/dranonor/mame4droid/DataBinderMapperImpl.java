/*
 * Maps a layout resource id to the binding class for that layout, so data binding can build a
 * binding around an inflated view. Only the single-view form does any work: it checks layoutId
 * against six item layouts in turn and wraps the view in the matching binding. The multi-view, tag
 * and id-name lookups return nothing.
 */
package com.dranonor.mame4droid;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranonor.mame4droid.databinding.ItemAddSaveBinding;
import com.dranonor.mame4droid.databinding.ItemGoldenBinding;
import com.dranonor.mame4droid.databinding.ItemLevelBinding;
import com.dranonor.mame4droid.databinding.ItemOneKeyRoleBinding;
import com.dranonor.mame4droid.databinding.ItemSavePressBinding;
import com.dranonor.mame4droid.databinding.ItemSkiilBinding;

/**
 * Makes this package's data bindings by layout, in the form the data-binding compiler generates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.item_golden) return new ItemGoldenBinding(component, view);
    if (layoutId == R.layout.item_level) return new ItemLevelBinding(component, view);
    if (layoutId == R.layout.item_skiil) return new ItemSkiilBinding(component, view);
    if (layoutId == R.layout.item_save_press) return new ItemSavePressBinding(component, view);
    if (layoutId == R.layout.item_add_save) return new ItemAddSaveBinding(component, view);
    if (layoutId == R.layout.item_one_key_role) return new ItemOneKeyRoleBinding(component, view);
    // Any layout id other than these six yields null, so no binding is made for it here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, meaning no layout is known by tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
