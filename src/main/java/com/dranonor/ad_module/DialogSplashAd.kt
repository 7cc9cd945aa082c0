/*
 * Shows a splash ad in a full-screen dialog with the system bars hidden and a skip countdown.
 * initData starts the countdown for advIndexTime seconds. When it finishes, it opens the main page
 * and finishes the host activity. Tapping the countdown only calls clickSkip, so the caller
 * decides where to go next. Tapping the image opens the main page, runs the ad jump, finishes the
 * activity and then calls clickAd.
 */
package com.dranonor.ad_module

import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.ad_module.databinding.DialogSplashAdBinding
import com.dranonor.ad_module.ui.CountDownView
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService

class DialogSplashAd(
    val adInfo: AdBean,
    val clickSkip: (() -> Unit)? = null,
    val clickAd: (() -> Unit)? = null
) :
    BaseDialogFragment<DialogSplashAdBinding>(), View.OnClickListener {


    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        dialog?.window?.run {
            attributes.gravity = Gravity.BOTTOM
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        GlideInstance.glidecenterCrop(adInfo.advImg,binding.adImage);



    }

    override fun initData() {
        binding.run {
            countdownView.setOnClickListener(this@DialogSplashAd)
            adImage.setOnClickListener(this@DialogSplashAd)
            countdownView.setCountDownTimerListener(object : CountDownView.CountDownTimerListener {
                override fun onFinishCount() {
                    toMainActivity()
                    requireActivity().finish()
                }

                override fun onStartCount() {

                }

            })
            // advIndexTime is counted in seconds, so a value of 5 starts a 5000 ms countdown.
            countdownView.start(1000L * adInfo.advIndexTime)
        }



    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the countdown keeps onFinishCount from navigating or finishing the activity
        // after the dialog is destroyed.
        binding.countdownView.cancel()
    }


    private fun toMainActivity() {
        ARouter.getInstance().build("/main/MainPage").navigation()
        // Passing zero for both animations makes the switch from splash to main page instant.
        requireActivity().overridePendingTransition(0,0);
    }


    override fun onClick(v: View?) {
        when (v) {
            binding.countdownView -> {
                clickSkip?.invoke()
            }

            binding.adImage -> {
                // The main page is started before the ad jump, and the host activity is finished
                // afterward. This way an ad tap always leaves the splash screen, whatever the jump
                // does.
                toMainActivity()
                (ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService)
                    .adJump(
                        adInfo,
                        requireActivity()
                    )


                requireActivity().finish()
                clickAd?.invoke()
            }
        }
    }

}
