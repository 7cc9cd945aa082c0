package com.dranonor.common.model.routeservice;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Java, so that Kotlin callers may use both property and method syntax on the getters.
 */
public interface ILoginRouterService extends IProvider {
    void loginByUserCode();

    String getAccount();

    String getPhoneNum();

    boolean isLogined();

    boolean isVip();

    String getVipCloseTime();

    String getAccessToken();

    String getRefreshAccessToken();

    String getUserCode();

    String getUserKey();

    void logOut();

    int getId();

    void getUserInfoByPhonenum();

    String getUserInfoToJson();

    void updateUserInfo(String userInfo);

    void updateInfoFromNet();

    int getChannelSignId();
}
