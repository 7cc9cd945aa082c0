package com.dranonor.baselibrary.javahttp;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranonor.common.model.bean.AdBean;
import com.dranonor.common.model.routeservice.IAdRouterService;

import kotlin.Unit;

/**
 * The welcome screen's splash ad: null when the server has none.
 */
public class WelcomModel extends ViewModel {
    /** The ad type of the splash screen. */
    private static final int SPLASH_AD_TYPE = 1;

    public final MutableLiveData<AdBean> adInfoLiveData = new MutableLiveData<>();

    public void getAd() {
        IAdRouterService adService = (IAdRouterService) ARouter.getInstance().build("/ad/AdService").navigation();
        adService.getAdInfo(SPLASH_AD_TYPE, adInfo -> {
            adInfoLiveData.setValue(adInfo);
            return Unit.INSTANCE;
        });
    }
}
