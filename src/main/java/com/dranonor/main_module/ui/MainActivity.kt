/*
 * Hosts the app's three main pages in a ViewPager2 driven by a custom bottom tab bar, and sets the
 * status bar style for each page. onCreate builds the view, pager and fragments, then starts
 * observing ad info before asking the view model to fetch it. A null result loads and shows a
 * full-screen interstitial, and a non-null one goes to the ad router service's dialog. The
 * activity also branches the login flow on whether the user is logged in, and puts exit behind a
 * recommendation dialog or a double back press.
 */
package com.dranonor.main_module.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.kaijia.adsdk.Interface.KjInterstitialFullScreenVideoADListener
import com.kaijia.adsdk.Tools.KjInterstitialFullScreenVideoAd
import com.kaijia.adsdk.bean.DrawSlot
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.main.ui.MyGameFragment
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.MainPageAdapter
import com.dranonor.main_module.databinding.ActivityMainBinding
import com.dranonor.main_module.home.HomePageFragment
import com.dranonor.main_module.ui.dialog.RecommendationDialogWhenExit
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.main_module.viewmodel.MainViewModel
import me.jessyan.autosize.AutoSizeCompat
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

class MainActivity : AppCompatActivity() {
    var curSelectedPos: Int = 0
    private var adapterMainPager: MainPageAdapter? = null
    private lateinit var binding: ActivityMainBinding
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Resolved through the router when the instance is constructed, before onCreate runs, and cast
     * to the ad service interface.
     */
    val adRervice: IAdRouterService = ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Stores in preferences that this activity is alive; onDestroy writes false again.
        SPUtils.getInstance().put("MainActivityStarted", true)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run before initFragment, because initFragment hands the fragment list to
        // the adapter created there; the observer is attached before initData requests the ad.
        initView()
        initFragment()
        initObserve()
        initData()
        ARouter.getInstance().build("/login/LoginService")
            .navigation()
            .let { it as ILoginRouterService }
            .run {
                // A logged-in user gets their info refreshed by phone number; otherwise a login by
                // user code is attempted.
                if (isLogined()) getUserInfoByPhonenum() else loginByUserCode()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        SPUtils.getInstance().put("MainActivityStarted", false)
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the home page status bar style when the activity comes back while page 0 is
        // selected; pages 1 and 2 set their style only in onPageSelected.
        if (curSelectedPos == 0) {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(
                    true,
                    0.2f
                ).init()
        }
    }

    private fun initData() {
        viewModel.getAd()
    }

    private fun initView() {
        adapterMainPager = MainPageAdapter(this)
        binding.contentView.offscreenPageLimit = 1
        binding.contentView.adapter = adapterMainPager
        // Swiping is disabled, so pages change only through the bottom tabs.
        binding.contentView.isUserInputEnabled = false
        binding.contentView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Kept so onResume knows whether the home page's status bar style must be
                // restored.
                curSelectedPos = position
                // 设置状态栏
                when (position) {
                    0 -> {
                        ImmersionBar.with(this@MainActivity)
                            .fitsSystemWindows(true)
                            .statusBarDarkFont(
                                true,
                                0.2f
                            ).init()

                    }

                    // Pages 1 and 2 draw under the status bar with a light font.
                    1 -> {
                        ImmersionBar.with(this@MainActivity)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(false).init()

                    }

                    2 -> {
                        ImmersionBar.with(this@MainActivity)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(false).init()
                    }
                }

            }

        })
        // 自定义子控件
        binding.bottomView.custom()
            .addItem(newItem(R.drawable.home, R.drawable.home_selected, "首页"))
            .addItem(newItem(R.drawable.game, R.drawable.game_selected, "游戏"))
            .addItem(newItem(R.drawable.me, R.drawable.me_selected, "我的"))
            .build()
            .addTabItemSelectedListener(object : OnTabItemSelectedListener {
                // The tab index is used directly as the pager position, which matches the order
                // the fragments are added in initFragment; smooth scroll is off, so the switch is
                // instant.
                override fun onSelected(index: Int, old: Int) {
                    binding.contentView.setCurrentItem(index, false)

                }

                // Tapping the tab that is already selected does nothing.
                override fun onRepeat(index: Int) {

                }
            })
        // Replaces the limit of 1 set above; with three pages, a limit of 2 keeps every page alive
        // from any position.
        binding.contentView.offscreenPageLimit = 2
    }

    /**
     * Builds one bottom tab with separate normal and selected icons, and text that is gray
     * normally and blue when selected; the !! throws if a drawable resource cannot be loaded.
     */
    private fun newItem(drawable: Int, checkedDrawable: Int, text: String): MainBottomItemView {
        val view = MainBottomItemView(this)
        view.initialization(
            text,
            getDrawable(drawable)!!,
            getDrawable(checkedDrawable)!!,
            false,
            Color.parseColor("#666666"),
            Color.parseColor("#0080FF")
        )
        return view
    }

    private fun initFragment() {
        // The mine page comes from the router and is cast to Fragment, so this route must yield a
        // Fragment.
        val mineFragment = ARouter.getInstance().build("/mine/MinePage")
            .navigation() as Fragment

        mineFragment.apply {

            // The order here defines tab order: index 0 is home, 1 is games and 2 is mine.
            this@MainActivity.fragments = arrayListOf()
            this@MainActivity.fragments!!.apply {
                add(HomePageFragment())
                add(MyGameFragment())
                add(mineFragment)
            }
            adapterMainPager!!.setData(this@MainActivity.fragments)
        }
    }

    val viewModel by viewModels<MainViewModel>()

    private var interstitialAd: KjInterstitialFullScreenVideoAd? = null
    private fun initObserve() {
        viewModel.getAdInfo().observe(this) {
            // With no ad info, an interstitial is created and loaded; it is shown only later, when
            // the listener below receives onAdLoadComplete.
            it ?: run {
                // 没有广告信息时显示恺佳插屏
                val slot = DrawSlot.Builder()
                    .setAdZoneId("8c831fdb")
                    .build()
                interstitialAd = KjInterstitialFullScreenVideoAd(
                    this,
                    slot,
                    kjInterstitialFullScreenVideoADListener
                )

                interstitialAd?.loadInterstitialAd()
            }

            // Returns for null after the interstitial branch, so only non-null info reaches the ad
            // dialog.
            it ?: return@observe
            adRervice.showAdDialog(2, it, supportFragmentManager)
        }
    }

    // 取资源前先做 AutoSize 的密度适配
    override fun getResources(): Resources {
        val resources = super.getResources()
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        return resources
    }

    /**
     * Drives the interstitial: it is shown once loading completes and destroyed after the user
     * closes or skips it, while the other callbacks only log.
     */
    private val kjInterstitialFullScreenVideoADListener: KjInterstitialFullScreenVideoADListener =
        object : KjInterstitialFullScreenVideoADListener {
            override fun onAdLoadComplete() {
                //加载成功
                Log.i("ADstate", "onAdLoadComplete")
                interstitialAd?.showInterstitialAd()
            }

            override fun onAdShow() {
                //展示
                Log.i("ADstate", "show")
            }

            override fun onAdDismiss() {
                Log.i("ADstatesssss", "dismiss")
                //关闭、跳过 操作后的回调
                interstitialAd?.destroy()
            }

            override fun onAdClick() {
                Log.i("ADstate", "click")
                //触发点击事件的回调
            }

            override fun onFailed(error: String) {
                //失败的回调
                Log.i("ADstate", "插屏错误：" + error)
            }

            override fun onVideoComplete() {
                Log.i("ADstate", "onVideoComplete")
            }
        }

    /**
     * Time of the last exit toast in milliseconds; starting at 0 means the first qualifying press
     * always shows the toast.
     */
    var exitAppTime: Long = 0
    override fun onBackPressed() {
        // A back press follows three cases. If at least 10 minutes have passed since the exit
        // recommendation was last shown, the dialog appears and the time is saved. Otherwise a
        // first press shows a toast, and a second press within 1000 ms finishes. For example,
        // presses at t and t+800 ms exit, while presses at t and t+1500 ms show the toast twice.
        val lastAskTime = SpSettings.exitAppRecommendTime
        val curTime = System.currentTimeMillis()
        // Whole minutes between the stored ask time and now; an ask 12 minutes ago gives 12, which
        // shows the dialog.
        val minuteInterval = TimeUtils.getTimeSpan(
            curTime,
            lastAskTime,
            TimeConstants.MIN
        )
        if (minuteInterval >= 10) {
            val dialog = RecommendationDialogWhenExit()
            // This branch does not update exitAppTime, so the toast-then-exit window is counted
            // from the last toast, not from the dialog.
            dialog.show(supportFragmentManager)
            SpSettings.exitAppRecommendTime = curTime

        } else if (System.currentTimeMillis() - exitAppTime > 1000) {
            ToastUtils.showLong("再按一次退出程序")
            exitAppTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }
}
