/*
 * Shows the details of one game, taken from a GameInfos passed in the intent extras under
 * "mGameInfos". It also drives that game's download button. onCreate inflates the binding first,
 * then reads the game, then runs initData and initView, because initData writes into binding
 * views. initData fills the name, labels, icon, texts and screenshot strip. It also prepares the
 * button and builds a DownloadTask for the game. The button's click handler acts on the button's
 * current state: it starts, stops or resumes that task, or launches the game.
 */
package com.dranonor.main_module.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.baselibrary.widget.titlebar.TitleBarConfig
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.databinding.ActivityGameDetailBinding
import com.dranonor.main_module.down.DownloadManager
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.dialog.DownloadProtocolDialog
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.main_module.viewmodel.GameDetailViewModel
import kotlinx.coroutines.GlobalScope
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download

/**
 * 游戏详情页
 */
class GameDetailActivity : AppCompatActivity(), View.OnClickListener {

    val viewModel: GameDetailViewModel by viewModels()
    private lateinit var binding: ActivityGameDetailBinding

    /**
     * Set once in onCreate and read again by the click handler.
     */
    var mGameInfos: GameInfos? = null
    /**
     * Assigned only in obserDownloadTask, which runs only when mGameInfos is non-null. The stop
     * and start calls in the click handler depend on it being assigned.
     */
    lateinit var downloadTask: DownloadTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // 初始化视图绑定
        binding = ActivityGameDetailBinding.inflate(layoutInflater)
        // 设置内容
        setContentView(binding.root)

        // The cast is non-nullable, so the extra must be present and must be a GameInfos.
        mGameInfos = intent.extras?.getSerializable("mGameInfos") as GameInfos
        // 初始化数据
        initData()
        // 初始化视图
        initView()

    }

    private fun initTitleBar() {
        binding.titleBar.setConfig(
            TitleBarConfig.Builder()
                .setShowBackBtn(true)
                .setShowTitle(false)
                .setShowLeftText(false)
                .setShowRightText(false)
                .build()
        )
        // Position 0 is the back button, and it closes the screen.
        binding.titleBar.setListener { pos ->
            when (pos) {
                0 -> finish()
            }
        }
    }

    fun initView() {
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        initTitleBar()

    }

    private fun initData() {
        // When mGameInfos is null, no data is bound and no click listener is installed.
        mGameInfos?.run {
            bindLmGameData(this)
            binding.btnDownload.setGamesInfo(this)
            // The button's state is set here and read again on each click to choose a branch.
            binding.btnDownload.checkBtnState(this)
            obserDownloadTask(this)
        }
    }

    /**
     * 监听下载通知，UI
     */
    fun obserDownloadTask(gameinfo: GameInfos) {
        val romName = GameManager.GetGameZipName(gameinfo.gameRoom)
        // The game room is passed as the first argument, with the zip name as the file name and
        // the temporary path as the folder.
        downloadTask = GlobalScope.download(
            gameinfo.gameRoom,
            romName,
            GameManager.GetTemporaryPath()
        )

        binding.btnDownload.setOnClickListener {
            // Inside run, this is the GameInfos, so the dialog and startGame receive the game
            // record, not the activity.
            mGameInfos?.run {
                when (binding.btnDownload.getState()) {
                    DownloadProgressButton.STATE_NORMAL, DownloadProgressButton.STATE_UPDATE -> {
                        // When the reminder setting is on, the protocol dialog appears first;
                        // otherwise the download starts right away through DownloadManager.
                        if (SpSettings.isRemindGameDownloadProtocolDialog()) {
                            val dialog = DownloadProtocolDialog(this)
                            dialog.show(supportFragmentManager)
                        } else {
                            DownloadManager.downloadGame(
                                gameinfo, GameManager.GetGameZipName(gameinfo.gameRoom),
                                GameManager.GetTemporaryPath()
                            )
                        }
                    }
                    DownloadProgressButton.STATE_DOWNLOADING -> {//下载中
                        downloadTask.stop()
                    }
                    DownloadProgressButton.STATE_PAUSE -> {//暂停
                        downloadTask.start()
                    }
                    DownloadProgressButton.STATE_FINISH -> { //已下载
                        // With sourceType 1 this screen closes before the game starts; any other
                        // value leaves it in the back stack.
                        if (sourceType == 1) {
                            finish()
                        }
                        GameManager.startGame(this);
                    }
                    else -> {}
                }
            }
        }

    }


    @JvmField
    var sourceType: Int = -1

    fun bindLmGameData(gameinfo: GameInfos) {
        // Labels are split on commas, and only the first three are shown. For "a,b,c,d", "d" is
        // dropped. A null label string leaves all three views untouched.
        val labels = gameinfo.gameLabel?.split(',')
        binding.gameName.setText(gameinfo.gameName)
        binding.gameDescribe.setText(gameinfo.gameBrief)
        labels?.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    binding.gameLabel1.setVisibility(View.VISIBLE)
                    binding.gameLabel1.setText(s)
                }
                1 -> {
                    binding.gameLabel2.setVisibility(View.VISIBLE)
                    binding.gameLabel2.setText(s)
                }
                2 -> {
                    binding.gameLabel3.setVisibility(View.VISIBLE)
                    binding.gameLabel3.setText(s)
                }
                else -> {}
            }
        }

        // The icon is loaded with a corner radius of 10.
        GlideInstance.glideRoundedCorners(gameinfo.gameIcon, binding.gameIcon, 10)

        binding.gameIntrodutionContent.setText(gameinfo.gameIntroduce)
        binding.gameOperationsContent.setText(gameinfo.gameOperation)

        //初始化图集控件
        binding.gameScreenshotRecyclerview.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val gameScreenShotAdapter = GameScrennShotAdapter()
        // A null screenshot string hides both the title and the list.
        if (gameinfo.gameScreenshot == null) {
            binding.gameScreenshotTitle.visibility = View.GONE
            binding.gameScreenshotRecyclerview.visibility = View.GONE
        } else {
            binding.gameScreenshotTitle.visibility = View.VISIBLE
            binding.gameScreenshotRecyclerview.visibility = View.VISIBLE
            // Each comma-separated entry becomes one image item.
            val images = gameinfo.gameScreenshot!!.split(",")
            gameScreenShotAdapter.addData(images)
            // Tapping any item opens the picture viewer with the whole list; the tapped position
            // is not passed.
            gameScreenShotAdapter.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/main/PictureView")
                    .withObject("mPictures", images)
                    .navigation()
            }
        }

        // The adapter is attached in both branches, even when the list is hidden.
        binding.gameScreenshotRecyclerview.adapter = gameScreenShotAdapter

    }

    class GameScrennShotAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_game_screenshort) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Each item string is loaded as an image URL, centre-cropped into the cell.
            GlideInstance.glidecenterCrop(item, holder.getView(R.id.image_screenshot))
        }
    }


    /**
     * Reads the "MainActivityStarted" flag from SharedPreferences and returns false when it is
     * unset.
     */
    fun isMainActivityStarted(): Boolean {
        return SPUtils.getInstance().getBoolean("MainActivityStarted", false)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Empty, because the title bar and download button use their own lambda listeners.
     */
    override fun onClick(v: View) {}
}
