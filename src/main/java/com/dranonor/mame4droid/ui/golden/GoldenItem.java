/*
 * Renders one GoldenData as a labeled switch and turns the user's toggles into emulator calls.
 * handleView first clears the switch listener so that setting the stored state does not fire it,
 * then installs a new listener. For a VIP, that listener sends the entry's key to the Emulator and
 * reports the new state through OnCheck; for anyone else, it forces the switch back off and offers
 * the pay page.
 */
package com.dranonor.mame4droid.ui.golden;

import android.util.Log;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranonor.baselibrary.widget.recyclerview.item.SelectItemBaseItem;
import com.dranonor.common.model.routeservice.ILoginRouterService;
import com.dranonor.common.model.routeservice.IMineRouterService;
import com.dranonor.mame4droid.Emulator;
import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.databinding.ItemGoldenBinding;
import com.dranonor.mame4droid.views.IsVipDialogView;

import java.util.List;

public class GoldenItem extends SelectItemBaseItem {

    ItemGoldenBinding binding;

    GoldenData data;
    String gamename;

    interface OnCheck {
        void onCheckCallback(int position,int checked);
    }
    OnCheck mOnCheck;

    /**
     * The login service is looked up once, when the item is constructed, and queried on every
     * toggle.
     */
    ILoginRouterService loginRervice = (ILoginRouterService) ARouter.getInstance()
            .build("/login/LoginService").navigation();


    public GoldenItem(String game,GoldenData data,OnCheck mOnCheck) {
        this.gamename = game;
        this.data = data;
        this.mOnCheck = mOnCheck;
    }

    @Override
    public int getLayout() {
        return R.layout.item_golden;
    }

    @Override
    public void handleView(ViewDataBinding binding, int position, List<Boolean> select) {
        super.handleView(binding, position, select);
        this.binding = (ItemGoldenBinding) binding;

        this.binding.switchCheck.setOnCheckedChangeListener(null);
        this.binding.tvName.setText(data.chineseName);


        // Only "0" and "1" change the switch; any other status leaves whatever state the reused
        // view already had.
        if(data.switchStatus.equals("0")){
            this.binding.switchCheck.setChecked(false);
        }else if(data.switchStatus.equals("1")){
            this.binding.switchCheck.setChecked(true);
        }


        this.binding.switchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (loginRervice.isVip()) {
                    if (isChecked) {
                        Log.d("garsano", "点击了开：" + Integer.valueOf(data.key));

                        // Turning on sends value 62 with the key and turning off sends 63; the key
                        // must be decimal integer text, or Integer.valueOf throws
                        // NumberFormatException.
                        Emulator.setValue(62, Integer.valueOf(data.key));
                        if (mOnCheck != null) {
                            mOnCheck.onCheckCallback(position,1);
                        }
                    } else {
                        Log.d("garsano", "点击了关：" + Integer.valueOf(data.key));

                        Emulator.setValue(63, Integer.valueOf(data.key));
                        if (mOnCheck != null) {
                            mOnCheck.onCheckCallback(position,0);
                        }
                    }
                } else {
                    Log.d("GoldenItem", "不是会员");
                    // The listener is detached while the switch is reset to off so the reset does
                    // not re-enter this method, then reattached so later taps are handled.
                    buttonView.setOnCheckedChangeListener(null);
                    ((ItemGoldenBinding) binding).switchCheck.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    // The dialog's yes choice opens the same pay page as the activity's membership
                    // link, and no only logs.
                    new IsVipDialogView(buttonView.getContext(), new IsVipDialogView.onClickListener() {
                        @Override
                        public void onYesClick() {
                            Log.d("garsano", "成为会员");
                            IMineRouterService iMineRouterService = (IMineRouterService)
                                    ARouter.getInstance().build("/mine/MineService").navigation();
                            iMineRouterService.toPayPage(gamename,"金手指");
                        }

                        @Override
                        public void onNoClick() {
                            Log.d("garsano", "取消");
                        }
                    }).show();
                }

            }
        });


    }

}
