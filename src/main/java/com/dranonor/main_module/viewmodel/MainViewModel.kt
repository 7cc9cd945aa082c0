/*
 * Gets the main page's ad from the ad route service and exposes it read-only. Call getAd, then
 * observe getAdInfo.
 */
package com.dranonor.main_module.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService

class MainViewModel : ViewModel() {
    private val mAdLiveData = MutableLiveData<AdBean?>()

    /** Asks for the main page's ad (type 2); null when there is none. */
    fun getAd() {
        (ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService).getAdInfo(2) {
            mAdLiveData.value = it
        }
    }

    /**
     * This is a read-only view of the same holder that getAd's callback writes.
     */
    fun getAdInfo(): LiveData<AdBean?> = mAdLiveData
}
