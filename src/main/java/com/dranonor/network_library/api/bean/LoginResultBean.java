package com.dranonor.network_library.api.bean;

/**
 * The outcome of a login request, with the message to show.
 */
public class LoginResultBean {
    private final boolean success;
    private final String msg;

    public LoginResultBean(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
