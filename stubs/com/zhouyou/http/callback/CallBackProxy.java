// Stand-in for RxEasyHttp's com.zhouyou.http.callback.CallBackProxy (the library is served by no
// registry). Written from this project's callers: always subclassed (often anonymously), so the envelope
// type T (ApiResult or a subclass) is read from the subclass's generic superclass.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }
}
