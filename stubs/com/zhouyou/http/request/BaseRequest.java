// Stand-in for RxEasyHttp's request base class (the library is served by no registry).
// Written from this project's callers: builds the OkHttp request (URL resolved against the base URL,
// common and own params, common headers), runs it off the main thread with enqueue, parses the
// {code, msg, data} envelope with Gson and calls the callback on the main thread.
package com.zhouyou.http.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one request through the shared OkHttp client. The URL is taken as given, or resolved
 * against EasyHttp's base URL when it does not parse alone. Common params come first, and the
 * request's own params replace any of the same name. The subclass's fill then sets the method and
 * body, and Gson parses the answer into the envelope type read from the callback's generic
 * superclass. That type falls back to Object when it is unbound. Errors and the success data are
 * posted to the main handler.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    /** Builds the method and body; the URL and headers are already set on the builder. */
    protected abstract void fill(Request.Builder builder, Map<String, String> allParams, HttpUrl.Builder url);

    /** The answer's envelope is ApiResult<T>, T being the callback's type argument. */
    public <T> void execute(CallBack<T> callBack) {
        Type dataType = resolveTypeArgument(callBack.getClass(), CallBack.class, 0);
        enqueue(TypeToken.getParameterized(ApiResult.class, dataType).getType(), callBack);
    }

    /** The answer's envelope is the proxy's first type argument (ApiResult or a subclass). */
    public <T> void execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        enqueue(resolveTypeArgument(proxy.getClass(), CallBackProxy.class, 0), proxy.getCallBack());
    }

    private <T> void enqueue(Type envelopeType, CallBack<T> callBack) {
        EasyHttp http = EasyHttp.getInstance();
        String tag = http.getDebugTag();
        HttpUrl base = http.getBaseUrl() == null ? null : HttpUrl.parse(http.getBaseUrl());
        HttpUrl target = HttpUrl.parse(url);
        if (target == null && base != null) {
            target = base.resolve(url);
        }
        if (target == null) {
            deliverError(callBack, new ApiException(ApiException.NETWORK_ERROR, "bad url: " + url));
            return;
        }
        Map<String, String> allParams = new LinkedHashMap<>(http.getCommonParams().urlParamsMap);
        allParams.putAll(params);
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> e : http.getCommonHeaders().headersMap.entrySet()) {
            headers.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        HttpUrl.Builder urlBuilder = target.newBuilder();
        Request.Builder builder = new Request.Builder().headers(headers.build());
        fill(builder, allParams, urlBuilder);
        Request request = builder.url(urlBuilder.build()).build();
        if (tag != null) {
            Log.d(tag, request.method() + " " + request.url());
        }
        http.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, new ApiException(ApiException.NETWORK_ERROR, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (tag != null) {
                        Log.d(tag, response.code() + " " + text);
                    }
                    if (!response.isSuccessful()) {
                        deliverError(callBack, new ApiException(response.code(), response.message()));
                        return;
                    }
                    ApiResult<T> result;
                    try {
                        result = GSON.fromJson(text, envelopeType);
                    } catch (RuntimeException e) {
                        deliverError(callBack, new ApiException(ApiException.PARSE_ERROR, e.getMessage(), e));
                        return;
                    }
                    if (result == null) {
                        deliverError(callBack, new ApiException(ApiException.PARSE_ERROR, "empty answer"));
                    } else if (!result.isOk()) {
                        deliverError(callBack, new ApiException(result.getCode(), result.getMsg()));
                    } else {
                        T data = result.getData();
                        EasyHttp.getInstance().getMainHandler().post(() -> callBack.onSuccess(data));
                    }
                } catch (IOException e) {
                    deliverError(callBack, new ApiException(ApiException.NETWORK_ERROR, e.getMessage(), e));
                }
            }
        });
    }

    private static void deliverError(CallBack<?> callBack, ApiException e) {
        EasyHttp.getInstance().getMainHandler().post(() -> callBack.onError(e));
    }

    /**
     * The actual type bound to {@code target}'s type parameter {@code index}, seen from {@code start}:
     * walks up the generic superclasses (so anonymous subclasses of non-generic subclasses work),
     * carrying the bindings of type variables along the way.
     */
    static Type resolveTypeArgument(Class<?> start, Class<?> target, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = start;
        while (c != null && c != target) {
            Type sup = c.getGenericSuperclass();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                c = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = c.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    next.put(vars[i], substitute(args[i], bound));
                }
            } else {
                c = (Class<?>) sup;
            }
            bound = next;
        }
        Type t = c == null ? null : bound.get(target.getTypeParameters()[index]);
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    private static Type substitute(Type t, Map<TypeVariable<?>, Type> bound) {
        if (t instanceof TypeVariable) {
            Type b = bound.get(t);
            return b == null ? t : b;
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            boolean changed = false;
            for (int i = 0; i < args.length; i++) {
                Type s = substitute(args[i], bound);
                changed |= s != args[i];
                args[i] = s;
            }
            return changed ? TypeToken.getParameterized(p.getRawType(), args).getType() : t;
        }
        return t;
    }
}
