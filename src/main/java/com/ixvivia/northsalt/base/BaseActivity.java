/*
 * Common base for the app's activities. It turns on the action bar's up arrow and makes that arrow
 * close the screen, checks the logged-in user held by BaseApplication, and passes runtime
 * permission results on to PermissionsManager.
 */
package com.ixvivia.northsalt.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.utils.ToastUtil;
import com.ixvivia.northsalt.utils.permissions.PermissionsManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * UserModel.type of a common (trading) user.
     */
    public static final int COMM_USER_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets the up arrow. This needs an action bar from the theme, and a
        // subclass can call setBackEnable(false) after super.onCreate to drop it.
        setBackEnable(true);
    }

    public boolean isLogin() {
        return BaseApplication.getCurrentUser() != null;
    }

    public boolean isCommUser() {
        // Shows the not-a-trading-user toast when the check fails.
        return isCommUser(true);
    }

    public boolean isCommUser(boolean showTip) {
        UserModel currentUser = BaseApplication.getCurrentUser();
        // With no logged-in user the result is false; otherwise only type 1 counts.
        boolean result = currentUser != null && currentUser.getType() == COMM_USER_TYPE;
        if (!result && showTip) {
            ToastUtil.showShort("您还不是交易用户");
        }
        return result;
    }

    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void hideBar() {
        getSupportActionBar().hide();
    }

    public void showBar() {
        getSupportActionBar().show();
    }

    public void setBackEnable(boolean enable) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework call so listeners registered with PermissionsManager learn
        // the grant result.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
