// Stand-in for RxEasyHttp's com.zhouyou.http.request.GetRequest (the library is served by no registry).
// Written from this project's callers: a GET whose params (common ones first) go into the query string.
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void fill(Request.Builder builder, Map<String, String> allParams, HttpUrl.Builder url) {
        for (Map.Entry<String, String> e : allParams.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        builder.get();
    }
}
