/*
 * Shows a new-version badge, a logout button only when logged in, and the current cache size, and
 * refreshes all three on every resume. Click handlers open bundled HTML pages, help, an update
 * check, feedback through an installed messaging client, cache clearing after a confirm dialog,
 * and logout, which clears the current user's stored secret key before opening the login screen.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.interfaces.DialogCallBack;
import com.ixvivia.northsalt.interfaces.impl.UserDBImpl;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.ui.more.HelpActivity;
import com.ixvivia.northsalt.utils.DataCleanManager;
import com.ixvivia.northsalt.utils.DialogUtils;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;
import com.ixvivia.northsalt.utils.UpdateUtil;

import java.util.List;

public class MoreFragment extends BaseFragment {


    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // init runs on every resume, not just once, so the badge, the logout button and the cache
        // size show changes made in other screens.
        init();
    }

    private void init() {

        //新版本改变
        boolean isNewVersion = (boolean) ShareData.getData("new_version", false);
        if(isNewVersion){
            versionTv.setVisibility(View.VISIBLE);
        }else{
            versionTv.setVisibility(View.GONE);
        }

        if(!context.isLogin()){
            logoutBtn.setVisibility(View.GONE);
        }else{
            logoutBtn.setVisibility(View.VISIBLE);
        }

        // A failure while reading the cache size is only logged, and the label keeps its previous
        // text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(context);
            cacheTv.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @OnClick(R.id.feed_back_ll)
    public void onFeedBakcClick() {
        // Falls back to a toast when the client's package is missing, since the custom URI scheme
        // would then have no handler.
        if (isQQClientAvailable(context)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000000";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastUtil.showShort("未安装QQ");
        }
    }

    @OnClick(R.id.about_ll)
    public void onAboutClick() {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Passes a bundled HTML file name and a title; MarketFragment's headline click passes a
        // news item under a different key.
        intent.putExtra("asset_name_key", "关于我们.html");
        intent.putExtra("title_key", getResources().getString(R.string.about_me));
        startActivity(intent);
    }

    @OnClick(R.id.disclaimer_tv)
    public void onDisclaimer() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("asset_name_key", "免责声明.html");
        intent.putExtra("title_key", getResources().getString(R.string.disclaimer));
        startActivity(intent);
    }

    @OnClick(R.id.help_ll)
    public void onHelpClick() {
        Intent intent = new Intent(context, HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.check_update_tv)
    public void onCheckClick() {
        new UpdateUtil(context).checkVersion(true);
    }

    @OnClick(R.id.clear_cache_ll)
    public void onClearCache() {
        clearInit();
    }


    @OnClick(R.id.logout_btn)
    public void onLogoutClick() {
        // With no current user only the login screen opens; otherwise the stored secret key for
        // that user's cid is cleared and the current user is reset to null first.
        UserModel currentUser = BaseApplication.getCurrentUser();
        if (currentUser != null) {
            String cid = currentUser.getCid();
            UserDBImpl userDao = new UserDBImpl();
            userDao.clearSecretKey(cid);
            BaseApplication.setCurrentUser(null);
        }
        // No finish is called here, so this screen stays beneath the login screen.
        startActivity(new Intent(context, LoginActivity.class));

    }

    public void clearInit(){
        // When the label shows the fixed no-cache text, only a toast appears and no dialog opens.
        if (TextViewUtil.getText(cacheTv).equals("暂无缓存")) {
            ToastUtil.showShort("无需清理");
        } else {
            DialogUtils.show(context, "确定清除缓存", new DialogCallBack() {
                @Override
                public void onPositive() {
                    try {
                        // The size is read again after cleaning, so the label shows what remains.
                        DataCleanManager.cleanInternalCache(context);
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(context);
                        cacheTv.setText(totalCacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Scans every installed package for the client's package name, returning true on the first
     * match and false when none matches or the list is null.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
