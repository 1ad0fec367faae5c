package com.ixvivia.northsalt.http;

import com.ixvivia.northsalt.utils.ToastUtil;

/**
 * Callback of HttpManager.request. T is read from the subclass's type argument: String gets the
 * raw reply, any other type is parsed from JSON.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T result);

    public void onError(Exception e, String errorText) {
        ToastUtil.showShort(errorText);
    }

    /**
     * Called once after onSuccess or onError.
     */
    public void onFinished() {
    }

    /**
     * The reply stored by an earlier request, given before the request is sent (cache enabled only).
     */
    public void onCache(T result) {
    }
}
