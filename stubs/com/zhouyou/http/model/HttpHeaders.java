// Stand-in for RxEasyHttp's com.zhouyou.http.model.HttpHeaders (the library is served by no registry).
// Written from this project's callers: an ordered name -> value map of request headers.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /** Adds all of the other headers, replacing those of the same name. */
    public void put(HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }
}
