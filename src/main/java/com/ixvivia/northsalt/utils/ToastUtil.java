/*
 * Shows short toasts on the context returned by BaseApplication.getContext(), and skips the toast
 * whenever that context is null.
 */
package com.ixvivia.northsalt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvivia.northsalt.base.BaseApplication;

public class ToastUtil {

    /**
     * Empty or null text shows nothing.
     */
    public static void showShort(String msg) {
        Context context = BaseApplication.getContext();
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resource-id overload has no emptiness check; the id goes to Toast.makeText as given.
     */
    public static void showShort(int resId) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
