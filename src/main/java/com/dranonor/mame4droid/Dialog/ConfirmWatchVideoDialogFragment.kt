/*
 * A confirm dialog with a title and two buttons, configured through its public properties and
 * leftClicks/rightClicks before it is shown. onCreateView inflates the layout, and init then
 * copies that configuration onto the views once, so changes made after the view exists are not
 * shown. The dialog is registered with EventBus from onCreate to onDestroy and closes itself when
 * a user-info refresh finds the user is VIP. The two showConfirmWatchVideoDialog extensions create
 * it, apply the caller's settings, replace any dialog already under the "confirm_dialog" tag and
 * show it through a back-stack transaction.
 */
package com.dranonor.mame4droid.Dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.Event.RefreshUserinfo
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.mame4droid.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmWatchVideoDialogFragment : DialogFragment() {
    companion object {
        /**
         * 初始化弹窗的统一入口
         */
        fun newInstance() = ConfirmWatchVideoDialogFragment()
    }

    /**
     * These stay null until onCreateView runs, which is why init reaches them through safe calls.
     */
    private var titleTv: TextView? = null
    private var messageTv: TextView? = null
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null

    var title: String? = null
    var message: String? = null
    var rightValue: String? = null
    var leftValue: String? = null
    private var leftClicks: (() -> Unit)? = null//左侧按钮点击后执行的动作
    private var rightClicks: (() -> Unit)? = null//右侧按钮点击后执行的动作

    var cancelOutside: Boolean = true
    var leftButtonDismissAfterClick:Boolean = true
    var rightButtonDismissAfterClick:Boolean = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_Alert)
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * onStart runs after onCreateView and again each time the dialog is started, so these two
     * calls decide the final cancel state.
     */
    override fun onStart()
    {
        super.onStart()
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val contentView = inflater.inflate(R.layout.dialog_confirm_watch_video_ad, container)
        titleTv = contentView.findViewById(R.id.dialog_title)
        leftButton = contentView.findViewById(R.id.left_btn)
        rightButton = contentView.findViewById(R.id.right_btn)

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With a transparent window background, only the inflated layout's own background is
        // drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))   //设置透明背景
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)

        init();
        return contentView
    }

    /*
    * 用户信息刷新后，VIP用户关闭弹窗
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshUserinfo: RefreshUserinfo) {
        // This runs on the main thread, so closing here touches the UI safely. The event may come
        // after the host saved its state, so the close allows state loss, as the buttons' do.
        val loginService = ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
        if(loginService.isVip())
        {
            dismissAllowingStateLoss()
        }
    }

    private fun init() {

        dialog?.setCancelable(cancelOutside)

        // With no title, titleTv keeps the visibility given in the layout.
        title?.let {// 标题
            titleTv?.visibility = View.VISIBLE
            titleTv?.text = it
        }

        // The left button is shown and wired only when a callback was set; without one it keeps
        // the layout's visibility and does nothing when tapped.
        leftClicks?.let { onClick ->
            leftButton?.text = leftValue
            leftButton?.visibility = View.VISIBLE
            leftButton?.setOnClickListener {
                // The callback runs before the dismiss, and passing dismissAfterClick = false
                // keeps the dialog open after the tap.
                onClick()
                if (leftButtonDismissAfterClick) dismissAllowingStateLoss()
            }
        }
        // Unlike the left button, the right button's visibility is never changed here, so it
        // follows the layout whether or not a callback is set.
        rightClicks?.let { onClick ->
            rightButton?.text = rightValue
            rightButton?.setOnClickListener {
                onClick()
                if (rightButtonDismissAfterClick) dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 左侧按钮点击事件。默认点击事件执行过后隐藏弹窗。
     * @param key 按钮显示的字符
     * @param dismissAfterClick false时不隐藏弹窗，true或者不设置默认实现隐藏弹窗
     * @param callback 点击事件
     */
    fun leftClicks(key: String = "取消", dismissAfterClick: Boolean = true, callback: () -> Unit) {
        leftValue = key
        leftButtonDismissAfterClick = dismissAfterClick
        leftClicks = callback
    }

    /**
     * 右侧按钮点击事件。默认点击事件执行过后隐藏弹窗。
     * @param key   按钮显示的字符
     * @param dismissAfterClick false时不隐藏弹窗，true或者不设置默认实现隐藏弹窗
     * @param callback 回调方法
     */
    fun rightClicks(key: String = "确定",dismissAfterClick: Boolean = true, callback: () -> Unit) {
        rightValue = key
        rightButtonDismissAfterClick = dismissAfterClick
        rightClicks = callback
    }
}

/**
 * Kotlin 版本的对话框调用入口
 * @param settings lambda 写法的弹窗参数设置
 */
fun AppCompatActivity.showConfirmWatchVideoDialog(settings: ConfirmWatchVideoDialogFragment.() -> Unit): ConfirmWatchVideoDialogFragment {
    // apply runs the settings on the new instance before show, so the values are in place when
    // init reads them in onCreateView.
    val dialog = ConfirmWatchVideoDialogFragment.newInstance().apply(settings)
    val ft = supportFragmentManager.beginTransaction()
    // An earlier dialog under the same tag is removed in the same transaction, so one show leaves
    // at most one such dialog in this manager.
    supportFragmentManager.findFragmentByTag("confirm_dialog")?.let {
        ft.remove(it)
    }
    // On the back stack, a back press pops this transaction, which removes the dialog and restores
    // any dialog removed above.
    ft.addToBackStack(null)
    dialog.show(ft, "confirm_dialog")
    return dialog
}

/**
 * Kotlin 版本的对话框调用入口
 * @param settings lambda 写法的弹窗参数设置
 */
fun Fragment.showConfirmWatchVideoDialog(settings: ConfirmWatchVideoDialogFragment.() -> Unit): ConfirmWatchVideoDialogFragment {
    // Uses the child fragment manager, so the dialog belongs to this fragment rather than to its
    // activity.
    val dialog = ConfirmWatchVideoDialogFragment.newInstance().apply(settings)
    val ft = childFragmentManager.beginTransaction()
    childFragmentManager.findFragmentByTag("confirm_dialog")?.let {
        ft.remove(it)
    }
    ft.addToBackStack(null)
    dialog.show(ft, "confirm_dialog")
    return dialog
}
