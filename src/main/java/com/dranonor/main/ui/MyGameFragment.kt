/*
 * Shows the user's game list in a RecyclerView and adds a manage mode that reveals a checkbox on
 * each item plus a bottom delete bar. The list is first filled from MyGameViewModel's LiveData.
 * After that, RefreshLocalGamesData events from EventBus add or remove single items. After either
 * path, checkEmptyData switches the empty view and the manage button. Tapping an item opens the
 * detail page through ARouter. Tapping its download button starts, pauses, resumes or launches,
 * depending on the button's state. Deletion goes through a confirm dialog and then
 * GameManager.removeLmGameData.
 */
package com.dranonor.main.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.dranonor.baselibrary.widget.dialog.ConfirmDialogFragment
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.MyGameAdapter
import com.dranonor.main_module.databinding.FragmentMyGameBinding
import com.dranonor.main_module.down.DownloadManager
import com.dranonor.main_module.event.RefreshLocalGamesData
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.viewmodel.MyGameViewModel

import kotlinx.coroutines.GlobalScope

import me.jessyan.autosize.AutoSize

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zlc.season.downloadx.download
import zlc.season.downloadx.core.DownloadTask

class MyGameFragment : Fragment(), View.OnClickListener, OnItemClickListener,
    OnItemChildClickListener {
    /**
     * Assigned in onCreateView; every method that touches views needs it to have been set first.
     */
    lateinit var binding: FragmentMyGameBinding

    val viewModel: MyGameViewModel by viewModels()

    /**
     * Built lazily on first access in initView, starting from an empty list. Registering
     * btnOptGame as a child-click id is what routes download-button taps to onItemChildClick
     * instead of onItemClick.
     */
    private val myGameAdapter: MyGameAdapter by lazy {
        MyGameAdapter(viewModel, getGameItemData()).apply {
            animationEnable = true
            addChildClickViewIds(R.id.btnOptGame)  //item上下载按钮id
            setOnItemChildClickListener(this@MyGameFragment)
            setOnItemClickListener(this@MyGameFragment)
        }
    }

    /*
    是否显示删除游戏状态
     */
    var isShowDeleteGameUI = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws on double registration, hence the check. Registration lasts from
        // onCreate to onDestroy, which is longer than the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        XLog.i("MyGameFragment onCreate")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation so the inflated dimensions use the adjusted density.
        AutoSize.autoConvertDensity(activity, 480f, true)  //按设计宽度适配屏幕密度
        binding = FragmentMyGameBinding.inflate(inflater, container, false)
        val view = binding.root
        // initView must run first so the adapter is attached before data arrives. Calling initData
        // before initObserve still works because LiveData hands its latest value to a new
        // observer.
        initView()
        initData()
        initObserve()
        XLog.i("MyGameFragment onCreateView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        XLog.i("MyGameFragment onViewCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        XLog.i("MyGameFragment onAttach")
    }

    override fun onStart() {
        super.onStart()
        XLog.i("MyGameFragment onStart")
    }

    override fun onResume() {
        super.onResume()
        XLog.i("MyGameFragment onResume")
    }

    override fun onPause() {
        super.onPause()
        XLog.i("MyGameFragment onPause")
    }

    override fun onStop() {
        super.onStop()
        XLog.i("MyGameFragment onStop")
    }

    override fun onDetach() {
        super.onDetach()
        XLog.i("MyGameFragment onDetach")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().apply {
            if (isRegistered(this@MyGameFragment)) {
                unregister(this@MyGameFragment)
            }
        }
        XLog.i("MyGameFragment onDestroy")
    }

    /*
        刷新本地游戏数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(changedGameDatas: RefreshLocalGamesData) {
        changedGameDatas.apply {
            this.gameInfos.forEach {
                // New items copy the current manage mode and start unchecked, so they match the
                // rest of the list.
                if (this.isAdd) {
                    it.showDeleteGameCheckbox = isShowDeleteGameUI
                    it.checked = false
                    // 添加一条内容
                    myGameAdapter.addData(it)
                } else {
                    // Removal relies on the adapter finding an item that matches the one carried
                    // by the event.
                    myGameAdapter.remove(it)
                }
            }
        }

        //移除、添加游戏后检查列表是否为空
        checkEmptyData()
    }

    private fun initView() {
        initTitleBar()
        binding.btnManage.setOnClickListener(this)
        binding.allSelectLayout.setOnClickListener(this)
        binding.deleteLayout.setOnClickListener(this)
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = myGameAdapter
        }
    }

    private fun initData() {
        viewModel.getMyGames()
    }

    private fun initObserve() {
        // isChecked is read after the click has toggled it, so it is the new state.
        binding.allSelectCheckbox.setOnClickListener {
            selectAllItems(binding.allSelectCheckbox.isChecked)
        }
        //监听本地游戏列表
        viewModel.mMyGamesData.observe(viewLifecycleOwner) {
            // setList replaces the whole list with the fetched games.
            myGameAdapter.setList(it)
            checkEmptyData()
        }

        //监听删除多选框
        viewModel.mDeleGameCheckBoxChange.observe(viewLifecycleOwner) {
            // Recomputed on each checkbox change. For example, with 3 games and 2 checked the
            // header box is unchecked; checking the third makes it checked.
            binding.allSelectCheckbox.isChecked = isAllGamesSelected()
        }
    }

    fun checkEmptyData() {
        // The empty view is set only when the list is empty. The adapter shows it only while there
        // is no data.
        if (myGameAdapter.data.size == 0) {
            //显示空视图
            myGameAdapter.setEmptyView(R.layout.empty_view)
            //隐藏管理按钮
            binding.btnManage.visibility = View.GONE
        } else {
            binding.btnManage.visibility = View.VISIBLE
        }
    }

    /*
    列表的初始数据，为空列表
     */
    private fun getGameItemData(): ArrayList<GameInfos> {
        return arrayListOf()
    }

    override fun onClick(v: View?) {
        // The manage button toggles between manage mode and normal mode.
        if (v == binding.btnManage) {
            if (isShowDeleteGameUI) {
                showDeleteGameUI(false)
            } else {
                showDeleteGameUI(true)
            }

        } else if (v == binding.allSelectLayout) {
            // performClick toggles the checkbox and fires its listener, so tapping anywhere in the
            // row acts like tapping the checkbox.
            binding.allSelectCheckbox.performClick()
        } else if (v == binding.deleteLayout) {
            // Without a selection the user only gets a toast and no dialog opens.
            if (isNoGameSelected()) {
                ToastUtils.showLong("一个游戏都没有选择")
            } else {
                //弹出提示框
                val dialogFragment = ConfirmDialogFragment.newInstance().apply {
                    setCancelOutside(true)
                    setTitle("确认是否删除游戏")
                    leftClicks("取消", true) {}
                    rightClicks("删除", true) {
                        // After confirming, the selected games are deleted and then manage mode is
                        // left.
                        delteSelectedGames()
                        showDeleteGameUI(false)
                    }
                }

                dialogFragment?.let {
                    childFragmentManager.run {
                        beginTransaction().let {
                            // Any dialog already shown under the same tag is removed in the same
                            // transaction, so repeated taps do not stack dialogs.
                            // DialogFragment.show commits this transaction, and the back-stack
                            // entry lets Back dismiss it.
                            findFragmentByTag("confirm_dialog")?.run {
                                it.remove(this)
                            }
                            it.addToBackStack(null)
                            dialogFragment.show(it, "confirm_dialog")
                        }
                    }
                }
            }

        }
    }

    /**
     * 判断是否都选择了,选择的数量==整个列表数
     */
    fun isAllGamesSelected(): Boolean {
        // An empty list gives 0 == 0, which is true.
        return getSelectedGames().size == myGameAdapter.data.size
    }

    /**
     * 判断是否都没选择,选择的数量==0
     */
    fun isNoGameSelected(): Boolean {
        return getSelectedGames().size == 0
    }

    /**
     * 获得选择了的游戏
     */
    fun getSelectedGames(): List<GameInfos> {
        val checklistGames = arrayListOf<GameInfos>()
        // Scans the adapter's list in order and keeps each item whose checked flag is set.
        myGameAdapter.data.forEach {
            if (it.checked) {
                checklistGames.add(it)
            }
        }
        return checklistGames
    }

    //删除选择的游戏
    fun delteSelectedGames() {
        val checklistGames = getSelectedGames()
        // This only calls GameManager; the list is not changed here.
        GameManager.removeLmGameData(checklistGames)
    }

    /*
        全选/全不选
     */
    fun selectAllItems(isSelect: Boolean) {
        // Sets every flag and then redraws the whole list, because every row's checkbox may
        // change.
        myGameAdapter.data.forEach {
            it.checked = isSelect
        }
        myGameAdapter.notifyDataSetChanged()
    }

    /**
     * 显示、隐藏删除视图和底部删除控件
     */
    fun showDeleteGameUI(isShow: Boolean) {
        // Changes each item's checkbox flag and then redraws every row.
        myGameAdapter.data.forEach {
            it.showDeleteGameCheckbox = isShow
        }
        myGameAdapter.notifyDataSetChanged()
        //控制底部删除的显示
        binding.deleteGamesControl.visibility =
            if (isShow) View.VISIBLE else View.GONE
        //改变管理按钮的文字
        binding.btnManage.setText(if (isShow) R.string.cancel else R.string.manage)
        // onClick and onEvent both read this flag, so it must match what is on screen.
        isShowDeleteGameUI = isShow
    }

    private fun initTitleBar() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getOrNull skips a stale position. The GameInfos is passed to the detail page under the
        // key "mGameInfos".
        adapter.data.getOrNull(position)?.let { it as GameInfos }?.run {
            ARouter.getInstance()
                .build("/main/GameDetailPage")
                .withSerializable("mGameInfos", this).navigation()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // btnOptGame is the only child view registered, but the id is still checked.
        if (view.id == R.id.btnOptGame) {
            adapter.data.getOrNull(position)?.let { it as GameInfos }?.run {
                //下载按钮监听事件
                obserDownloadTask(view as DownloadProgressButton, this)
            }
        }
    }


    /*
    下载按钮监听
     */
    fun obserDownloadTask(
        downloadBtn: DownloadProgressButton,
        gameinfo: GameInfos
    ) {
        val gameRoom = gameinfo.gameRoom
        val zipName = GameManager.GetGameZipName(gameRoom)
        // gameRoom is the download source and zipName is the file name inside GameManager's
        // temporary path. The returned task is used only by the pause and resume branches.
        val task = GlobalScope.download(
            gameRoom,
            zipName,
            GameManager.GetTemporaryPath()
        )
        // The button's state picks the action. Normal or update starts a download through
        // DownloadManager, downloading stops the task, paused restarts it, and finished launches
        // the game. Any other state does nothing.
        when (downloadBtn.getState()) {
            // 开始下载
            DownloadProgressButton.STATE_NORMAL, DownloadProgressButton.STATE_UPDATE -> {
                DownloadManager.downloadGame(
                    gameinfo,
                    GameManager.GetGameZipName(gameRoom),
                    GameManager.GetTemporaryPath()
                )
            }
            // 暂停下载
            DownloadProgressButton.STATE_DOWNLOADING -> task.stop()

            // 继续下载
            DownloadProgressButton.STATE_PAUSE -> task.start()
            // 启动游戏
            DownloadProgressButton.STATE_FINISH -> GameManager.startGame(gameinfo)
        }
    }


}
