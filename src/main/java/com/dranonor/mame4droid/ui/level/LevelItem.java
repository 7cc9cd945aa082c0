/*
 * Shows one level entry (its name and picture) in the level-select grid and handles taps on it.
 * For a VIP user, a tap writes a save name and a value into Emulator, stores two parsed integers
 * in static fields of MAME4droid and closes SelectLevelActivity. Otherwise it shows
 * IsVipDialogView, whose confirm button opens the pay page. The item depends on the static
 * SelectLevelActivity.romname being set before it is tapped.
 */
package com.dranonor.mame4droid.ui.level;

import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dranonor.baselibrary.widget.recyclerview.item.BaseDataItem;
import com.dranonor.common.model.routeservice.ILoginRouterService;
import com.dranonor.common.model.routeservice.IMineRouterService;
import com.dranonor.mame4droid.Emulator;
import com.dranonor.mame4droid.MAME4droid;
import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.databinding.ItemLevelBinding;
import com.dranonor.mame4droid.views.IsVipDialogView;

public class LevelItem extends BaseDataItem<LevelData> {
    ItemLevelBinding binding;
    /**
     * Looked up through ARouter once per item. Only its isVip() result is used, and it is read at
     * tap time, so membership gained after binding takes effect.
     */
    ILoginRouterService loginRervice = (ILoginRouterService) ARouter.getInstance().build("/login/LoginService").navigation();
    SelectLevelActivity mActivity;
    String selectKey;
    String gamename;

    public LevelItem(String gamename, SelectLevelActivity context,String selectKey) {
        this.gamename = gamename;
        mActivity = context;
        this.selectKey=selectKey;
    }

    @Override
    public int getLayout() {
        return R.layout.item_level;
    }

    @Override
    public void handleView(ViewDataBinding binding) {
        super.handleView(binding);

        this.binding = (ItemLevelBinding) binding;

        this.binding.tvLevelNum.setText(data.getCheckpointName());
        Glide.with(mActivity).load(data.getCheckpointPicture()).into(this.binding.imLevelPic);
        this.binding.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginRervice.isVip()) {

                    // Builds the path from the static romname, e.g. "sf2" gives
                    // "sf2/sf2_xg/stage".
                    Emulator.setSaveName(SelectLevelActivity.romname + "/" + SelectLevelActivity.romname + "_xg/stage");
                    Emulator.setValue(18, 1);
                    // Both strings must be decimal integers, or parseInt throws
                    // NumberFormatException; the default selectKey "100" becomes 100.
                    MAME4droid.key = Integer.parseInt(selectKey);
                    MAME4droid.press = Integer.parseInt(data.getConfigName());
                    mActivity.finish();
                } else {
                    // A non-VIP tap only opens the dialog. Confirming opens the pay page with the
                    // same label that SelectLevelActivity's membership button uses; cancelling
                    // only logs.
                    new IsVipDialogView(view.getContext(), new IsVipDialogView.onClickListener() {
                        @Override
                        public void onYesClick() {
                            Log.d("appdebug", "成为会员");
                            IMineRouterService mMineService = (IMineRouterService) ARouter.getInstance().build("/mine/MineService").navigation();
                            mMineService.toPayPage(gamename, "选关");
                        }

                        @Override
                        public void onNoClick() {
                            Log.d("appdebug", "取消");
                        }
                    }).show();
                }
            }
        });
    }
}
