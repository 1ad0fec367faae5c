/*
 * Checks the server for a newer app version, records whether one exists, and can download the new
 * APK and launch its installation. checkVersion compares the installed version code with the
 * server's and stores the result under new_version. On a manual check it also opens the change-log
 * dialog or reports that the app is current. Confirming that dialog calls update, which downloads
 * with a progress dialog, lets the back key ask whether to stop, and passes the file to the
 * installer only if its package name and signatures match the running app. The context, progress
 * dialog and download handle are shared across these steps.
 */
package com.ixvivia.northsalt.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.config.PathConfig;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.VersionModel;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <pre>
 * 描述：更新功能类
 * </pre>
 */
public class UpdateUtil {

    /**
     * Used for dialogs, the package manager and starting the installer, so it should be a context
     * that can host dialogs.
     */
    private Context context;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    public void checkVersion() {
        // Silent check: only the new_version flag is updated, with no change-log dialog and no
        // up-to-date message.
        checkVersion(false);
    }


    /**
     * 检验服务器版本
     */
    public void checkVersion(final boolean isShowState) {

        // Version code of the running app, compared as an integer with the server's.
        final int localVersion = AppUtil.getVersionCode(BaseApplication.getContext());


        //从网络获取最新版本
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.UPDATE);
        httpManager.request(params, new RequestCallBack<VersionModel>() {

            @Override
            public void onSuccess(VersionModel versionModel) {
                if (versionModel != null) {

                    // Only a strictly higher server code counts as an update; an equal or lower
                    // one sets the flag to false.
                    int serverVersionCode = versionModel.getVersionCode();

                    //如果为手动访问更新则弹出更新内容窗口
                    if (localVersion < serverVersionCode) {
                        if (isShowState) {
                            ifUpdateDialog(versionModel);
                        }
                        ShareData.saveData("new_version",true);
                    } else {
                        ShareData.saveData("new_version",false);
                    }

                    if (localVersion >= serverVersionCode && isShowState) {
                        ToastUtil.showShort("已经是最新版本");
                    }
                } else {
                    // This failure message is also shown on silent checks.
                    ToastUtil.showShort("获取版本信息失败");
                }
            }
        });

    }

    /**
     * @Description:是否更新对话框
     */
    private void ifUpdateDialog(final VersionModel versionModel) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_com, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the dialog_com layout supply its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        contentTv.setText(versionModel.getChangeLog());
        titleTv.setText("更新内容");

        //取消事件
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //更新事件
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            // The change-log dialog is not dismissed here, so it stays behind the download
            // progress dialog.
            @Override
            public void onClick(View v) {
                // 显示下载对话框
                update(versionModel);
            }
        });
    }


    /**
     * Created anew on each update call, and dismissed from the download callbacks and from
     * stopUpdateCheck.
     */
    ProgressDialog updateProgressDialog;
    /**
     * Handle of the running download, which stopUpdateCheck uses to cancel it.
     */
    private Callback.Cancelable cancelable;

    private void update(VersionModel versionModel) {
        updateProgressDialog = new ProgressDialog(context);
        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateProgressDialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor back presses dismiss the progress dialog; back presses are
        // instead routed through the key listener below.
        updateProgressDialog.setCancelable(false);
        updateProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                int action = event.getAction();
                // Only the first back press-down is handled, and consuming it opens the stop
                // confirmation rather than closing anything.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        stopUpdateCheck();
                        result = true;
                    }
                }
                return result;
            }
        });

        RequestParams rp = new RequestParams(versionModel.getApkUrl());
        // With a fixed file name, each download overwrites the previous APK at the same path.
        String cachePath = PathConfig.PATH_BASE + "/" + "NorthSalt" + ".apk";
        File baseDir = new File(PathConfig.PATH_BASE);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        } else {
            // A writable regular file occupying the folder path is replaced by a directory.
            if (!baseDir.isDirectory() && baseDir.canWrite()) {
                baseDir.delete();
                baseDir.mkdirs();
            }
        }
        rp.setSaveFilePath(cachePath);
        // With auto-resume off, each download starts from the beginning rather than continuing a
        // partial file.
        rp.setAutoResume(false);

        cancelable = x.http().get(rp, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                updateProgressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Both byte counts are cast to int for the dialog, whose maximum is reset on every
                // progress callback.
                updateProgressDialog.setMax((int) total);
                updateProgressDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(File result) {
                updateProgressDialog.dismiss();
                // A downloaded file that fails the check is deleted before anything can install
                // it.
                if (!hasSameSignature(result)) {
                    result.delete();
                    ToastUtil.showShort("安装包校验失败");
                    return;
                }
                // apk文件安装到系统
                Uri uri = Uri.fromFile(result);
                Intent intentUpdate = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the installer start even when the context is not an Activity.
                intentUpdate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentUpdate.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intentUpdate);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                updateProgressDialog.dismiss();
                ToastUtil.showShort(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Also dismisses the dialog after a cancel, where onCancelled itself does nothing.
                updateProgressDialog.dismiss();
            }
        });
    }

    /**
     * Returns true only when the archive parses, declares this app's own package name, carries at
     * least one signature, and has a signature array equal to the installed app's, element by
     * element and in the same order. A missing installed package yields false.
     */
    private boolean hasSameSignature(File apk) {
        if (apk == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Confirmation shown on back during a download: the positive button closes the progress dialog
     * and cancels the request, while the negative one leaves the download running.
     */
    private void stopUpdateCheck() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage("正在更新应用，确定退出？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateProgressDialog.dismiss();
                cancelable.cancel();
            }
        });
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }
}
