// Stand-in for RxEasyHttp's com.zhouyou.http.model.ApiResult (the library is served by no registry).
// Written from this project's callers: the {code, msg, data} envelope every API answer is parsed into;
// subclasses (CustomApiResult, AppCustomApiResult) may override the getters and isOk().
package com.zhouyou.http.model;

public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Success is code 0. */
    public boolean isOk() {
        return code == 0;
    }
}
