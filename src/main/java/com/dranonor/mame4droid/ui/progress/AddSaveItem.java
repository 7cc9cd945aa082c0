/*
 * Shows the fixed cell for adding a save and routes a tap anywhere on its root view to the
 * AddInterface given at construction. It draws no data of its own, so position and the selection
 * list only reach the base item.
 */
package com.dranonor.mame4droid.ui.progress;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dranonor.baselibrary.widget.recyclerview.item.SelectItemBaseItem;
import com.dranonor.mame4droid.R;

import java.util.List;

/**
 * The "add a save" cell at the head of the save list.
 */
public class AddSaveItem extends SelectItemBaseItem {
    public interface AddInterface {
        void add();
    }

    private final AddInterface addInterface;

    public AddSaveItem(AddInterface addInterface) {
        this.addInterface = addInterface;
    }

    @Override
    public int getLayout() {
        return R.layout.item_add_save;
    }

    @Override
    public void handleView(ViewDataBinding binding, int position, List<Boolean> select) {
        super.handleView(binding, position, select);
        // The listener is set again on every bind because the view may be recycled from another
        // row.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInterface.add();
            }
        });
    }
}
