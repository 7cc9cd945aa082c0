/*
 * Draws one skill cell in OneKeyActivity's grid and toggles it on tap. The selected state is not
 * kept in the item but in the static list MAME4droid.isClisklist, indexed by the cell's position.
 * The flag therefore belongs to the slot and stays set when the grid is refilled with another
 * entry's skills. A VIP tap flips that flag, restyles the cell at once and calls back to
 * OneKeyActivity, which redraws the grid; a non-VIP tap shows IsVipDialogView instead.
 */
package com.dranonor.mame4droid.ui.onekey;

import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.dranonor.baselibrary.widget.recyclerview.item.SelectItemBaseItem;
import com.dranonor.common.model.GameInfos;
import com.dranonor.common.model.routeservice.ILoginRouterService;
import com.dranonor.common.model.routeservice.IMineRouterService;
import com.dranonor.mame4droid.MAME4droid;
import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.databinding.ItemSkiilBinding;
import com.dranonor.mame4droid.views.IsVipDialogView;

import java.util.List;

public class SkiilItem extends SelectItemBaseItem {
    /**
     * Supplied through the constructor rather than through a setData call.
     */
    GameInfos.GameSkillDTO.GameSkilloBject data;
    ItemSkiilBinding binding;
    OneKeyActivity mActivity;
    ILoginRouterService loginRervice = (ILoginRouterService) ARouter.getInstance().build("/login/LoginService").navigation();
    private OnClickIndex monClickIndex;
    String gamename;

    public SkiilItem(String gamename, OneKeyActivity context, GameInfos.GameSkillDTO.GameSkilloBject data, OnClickIndex monClickIndex) {
       this.mActivity=context;
       this.data=data;
       this.monClickIndex=monClickIndex;
       this.gamename=gamename;
    }

    @Override
    public int getLayout() {
        return R.layout.item_skiil;
    }

    @Override
    public void handleView(ViewDataBinding binding, int index, List<Boolean> booleans) {
        super.handleView(binding, index, booleans);
        this.binding=(ItemSkiilBinding)binding;
        Glide.with(mActivity).load(data.getSkillPicture()).into(this.binding.imSkill);
        this.binding.tvSkillName.setText(data.getSkillName());
        // Position label counted from one: index 0 shows "S1".
        this.binding.tvSkill.setText("S"+(index+1));
        this.binding.tvSkillDirection.setText(data.getSkillKeyValue());
        // MAME4droid.isClisklist must hold at least index + 1 entries, or get throws
        // IndexOutOfBoundsException.
        if (MAME4droid.isClisklist.get(index)){
            this.binding.llLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.skill_shape));
            this.binding.cvSkill.setCardBackgroundColor(0xff1990F9);
        }else {
            this.binding.llLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.skill_shape_no));
            this.binding.cvSkill.setCardBackgroundColor(0xff333333);
        }
        this.binding.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logs the stored preference flag; the decision below uses
                // loginRervice.isVip(), which is a separate check.
                Log.d("appdebug","是否是vip啊啊---"+ SPStaticUtils.getBoolean( SPStaticUtils.getString("currentUser"), false));
                if (loginRervice.isVip()){
                    // Flips the flag and restyles the cell at once. An unselected cell gets the
                    // skill_shape background and the selected card color, and a selected cell goes
                    // back to skill_shape_no and the unselected color.
                    if (!MAME4droid.isClisklist.get(index)){
                        ((ItemSkiilBinding) binding).llLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.skill_shape));
                        ((ItemSkiilBinding) binding).cvSkill.setCardBackgroundColor(0xff1990F9);
                        MAME4droid.isClisklist.set(index,true);
                    }else {
                        ((ItemSkiilBinding) binding).llLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.skill_shape_no));
                        ((ItemSkiilBinding) binding).cvSkill.setCardBackgroundColor(0xff333333);
                        MAME4droid.isClisklist.set(index,false);
                    }
                    // The callback is optional. OneKeyActivity's handler redraws the grid,
                    // rebinding every cell from the updated flags.
                    if (monClickIndex!=null){
                        monClickIndex.onclickCallback(index,booleans);
                    }
                }else {
                    // Confirming opens the pay page with this game's name and the same label
                    // OneKeyActivity's membership button uses; cancelling only logs.
                    new IsVipDialogView(view.getContext(), new IsVipDialogView.onClickListener() {
                        @Override
                        public void onYesClick() {
                            Log.d("appdebug","成为会员");
                            IMineRouterService mMineService = (IMineRouterService) ARouter.getInstance().build("/mine/MineService").navigation();
                            mMineService.toPayPage(gamename, "一键技能");
                        }

                        @Override
                        public void onNoClick() {
                            Log.d("appdebug","取消");
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * Implemented by OneKeyActivity when it builds each cell; it receives the tapped position and
     * the adapter's flag list.
     */
    interface OnClickIndex {

        void onclickCallback(int index, List<Boolean> booleans);

    }
}
