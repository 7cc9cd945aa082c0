/*
 * Shows a full-screen VIP offer over the game, with one button that opens the pay page and one
 * that starts the game, while the back key exits the game instead. While the dialog exists it
 * subscribes to RefreshUserinfo events, so a refresh of user info that reports VIP status starts
 * the game and closes the dialog without a tap. onCreate and onDestroy pair the EventBus
 * registration and the AutoSize device-size switch, and onDestroy also clears MAME4droid.isruning.
 */
package com.dranonor.mame4droid.Dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.common.model.Event.RefreshUserinfo
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.mame4droid.MAME4droid
import com.dranonor.mame4droid.databinding.DialogVipRecommendBinding
import com.dranonor.mame4droid.inf.IGameController
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialogVipRecommend : BaseDialogFragment<DialogVipRecommendBinding>(), View.OnClickListener,
    DialogInterface.OnKeyListener {

    /** The game screen showing this dialog, also after the system recreates both. */
    val mGameController: IGameController get() = requireActivity() as IGameController

    override fun initData() {
        binding.openVip.setOnClickListener(this)
        binding.startGame.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoSizeConfig.getInstance().isUseDeviceSize = true
        // The guard keeps a second onCreate on the same instance from registering it twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AutoSizeConfig.getInstance().isUseDeviceSize = false
        MAME4droid.isruning = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        val w: Window? = dialog?.window
        val lp: WindowManager.LayoutParams? = w?.attributes
        lp?.gravity = Gravity.BOTTOM
        w?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Installed on each start, so the back-key handling in onKey also covers a recreated
        // dialog.
        dialog?.setOnKeyListener(this)
    }

    /**
     * Delivered on the main thread, so it can call the game controller and dismiss directly; it
     * does nothing unless the login service now reports VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshUserinfo: RefreshUserinfo) {
        var loginService = ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
        if (loginService.isVip()) {
            mGameController.startGame()
            dismiss()
        }
    }

    override fun onClick(p0: View?) {
        when (p0) {
            binding.openVip -> {
                // The pay page is opened through the route service with a fixed source label and
                // an empty second argument; the dialog stays open and waits for the user-info
                // event.
                ARouter.getInstance().build("/mine/MineService").navigation().let {
                    val mineRouterService = it as IMineRouterService
                    mineRouterService.toPayPage("广告弹窗", "")
                }
            }
            binding.startGame -> {
                // The game starts before the dialog is dismissed, while the controller is still
                // reachable through the activity.
                mGameController.startGame()
                dismiss()
            }
        }
    }

    override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
       // Back exits the game instead of dismissing the dialog, once a press: on its key-down.
       // Returning true consumes both events so the default cancel does not run.
       if (i == KeyEvent.KEYCODE_BACK){
            if (keyEvent?.action == KeyEvent.ACTION_DOWN) mGameController.exitGame()
            return true
        }
        return false
    }

}
