/*
 * Shows one ad image in a full-screen dialog with a dimmed backdrop. onStart sizes the window and
 * the image from the screen metrics, then loads the image. initData points both the close button
 * and the image at onClick. Tapping close dismisses the dialog. Tapping the image dismisses it
 * when typeFrom is 3; otherwise it first passes the AdBean to the routed ad service's adJump.
 */
package com.dranonor.ad_module

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.ad_module.databinding.DialogAdBinding
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService

class DialogAd(val typeFrom: Int, val adData: AdBean) :
    BaseDialogFragment<DialogAdBinding>(), View.OnClickListener {

    override fun onStart() {
        super.onStart()
        val dialog: Dialog = dialog ?: return
        val window = dialog.window!!
        val windowParams = window.attributes
        windowParams.dimAmount = 0.6f
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        windowParams.flags =
            windowParams.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        val dm = DisplayMetrics()
        activity?.windowManager!!.defaultDisplay.getMetrics(dm)
        // Multiplying by 1 leaves the window exactly at the screen's full width and height.
        dialog.window?.setLayout((dm.widthPixels * 1), (dm.heightPixels * 1))
        window.attributes = windowParams

        // Two thirds of the screen width, height keeps the ad image's aspect ratio
        val layoutParams = binding.adImage.layoutParams
        layoutParams.width = dm.widthPixels / 3 * 2
        // This uses integer math. On a 1080-pixel-wide screen the width is 1080/3*2 = 720, and a
        // 600x400 ad gets a height of 720*400/600 = 480. An adData.width of 0 throws an
        // ArithmeticException.
        layoutParams.height = dm.widthPixels / 3 * 2 * adData.height / adData.width
        binding.adImage.layoutParams = layoutParams
        this.dialog!!.setCancelable(isCancelable)


        // A transparent window background lets only the dim and the dialog's own layout show.
        window.setBackgroundDrawable(ColorDrawable(0))
        // A gravity of -1 means none was chosen, so the window keeps its default placement.
        if (gravity != -1) window.setGravity(gravity)
        GlideInstance.glidecenterCrop(adData.advImg,binding.adImage);

    }

    override fun initData() {
        binding.btnClose.setOnClickListener(this)
        binding.adImage.setOnClickListener(this)


    }

    override fun onClick(v: View?) {

        when (v) {
            binding.btnClose -> {
                dismiss()
            }


            binding.adImage -> {
                // When typeFrom is 3, tapping the image does no jump and only closes the dialog.
                if (typeFrom == 3) {
                    dismiss()
                } else {
                    (ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService)
                        .adJump(
                            adData,
                            requireActivity()
                        )

                    dismiss()
                }


            }
        }
    }

}
