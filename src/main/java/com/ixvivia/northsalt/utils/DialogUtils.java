/*
 * Shows a two-button AlertDialog and forwards the positive click, the negative click and the
 * dismissal to one DialogCallBack, which must not be null.
 */
package com.ixvivia.northsalt.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.interfaces.DialogCallBack;

public class DialogUtils {

    /**
     * Confirm dialog without title, buttons R.string.confirm / R.string.cancle.
     */
    public static void show(Context context, String message, DialogCallBack callBack) {
        show(context, 0, message, R.string.confirm, R.string.cancle, callBack);
    }

    /**
     * titleRes 0 shows no title.
     */
    public static void show(Context context, int titleRes, String message, int positiveRes, int negativeRes,
                            final DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 0 is never a valid resource id, so it marks "no title".
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositive();
            }
        });
        builder.setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onNegative();
            }
        });
        // Pressing either button also dismisses the dialog, so onDismiss follows onPositive or
        // onNegative. It also fires alone on back or an outside tap.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.onDismiss();
            }
        });
        // builder.show() creates and displays the dialog in one step. The dialog is not returned,
        // so callers cannot close it themselves.
        builder.show();
    }
}
