// Stand-in for RxEasyHttp's com.zhouyou.http.callback.SimpleCallBack (the library is served by no
// registry). Written from this project's callers, which subclass it anonymously with the data type.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
