// Stand-in for RxEasyHttp's com.zhouyou.http.model.HttpParams (the library is served by no registry).
// Written from this project's callers: an ordered name -> value map of request parameters.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    /** Adds all of the other params, replacing those of the same name. */
    public void put(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }
}
