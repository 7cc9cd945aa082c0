/*
 * Test screen that downloads the URL typed into a field to "mf.apk" in the app's external
 * documents folder, under mf/temporary. Each press with a non-empty field creates and starts a new
 * download task and collects its state flow.
 */
package com.sy.test

import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.dranonor.baselibrary.BaseApp
import com.sy.test.databinding.ActivitySyactivityBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import zlc.season.downloadx.download

class SYActivity : AppCompatActivity() {
    /**
     * The initializer also calls setContentView, so the first access in onCreate both inflates the
     * layout and shows it.
     */
    val binding by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { ActivitySyactivityBinding.inflate(layoutInflater).apply { setContentView(root) } })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btDown.setOnClickListener {
            if (binding.etUrl.text.toString().isNotEmpty()) {
                // The task is created in GlobalScope, so the download itself is not bound to this
                // activity's lifetime.
                val downloadTask = GlobalScope.download(
                    binding.etUrl.text.toString(), "mf.apk", BaseApp.context.getExternalFilesDir(
                        Environment.DIRECTORY_DOCUMENTS
                    ).toString() + "/mf/temporary/"
                )
                // This collection runs in the activity's scope and ends with it.
                downloadTask.state().onEach {
                    it.downloaded
                }.launchIn(lifecycleScope)
                // State collection is set up before start, so updates from the beginning of the
                // download reach the collector.
                downloadTask.start()
            } else {
                ToastUtils.showShort("请输入下载地址")
            }
        }

    }


}
