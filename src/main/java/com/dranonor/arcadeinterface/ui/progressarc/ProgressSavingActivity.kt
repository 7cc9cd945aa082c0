/*
 * Full-screen activity that ARouter opens through PROGRESS_SAVING_ACTIVITY. onCreate inflates the
 * binding, sets it as content, then wires views in initView before initData runs. The back button
 * closes the screen.
 */
package com.dranonor.arcadeinterface.ui.progressarc

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dranonor.arcadeinterface.databinding.ActivityProgressSavingBinding
import com.dranonor.baselibrary.ARouterPath
import com.dranonor.baselibrary.utils.statusbar.StatusBarUtil
import kotlin.LazyThreadSafetyMode

@Route(path = ARouterPath.PROGRESS_SAVING_ACTIVITY)
class ProgressSavingActivity:AppCompatActivity() {
    /**
     * Created on first read, which is the setContentView call in onCreate. Later reads return the
     * same instance, so listeners attach to the views on screen.
     */
    private val binding: ActivityProgressSavingBinding by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) { ActivityProgressSavingBinding.inflate(layoutInflater) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.fullScreen(this)
        setContentView(binding.root)
        initView()
        initData()
    }

    fun initData() {
    }

    fun initView() {
        binding.mySave?.setOnClickListener {

        }
        // The safe call is needed because the generated binding types btnBack as nullable. When
        // the view exists, a tap finishes this activity.
        binding.btnBack?.setOnClickListener {
            finish()
        }
    }
}
