/*
 * Wraps xUtils HTTP calls behind a builder-made configuration of method, timeout, progress dialog
 * and reply cache. request works out the reply type from the callback's type argument and, if
 * caching is on, hands back the last stored reply for the same URI through onCache. It then sends
 * the request, parses the reply with GsonUtil, calls onSuccess or onError, and finally calls
 * onFinished. When caching is on, a successful and parsable reply replaces the stored one. One
 * HttpManager can serve many requests, since it keeps only its configuration.
 */
package com.ixvivia.northsalt.http;

import android.content.Context;

import com.ixvivia.northsalt.interfaces.impl.RequestCacheDBImpl;
import com.ixvivia.northsalt.model.entity.RequestCacheModel;
import com.ixvivia.northsalt.utils.GsonUtil;
import com.ixvivia.northsalt.utils.ProgressUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpManager {

    private Context context;
    private HttpMethod httpMethod;
    private boolean cacheEnable;
    private int connectTimeOut;

    private HttpManager(Builder builder) {
        context = builder.context;
        httpMethod = builder.httpMethod;
        cacheEnable = builder.cacheEnable;
        connectTimeOut = builder.connectTimeOut;
    }

    public RequestParams params(String url) {
        return new RequestParams(url);
    }

    public <T> void request(RequestParams params, final RequestCallBack<T> callBack) {
        final Type type = getResultType(callBack);
        // The URI is the cache key, so two requests with the same URI share one stored reply.
        final String pathKey = params.getUri();
        final RequestCacheDBImpl cacheDB = cacheEnable ? new RequestCacheDBImpl() : null;
        if (cacheDB != null) {
            final RequestCacheModel cache = cacheDB.getCache(pathKey);
            // A stored reply that fails to parse is only logged and skipped; the network request
            // still goes out.
            if (cache != null && cache.getResult() != null) {
                // Delivered on the main thread after the caller's current work, like a reply.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.onCache(HttpManager.<T>parse(cache.getResult(), type));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // A timeout of 0 or less leaves the xUtils default in place.
        if (connectTimeOut > 0) {
            params.setConnectTimeout(connectTimeOut);
        }
        if (context != null) {
            ProgressUtil.show(context);
        }
        x.http().request(httpMethod, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T data;
                try {
                    data = parse(result, type);
                } catch (Exception e) {
                    // On a parse failure the cache is not overwritten and onSuccess is skipped;
                    // xUtils still calls onFinished afterwards.
                    callBack.onError(e, "数据解析失败");
                    return;
                }
                if (cacheDB != null) {
                    RequestCacheModel cache = new RequestCacheModel();
                    cache.setPathKey(pathKey);
                    cache.setResult(result);
                    cacheDB.saveCache(cache);
                }
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Throwables that are not Exceptions, such as Errors, are wrapped so the callback
                // always receives an Exception.
                callBack.onError(ex instanceof Exception ? (Exception) ex : new Exception(ex), "网络请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // xUtils calls onFinished after this as well.
            }

            @Override
            public void onFinished() {
                // Mirrors the show above, so the dialog is closed whether the request succeeded,
                // failed or was cancelled.
                if (context != null) {
                    ProgressUtil.stop();
                }
                callBack.onFinished();
            }
        });
    }

    /**
     * The type argument of the callback's class, e.g. JsonModel&lt;?, TradeModel&gt; for
     * new RequestCallBack&lt;JsonModel&lt;?, TradeModel&gt;&gt;() {...}.
     */
    private static Type getResultType(RequestCallBack<?> callBack) {
        Type superType = callBack.getClass().getGenericSuperclass();
        // Only a direct parameterized subclass yields its argument: new RequestCallBack<Kinds>()
        // {} gives Kinds, while a class whose superclass is a non-generic subclass falls back to
        // String.
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String result, Type type) {
        // Identity check on the type: String means the raw body is returned unparsed.
        if (type == String.class) {
            return (T) result;
        }
        return GsonUtil.GsonToBean(result, type);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults are POST, no cache, no progress dialog, and a timeout of 0, which keeps the
         * library default.
         */
        private HttpMethod httpMethod = HttpMethod.POST;
        private boolean cacheEnable;
        private int connectTimeOut;

        /**
         * A progress dialog is shown on this context while a request runs.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setHttpMethod(HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public Builder setConnectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public HttpManager build() {
            return new HttpManager(this);
        }
    }
}
