// Stand-in for RxEasyHttp's com.zhouyou.http.exception.ApiException (the library is served by no registry).
// Written from this project's callers: the error handed to CallBack.onError, with the server's code and
// message, the HTTP status for an HTTP failure, or one of the codes below.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    /** The request could not be sent or its answer not read (I/O failure, bad URL). */
    public static final int NETWORK_ERROR = -1;
    /** The answer was not the expected JSON envelope. */
    public static final int PARSE_ERROR = -2;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
