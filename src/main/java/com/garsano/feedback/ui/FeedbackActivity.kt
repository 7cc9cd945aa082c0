/*
 * Screen where a user writes feedback, picks a contact method from a spinner and submits both
 * through FeedbackViewModel. onCreate inflates the binding and then sets up the title bar, spinner
 * and submit button. After that it observes the view model's result, so that a success shows a
 * dialog and clears the text. Submissions are throttled by two values in SpSettings: the start
 * time of the current five-minute window and the count of submissions within it. Once the count
 * passes three within the window, VerifyCodeDialog must succeed before submitFeedBack runs, and
 * submitFeedBack updates the two values after each send.
 */
package com.garsano.feedback.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.XLog
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.baselibrary.widget.titlebar.TitleBarConfig
import com.garsano.feedback.R
import com.garsano.feedback.adapter.FeedbackSpinnerAdapter
import com.garsano.feedback.databinding.ActivityFeedbackBinding
import com.garsano.feedback.util.SpSettings
import com.garsano.feedback.viewmodel.FeedbackViewModel

class FeedbackActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before initView and initObserve run; both of them read it.
     */
    private lateinit var binding: ActivityFeedbackBinding
    val viewModel by viewModels<FeedbackViewModel>()

    // 联系方式
    var feedbackWay = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)

        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        initView()

        initObserve()

    }

    private fun initObserve() {
        viewModel.mFeedBackResult.observe(this) {
            // Only a true result acts, so on failure the typed text stays in place and the user
            // can retry.
            if (it) {
                // 提交成功
                FeedbackSuccessDialog().show(supportFragmentManager)
                binding.feedbackContent.setText("")
            }
        }
    }

    private fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()

            .init()

        initTitleBar()
        binding.submitFeedback.setOnClickListener(this)

        val adapter = FeedbackSpinnerAdapter(this)
        binding.contactInformationSelector.adapter = adapter

        binding.contactInformationSelector.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stores the adapter's text for the chosen position, and stays empty until the
                    // spinner reports a selection.
                    feedbackWay = adapter.getItem(position)
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }

            }
    }


    private fun initTitleBar() {
        binding.titleBar.setConfig(TitleBarConfig.Builder().apply {
            setShowBackBtn(true)
            setShowLeftText(true)
            setLeftText(getString(R.string.online_feedback))
            setShowTitle(false)
        }.build())

        // 0 为返回按钮
        binding.titleBar.setListener { id ->
            when (id) {
                0 -> {
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.submitFeedback) {
            val feedback = binding.feedbackContent.text.toString().trim()
            if (feedback.isEmpty()) {
                ToastUtils.showLong(R.string.feedback_content_empty_remind)
                return
            }

            // After trimming, content of one to three characters is refused; "ok" is rejected
            // while "good" passes.
            if (feedback.length <= 3) {
                ToastUtils.showLong(R.string.feedback_content_too_simmple_remind)
                return
            }

            val times = SpSettings.feedbacksubmitTimesWith5Minus
            val localTime = SpSettings.feedbacksubmitTime
            val currentTime = System.currentTimeMillis()

            // getTimeSpan gives the absolute gap in whole minutes, so 5 minutes 59 seconds counts
            // as 5 and still needs verification. For example, a count of 4 with the window started
            // 2 minutes ago shows the dialog, while the same count 6 minutes later submits
            // directly. When no window exists yet (start -1), the gap is huge, so the dialog never
            // shows.
            if (times > 3 && TimeUtils.getTimeSpan(
                    currentTime,
                    localTime,
                    TimeConstants.MIN
                ) <= 5
            ) {

                // A wrong code only shows a toast and sends nothing, so the user must press submit
                // again to get a new dialog.
                val dialog = VerifyCodeDialog().setRightClick {
                    if (it) {
                        submitFeedBack()

                    } else {
                        ToastUtils.showLong("验证码错误")
                    }
                }

                dialog.show(supportFragmentManager)
            } else {
                submitFeedBack()
            }
        }
    }


    /**
     * Reads the fields afresh when called, so the path through the verify dialog sends whatever
     * the fields hold at that moment.
     */
    fun submitFeedBack() {
        val feedback = binding.feedbackContent.text.toString().trim()
        val feedbackContact = binding.contactInformationContent.text.toString()

        // The request goes out before the counters change, so the counters track attempts and not
        // confirmed submissions.
        viewModel.submitFeedback(feedbackWay, feedback, feedbackContact)

        val currentTime = System.currentTimeMillis()
        val localTime = SpSettings.feedbacksubmitTime
        val times = SpSettings.feedbacksubmitTimesWith5Minus

        // -1 means no window has started, so the first send starts the window at the current time.
        if (localTime == -1L) {
            //第一次使用
            SpSettings.feedbacksubmitTime = currentTime
            SpSettings.feedbacksubmitTimesWith5Minus = times + 1
        } else {
            XLog.i(
                "时间过了" + TimeUtils.getTimeSpan(
                    currentTime, localTime, TimeConstants.MIN
                ) + "分钟"
            )

            // A window older than five whole minutes restarts: a start 7 minutes ago with count 5
            // becomes now with count 1, while a start 3 minutes ago with count 2 becomes count 3.
            if (TimeUtils.getTimeSpan(
                    currentTime,
                    localTime,
                    TimeConstants.MIN
                ) > 5
            ) {
                SpSettings.feedbacksubmitTime = currentTime
                SpSettings.feedbacksubmitTimesWith5Minus = 1
            } else {
                SpSettings.feedbacksubmitTimesWith5Minus = times + 1
            }
        }
    }

}
