package com.ixvivia.northsalt.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

/**
 * 描述：进度条
 */
public class ProgressUtil {

    /**
     * One dialog shared across the app; it keeps a reference to the context it was created with.
     */
    static ProgressDialog myDialog;

    public static ProgressDialog show(Context context) {
        return show(context, null);
    }

    public static ProgressDialog show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "加载中···";
        }
        /**
         * 1.同一个对象 一个弹框 不能多次弹出<br/>
         * 2.context 变化时 不管同一个对象 还是不同对象 都需要重新启动
         **/
        // The dialog's own context is a theme wrapper around the one it was made with.
        if (myDialog == null || ((ContextWrapper) myDialog.getContext()).getBaseContext() != context) {
            // ProgressDialog.show already displays the dialog. msg applies only when a new dialog
            // is created here; reusing the same context keeps the earlier message.
            myDialog = ProgressDialog.show(context, null, msg);
            myDialog.setCanceledOnTouchOutside(true);
        }
        try {
            // Exceptions from show are only logged, and the dialog is returned anyway.
            myDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return myDialog;
    }

    /**
     * Only dismisses; the instance is kept for the next show with the same context.
     */
    public static void stop() {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }


}
