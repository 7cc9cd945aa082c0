/*
 * Draws one role row of the one-key list and hands taps back to the screen that owns the selection
 * state. handleView fills the name and icon from the role's GameSkillDTO. It takes the selected
 * look from the shared boolean list at the row's index. It then sets a click listener that passes
 * that same index and list back through OnClickIndex.
 */
package com.dranonor.mame4droid.ui.onekey;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dranonor.baselibrary.widget.recyclerview.item.SelectItemBaseItem;
import com.dranonor.common.model.GameInfos;
import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.databinding.ItemOneKeyRoleBinding;

import java.util.List;

/**
 * One role of the game in the one-key list: its icon and name, marked while selected; a tap reports
 * its index with the adapter's selection list.
 */
public class GameItem extends SelectItemBaseItem {
    /**
     * Receives the tapped row's index together with the very list the row was drawn from.
     */
    public interface OnClickIndex {
        void onclickCallback(int index, List<Boolean> booleans);
    }

    private final OneKeyActivity mActivity;
    private final GameInfos.GameSkillDTO data;
    private final OnClickIndex onClickIndex;

    public GameItem(OneKeyActivity context, GameInfos.GameSkillDTO data, OnClickIndex onClickIndex) {
        this.mActivity = context;
        this.data = data;
        this.onClickIndex = onClickIndex;
    }

    @Override
    public int getLayout() {
        return R.layout.item_one_key_role;
    }

    @Override
    public void handleView(ViewDataBinding binding, final int index, final List<Boolean> booleans) {
        super.handleView(binding, index, booleans);
        ItemOneKeyRoleBinding roleBinding = (ItemOneKeyRoleBinding) binding;
        roleBinding.tvRoleName.setText(data.getRoleName());
        Glide.with(mActivity).load(data.getRoleIcon()).into(roleBinding.imRole);
        // The bounds check draws a row past the end of the list as unselected instead of throwing;
        // with two flags and index 3, the row is simply not selected.
        roleBinding.getRoot().setSelected(index < booleans.size() && booleans.get(index));
        // A new listener is set on each bind, so a recycled view reports the index it was last
        // bound to.
        roleBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIndex.onclickCallback(index, booleans);
            }
        });
    }
}
