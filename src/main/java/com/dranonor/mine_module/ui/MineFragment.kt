/*
 * Shows a profile screen as one vertical list: a header with account, login and VIP state read
 * from a routed login service, then an ad card and two menu rows. The header binding is only
 * created when the adapter is first built, so initView must run before anything reads the header.
 * The header is refreshed when the view is created, on every resume, and when a RefreshUserinfo
 * event arrives on the main thread through EventBus, which is registered in onCreate and removed
 * in onDestroy. Header taps open the login page or confirm a logout, and the item binders route
 * list taps to other pages.
 */
package com.dranonor.mine_module.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.widget.dialog.ConfirmDialogFragment
import com.dranonor.common.model.Event.RefreshUserinfo
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.mine_module.R
import com.dranonor.mine_module.adapter.entity.AdEntity
import com.dranonor.mine_module.adapter.entity.MenuEntity
import com.dranonor.mine_module.databinding.FragmentMineBinding
import com.dranonor.mine_module.databinding.ItemMenuBinding
import com.dranonor.mine_module.databinding.ItemMineHeaderBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentMineBinding
    private lateinit var mineHeaderBinding: ItemMineHeaderBinding
    /**
     * Resolved once when the fragment is constructed, by route path; the cast assumes that route
     * yields an ILoginRouterService.
     */
    val loginRervice =
        ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService

    /**
     * Built on first access, which inflates the header against binding.recyclerview and assigns
     * mineHeaderBinding as a side effect, so binding must already be inflated. Each binder is
     * chosen by the item's class.
     */
    private val mineAdapter by lazy {
        BaseBinderAdapter().apply {
            mineHeaderBinding =
                ItemMineHeaderBinding.inflate(layoutInflater, binding.recyclerview, false)
            val headerLayout = mineHeaderBinding.root
            addHeaderView(headerLayout)
            addItemBinder(AdEntity::class.java, AdItemBinder())
            addItemBinder(MenuEntity::class.java, MenuItemBinder())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        // initView comes first because it forces mineAdapter, which creates mineHeaderBinding;
        // refreshUserInfo would otherwise hit an uninitialized lateinit.
        initView()
        refreshUserInfo()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the login service on each resume, so state changed on another page shows once
        // this screen is back.
        refreshUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserinfo) {
        refreshUserInfo()
    }

    /**
     * Requires mineAdapter to have been built, since every line writes to the header binding.
     */
    fun refreshUserInfo() {
        val loginRervice = this.loginRervice
        mineHeaderBinding.account.text = loginRervice.account
        if (loginRervice.isLogined) {
            mineHeaderBinding.loginedStatusGroup.visibility = View.VISIBLE
            mineHeaderBinding.btnLoginAndRegister.visibility = View.GONE
            mineHeaderBinding.phoneNumber.text = loginRervice.phoneNum
        } else {
            mineHeaderBinding.loginedStatusGroup.visibility = View.GONE
            mineHeaderBinding.btnLoginAndRegister.visibility = View.VISIBLE
        }
        if (loginRervice.isVip) {
            // A VIP account that is not logged in still gets the no_vip icon.
            mineHeaderBinding.vipLogo.setImageResource(if (loginRervice.isLogined) R.drawable.opened_vip else R.drawable.no_vip)
            // The close time string is parsed with TimeUtils' default pattern, and the span is
            // counted in whole days (86400000 ms). 5 * 365 is 1825 days, so 2000 days left shows
            // the permanent label, while 300 days left shows the date as yyyy-MM-dd.
            val vipCloseTime = loginRervice.vipCloseTime
            // A remaining span of more than five years is shown as a permanent membership
            mineHeaderBinding.termOfValidity.text =
                if (TimeUtils.getTimeSpan(
                        TimeUtils.string2Millis(vipCloseTime),
                        System.currentTimeMillis(),
                        86400000
                    ) > 5 * 365
                ) "永久会员" else TimeUtils.millis2String(
                    TimeUtils.string2Millis(vipCloseTime),
                    "yyyy-MM-dd"
                )
        } else {
            mineHeaderBinding.vipLogo.setImageResource(R.drawable.no_vip)
            mineHeaderBinding.termOfValidity.setText(R.string.no_opened)
        }

    }

    private fun initView() {
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = mineAdapter
        }

        // Fixed order: index 0 is the ad, 1 is about, and 2 is feedback. MenuItemBinder.onClick
        // dispatches on these same string ids, so the two must stay in step.
        val dataList = MutableList(3) {
            when (it) {
                0 -> AdEntity("")
                1 -> MenuEntity(R.string.about_us, R.drawable.about_us)
                else -> MenuEntity(R.string.user_feedback, R.drawable.user_feedback)
            }
        }
        mineAdapter.setList(dataList)

        mineHeaderBinding.btnLoginAndRegister.setOnClickListener(this)
        mineHeaderBinding.quick.setOnClickListener(this)
        mineHeaderBinding.quick.apply {
            // Assigning flags replaces all existing paint flags with underline only.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun onClick(v: View?) {
        // Views are matched against the header's buttons, and any other view is ignored.
        when (v) {
            mineHeaderBinding.btnLoginAndRegister -> {
                ARouter.getInstance().build("/login/LoginPage").navigation()
            }
            mineHeaderBinding.quick -> {
                val dialog = ConfirmDialogFragment.newInstance().apply {
                    setCancelOutside(true)
                    setTitle("确定退出登录？")
                    leftClicks("取消", true) {}
                    // The logout call runs only from the right button; the left button only
                    // dismisses.
                    rightClicks("退出", true) { loginRervice.logOut() }
                }
                val ft = childFragmentManager.beginTransaction()
                // Any dialog still tagged confirm_dialog is removed in the same transaction, so
                // repeated taps leave one dialog. addToBackStack lets back pop it.
                val prev = childFragmentManager.findFragmentByTag("confirm_dialog")
                if (prev != null)
                    ft.remove(prev)
                ft.addToBackStack(null)
                dialog.show(ft, "confirm_dialog")
            }
            else -> {}
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    private class AdItemBinder : QuickItemBinder<AdEntity>() {
        override fun getLayoutId() = R.layout.item_card_ad

        override fun convert(holder: BaseViewHolder, data: AdEntity) {
            // The listener is set again on every bind, and taps within 400 ms of each other are
            // ignored. The mine service is looked up on each accepted tap.
            ClickUtils.applyGlobalDebouncing(holder.getView<ImageView>(R.id.ad_image), 400) {
                (ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService).toPayPage("个人中心", "")
            }
        }

        override fun onClick(holder: BaseViewHolder, view: View, data: AdEntity, position: Int) {

        }
    }

    private class MenuItemBinder : QuickViewBindingItemBinder<MenuEntity, ItemMenuBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ) = ItemMenuBinding.inflate(layoutInflater, parent, false)

        override fun convert(
            holder: BinderVBHolder<ItemMenuBinding>,
            data: MenuEntity,
        ) {
            holder.viewBinding.apply {
                // Both fields are resource ids, not literal text or bitmaps.
                menuContent.setText(data.content)
                menuIcon.setImageResource(data.icon)
            }
        }

        override fun onClick(
            holder: BinderVBHolder<ItemMenuBinding>,
            view: View,
            data: MenuEntity,
            position: Int,
        ) {
            // Rows are told apart by their string resource id, and an id outside these two cases
            // does nothing.
            when (data.content) {
                R.string.about_us -> {
                    ARouter.getInstance().build("/mine/AboutUsPage").navigation()
                }
                R.string.user_feedback -> {
                    ARouter.getInstance().build("/feedback/FeedbackSelectPage")
                        .navigation()
                }
            }
        }

    }
}
