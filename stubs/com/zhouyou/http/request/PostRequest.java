// Stand-in for RxEasyHttp's com.zhouyou.http.request.PostRequest (the library is served by no registry).
// Written from this project's callers: a POST whose body is the JSON given to upJson (params then go
// into the query string), or else a form of the params.
package com.zhouyou.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected void fill(Request.Builder builder, Map<String, String> allParams, HttpUrl.Builder url) {
        if (json != null) {
            for (Map.Entry<String, String> e : allParams.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.post(RequestBody.create(json, JSON));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : allParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.post(form.build());
        }
    }
}
