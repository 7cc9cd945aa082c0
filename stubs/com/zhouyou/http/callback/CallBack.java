// Stand-in for RxEasyHttp's com.zhouyou.http.callback.CallBack (the library is served by no registry).
// Written from this project's callers: the result of one request, delivered on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {
    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
