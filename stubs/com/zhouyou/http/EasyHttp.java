// Stand-in for RxEasyHttp's com.zhouyou.http.EasyHttp (the library is served by no registry).
// Written from this project's callers: one global client with a base URL, common headers and params,
// handing each request to OkHttp and delivering the parsed answer on the main thread.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Application sContext;
    private static volatile EasyHttp sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private String baseUrl;
    private String debugTag;
    private long connectTimeoutMs = 60_000;
    private long readTimeoutMs = 60_000;
    private long writeTimeoutMs = 60_000;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("EasyHttp.init(Application) has not been called");
        }
        return sContext;
    }

    public static EasyHttp getInstance() {
        if (sInstance == null) {
            synchronized (EasyHttp.class) {
                if (sInstance == null) {
                    sInstance = new EasyHttp();
                }
            }
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Relative request URLs resolve against this one. */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Merges into the headers sent with every request; a header of the same name is replaced. */
    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.put(commonHeaders);
        }
        return copy;
    }

    /** Merges into the params sent with every request. */
    public EasyHttp addCommonParams(HttpParams params) {
        synchronized (commonParams) {
            commonParams.put(params);
        }
        return this;
    }

    public HttpParams getCommonParams() {
        HttpParams copy = new HttpParams();
        synchronized (commonParams) {
            copy.put(commonParams);
        }
        return copy;
    }

    public synchronized EasyHttp setConnectTimeout(long millis) {
        connectTimeoutMs = millis;
        client = null;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long millis) {
        readTimeoutMs = millis;
        client = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long millis) {
        writeTimeoutMs = millis;
        client = null;
        return this;
    }

    /** With isDebug, each request's URL and answer are written to the log under this tag. */
    public EasyHttp debug(String tag, boolean isDebug) {
        debugTag = isDebug ? tag : null;
        return this;
    }

    public String getDebugTag() {
        return debugTag;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
