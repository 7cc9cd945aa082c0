/*
 * Shows a full-screen promotion page for one game, then lets the user start it in the emulator
 * once its ROM has downloaded. The PromotionInfo comes from the launching intent or from a
 * request, and it must be in TuiGuanGameInfos before show() runs. show() fills the image banner
 * and start button, then has PromotionViewModel download the ROM. Download states arrive through
 * mLoadGameStatus and switch the page from a progress bar to the start button. The start button
 * routes to the emulator only if the ROM zip is already on disk.
 */
package com.dranonor.promotion_module.ui.firstpagepromotion

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.common.model.GameInfos
import com.dranonor.baselibrary.basemodel.CustomApiResult
import com.dranonor.common.model.bean.PromotionInfo
import com.dranonor.promotion_module.R
import com.dranonor.promotion_module.adapter.PromotionBannerAdapter
import com.dranonor.promotion_module.databinding.ActivityPromotionBinding
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import me.jessyan.autosize.AutoSizeCompat
import zlc.season.downloadx.State

@Route(path = "/promotion/PromotionPage")
class PromotionActivity : AppCompatActivity() {
    private val TAG = "PromotionActivity"

    /**
     * Set in onCreate from the extras or in the fetch's onSuccess; initView and initObserve both
     * read it, so it has to be set before show() runs.
     */
    var TuiGuanGameInfos: PromotionInfo? = null

    private lateinit var binding: ActivityPromotionBinding

    /**
     * Scoped to this activity; downGameRom reports its progress back through mLoadGameStatus.
     */
    val viewModel by viewModels<PromotionViewModel>()

    /**
     * Stays null until initView finds image URLs, so a later initView call does not rebuild the
     * banner.
     */
    private var promotionBannerAdapter: PromotionBannerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this);

        binding = ActivityPromotionBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Opened without "TuiGuanGameInfos" (the popularize route), the page gets the promotion itself.
        TuiGuanGameInfos = getIntent().extras?.getSerializable("TuiGuanGameInfos") as PromotionInfo?

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init()
        // If the info was fetched and the request fails or returns null, the page closes instead
        // of showing.
        if (TuiGuanGameInfos != null) show() else getPromotionInfo()
    }

    private fun show() {
        // Shown once: the next launch goes on to the splash ad.
        SPStaticUtils.put("PROMOTION_INTO", true)
        // The start button's listener is set before the download state is observed, so it is ready
        // when a Succeed state makes the button visible.
        initView()
        initObserve()
    }

    /** The promotion of this app, as the welcome page asks for it; without one the page closes. */
    private fun getPromotionInfo() {
        // The app name is sent as a query parameter, and CallBackProxy unwraps the CustomApiResult
        // into the PromotionInfo the callback receives.
        EasyHttp.get("/mobile/game/getGamePackageAndImgInfo").params("appName", AppUtils.getAppName())
            .execute(object : CallBackProxy<CustomApiResult<PromotionInfo>, PromotionInfo>(object : SimpleCallBack<PromotionInfo>() {
                // Any request error closes the page with no message.
                override fun onError(e: ApiException) = finish()

                override fun onSuccess(info: PromotionInfo?) {
                    TuiGuanGameInfos = info
                    if (info != null) show() else finish()
                }
            }) {})
    }

    private fun initView() {
        val gameInfo: GameInfos? = TuiGuanGameInfos?.gameInfo
        if (promotionBannerAdapter == null) {
            // imgUrl holds comma-separated URLs; for example, "a.jpg,b.jpg" gives a two-page
            // banner.
            val split: List<String>? =
                TuiGuanGameInfos?.imgUrl?.split(",")
            if (split != null) {
                promotionBannerAdapter = PromotionBannerAdapter(split)
                binding.banner.setAdapter(promotionBannerAdapter!!)
                binding.banner.setDatas(split)
                binding.arrowNext.setOnClickListener {
                    // Steps forward and wraps around: with 3 items at index 2, (2 + 1) % 3 = 0.
                    val nextItem = (binding.banner.currentItem + 1) % binding.banner.itemCount
                    binding.banner.setCurrentItem(nextItem, false)
                }
                binding.arrowPrev.setOnClickListener {
                    // Adding itemCount keeps the value non-negative: with 3 items at index 0, (0 -
                    // 1 + 3) % 3 = 2, the last page.
                    val nextItem = (binding.banner.currentItem - 1 + binding.banner.itemCount) % binding.banner.itemCount
                    binding.banner.setCurrentItem(nextItem, false)
                }
            }
        }
        // The seek bar only displays progress, so it takes no touch input.
        binding.seekBar.setClickable(false)
        binding.seekBar.setEnabled(false);
        binding.seekBar.setSelected(false); // 设置进度条的选中状态为未选中

        // Tapping does nothing when the promotion carries no gameInfo.
        binding.startGame.setOnClickListener {
            gameInfo?.let {
                Log.d(TAG, "下载信息反馈-----------" + it.gameRoom)
                Log.d(TAG, "按键分布-----------" + it.gameDefaultKey)
                // The ROM name is the text between the last "/" and the last "." of gameRoom. For
                // example, ".../roms/kof97.zip" gives "kof97", which is looked up as
                // dranonor/roms/kof97.zip under the app documents path.
                val romName = it.gameRoom?.substring(
                    gameInfo.gameRoom.lastIndexOf("/") + 1,
                    gameInfo.gameRoom.lastIndexOf(".")
                )
                if (TuiGuanGameInfos != null && romName?.length!! > 0 && romName != "") {
                    val filePath =
                        PathUtils.getExternalAppDocumentsPath() + "/dranonor/roms/$romName.zip"
                    // The zip is looked for under the app documents path; if it is missing, the
                    // same toast asks for a new download.
                    if (FileUtils.isFileExists(filePath)) {

                        // Passes the ROM name and game details to the emulator route; checkpoints
                        // and skills are sent as JSON strings. finish() then removes this page
                        // from the back stack.
                        ARouter.getInstance().build("/mame4droid/MAME4droid")
                            .withInt("sourceType", 1)
                            .withString("gameid", it.gameId.toString())
                            .withString("romname", romName)
                            .withString("gamename", gameInfo.gameName)
                            .withString("levelinfo", GsonUtils.toJson(gameInfo.gameCheckPoint))
                            .withString("layout", gameInfo.gameDefaultKey)
                            .withString("onekey", GsonUtils.toJson(gameInfo.gameSkill))
                            .navigation()
                        finish()
                    } else {
                        ToastUtils.showShort("未识别到游戏文件，请重新下载")
                    }
                } else {
                    ToastUtils.showShort("未识别到游戏文件，请重新下载")
                }
            }

        }

    }

    /**
     * The download starts only when gameInfo is present, but the observer is still registered.
     */
    private fun initObserve() {
        val gameInfo = TuiGuanGameInfos?.gameInfo
        gameInfo?.let { viewModel.downGameRom(it) }
        //这里开始观察游戏资源下载状态
        viewModel.mLoadGameStatus.observe(this@PromotionActivity) {
            // While downloading, the start button stays hidden and the bar shows the reported
            // progress.
            if (it.downloadState is State.Downloading) { //下载中
                Log.d(TAG, "下载进度-----------反馈:" + it.downloadState.progress)
                binding.loadingText.text = "游戏资源加载中,请稍候..."
                binding.seekBar.progress = it.progress
                binding.startGame.visibility = View.GONE
            } else if (it.downloadState is State.Failed) { //下载失败
                Log.d(TAG, "下载失败-----------反馈")
                binding.loadingText.text = getString(R.string.load_game_failed)
                binding.startGame.visibility = View.GONE
            } else if (it.downloadState is State.Succeed) { //下载成功
                Log.d(TAG, "下载成功-----------反馈")
                binding.loadingText.text = getString(R.string.load_game_complete)
                binding.loadingText.visibility = View.GONE
                binding.seekBar.progress = it.progress
                binding.startGame.visibility = View.VISIBLE
                binding.seekBar.visibility = View.GONE
            }
        }
    }


    /**
     * Converts the global density on each call before returning the resources, so all resource
     * reads see the adapted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }


}
