/*
 * A bottom sheet that shows a game and lets the user download, update, pause, resume or launch it
 * after agreeing to the download protocol. The game comes from the arguments. onStart restores
 * both checkboxes from SpSettings, picks the main button's state from GameManager and installs the
 * state-driven click handler, while onResume fills in the name, brief, labels and icon. The
 * protocol link opens a page through the mine router service.
 */
package com.dranonor.main_module.ui.dialog

import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.baselibrary.widget.dialog.BaseBottomDialogFragment
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.main_module.databinding.DialogDownloadProtocolBinding
import com.dranonor.main_module.down.DownloadManager
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import kotlinx.coroutines.GlobalScope
import zlc.season.downloadx.download

class DownloadProtocolDialog() : BaseBottomDialogFragment<DialogDownloadProtocolBinding>() ,View.OnClickListener{
    // The game travels in the arguments, so the system can recreate the dialog with it.
    constructor(gameinfo: GameInfos) : this() {
        arguments = bundleOf("mGameInfos" to gameinfo)
    }

    /**
     * Read lazily from the arguments, and requireArguments throws if the dialog was made without
     * them.
     */
    val mGameInfos by lazy { requireArguments().getSerializable("mGameInfos") as GameInfos }

    override fun initData() {
        binding.btnDownloadProtocol.setOnClickListener(this)
        binding.btnGoProtol.setOnClickListener(this)
    }


    /**
     * Installed and outdated shows the update label, installed and current shows the launch label,
     * and not installed shows the get label. The button's state, not its text, drives the click
     * handler.
     */
    fun checkBtnState(gameinfo:GameInfos){
        if(GameManager.isExitstGame(gameinfo.gameId)){
            if(GameManager.isGameNeedUpdate(gameinfo)){
                binding.btnDownloadProtocol.setState(DownloadProgressButton.STATE_UPDATE)
                binding.btnDownloadProtocol.setCurrentText("更新")
            }else {
                binding.btnDownloadProtocol.setState(DownloadProgressButton.STATE_FINISH)
                binding.btnDownloadProtocol.setCurrentText("启动")
            }
        }else {
            binding.btnDownloadProtocol.setState(DownloadProgressButton.STATE_NORMAL)
            binding.btnDownloadProtocol.setCurrentText("获取")
        }
    }
    override fun onStart() {
        super.onStart()
        // Both boxes are set before their listeners are attached, so restoring them writes nothing
        // back, and after that every toggle is saved at once.
        binding.checkNoReminding.isChecked = SpSettings.isReminDialogCheckBoxNoRemind
        binding.checkAgreed.isChecked = SpSettings.isReminDialogCheckBoxHasReadProtocol
        binding.checkNoReminding.setOnCheckedChangeListener{ buttonView: CompoundButton?, isChecked: Boolean ->
            SpSettings.isReminDialogCheckBoxNoRemind = isChecked
        }
        binding.checkAgreed.setOnCheckedChangeListener{ buttonView: CompoundButton?, isChecked: Boolean ->
            SpSettings.isReminDialogCheckBoxHasReadProtocol = isChecked
        }
        checkBtnState(mGameInfos)
        obserDownloadTask()
    }



    fun obserDownloadTask(){
        // A new download task for the game URL, name and temporary path is built on every onStart.
        // Pausing and resuming act on this task, while a new download is started through
        // DownloadManager.
        var downName = GameManager.GetGameZipName(mGameInfos.gameRoom)
        var task =  GlobalScope.download(url=mGameInfos.gameRoom,saveName = downName,savePath = GameManager.GetTemporaryPath())
        // This replaces the listener set in initData, so onClick only ever handles the protocol
        // link.
        binding.btnDownloadProtocol.setOnClickListener {
            when (binding.btnDownloadProtocol.getState()) {
                // 0: not downloaded yet, 2: update available
                DownloadProgressButton.STATE_NORMAL, DownloadProgressButton.STATE_UPDATE ->{
                    // Starting or updating needs the agreement box ticked. Otherwise a toast asks
                    // the user to tick it and the dialog stays open.
                    if(!binding.checkAgreed.isChecked){
                        ToastUtils.showLong("请先勾选同意用户下载协议")
                    }else{
                        DownloadManager.downloadGame(mGameInfos,GameManager.GetGameZipName(mGameInfos.gameRoom),GameManager.GetTemporaryPath())
                        // The no-reminder choice only takes effect on a confirmed download, where
                        // it turns this dialog off for later downloads.
                        if(binding.checkNoReminding.isChecked){
                            SpSettings.setRemindGameDownloadProtocolDialog(false)
                        }
                        dismiss()
                    }
                }
                // 3: downloading, pause it
                DownloadProgressButton.STATE_DOWNLOADING ->{
                    task.stop()
                    binding.btnDownloadProtocol.setState(DownloadProgressButton.STATE_PAUSE)
                }
                // 6: installed, launch the game
                DownloadProgressButton.STATE_FINISH ->{
                    GameManager.startGame(mGameInfos)
                    dismiss()
                }
                // 4: paused, resume
                DownloadProgressButton.STATE_PAUSE ->{
                    task.start()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            gameName.text = mGameInfos.gameName
            gameDescribe.text = mGameInfos.gameBrief
            // Labels are comma-separated and only the first three are shown. For example, a value
            // with two labels fills the first two views and leaves the third as laid out.
            mGameInfos.gameLabel.split(',').forEachIndexed { index, label ->
                when (index) {
                    0 -> gameLabel1.apply {
                        text = label
                        visibility = View.VISIBLE
                    }
                    1 -> gameLabel2.apply {
                        text = label
                        visibility = View.VISIBLE
                    }
                    2 -> gameLabel3.apply {
                        text = label
                        visibility = View.VISIBLE
                    }
                }
            }
            GlideInstance.glideRoundedCorners(mGameInfos.gameIcon, gameIcon, 10)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onClick(v: View?) {
        when(v){
            // The dialog stays open while the protocol page is shown.
            binding.btnGoProtol ->{
                ARouter.getInstance()
                    .build("/mine/MineService")
                    .navigation().let {
                        (it as IMineRouterService).let { mine ->
                            mine.toUserDownloadProtocolPage()
                        }
                    }
            }
        }
    }
}
