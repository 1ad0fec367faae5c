/*
 * Trade-account login screen. init fills the account field with the trade code of the locally
 * stored user, and the action bar gets a quick-register item that leads to registration. login
 * checks the two fields and posts them to the login endpoint. On success it saves the returned
 * user locally, makes it the application's current user with a live session, and closes. When
 * launched with FROM_PAGE_KEY set to "RegisterStepTActivity", it also opens MainActivity before
 * closing.
 */
package com.ixvivia.northsalt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.interfaces.impl.UserDBImpl;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.MainActivity;
import com.ixvivia.northsalt.utils.ToastUtil;

import org.xutils.http.RequestParams;

public class LoginActivity extends BaseActivity implements MenuItem.OnMenuItemClickListener {
    /**
     * The value "RegisterStepTActivity" is the only one that changes behaviour.
     */
    public static String FROM_PAGE_KEY="from_page_key";
    private String fromPage;

    @BindView(R.id.user_name_tv)
    EditText userNameTv;
    @BindView(R.id.pwd_tv)
    EditText pwdTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        setTitle(R.string.trade_login);

        Intent intent = getIntent();
        fromPage = intent.getStringExtra(FROM_PAGE_KEY);

        UserModel user = new UserDBImpl().getCurrentUser();
        // With no stored user the field is left empty.
        if (user!=null){
            String tradeCode = user.getTradeCode();
            userNameTv.setText(tradeCode);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuButton(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void addMenuButton(Menu menu) {
        // Group, id and order are all 0. onMenuItemClick does not check the id, so any click
        // routed here opens registration.
        MenuItem mnu = menu.add(0, 0, 0, R.string.fast_register);
        mnu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mnu.setOnMenuItemClickListener(this);
    }

    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        startActivity(new Intent(LoginActivity.this, RegisterStepFActivity.class));
        // Returning false means the click is not marked as consumed, so normal menu handling
        // continues after the activity starts.
        return false;
    }


    public void onLoginClick(View view){
        login();

    }


    private void login(){
        final String userName = userNameTv.getText().toString();
        final String pwd = pwdTv.getText().toString();

        // Emptiness is checked on trimmed text, so "  " counts as empty. The untrimmed strings are
        // what get sent.
        if (TextUtils.isEmpty(userName.trim())) {
            ToastUtil.showShort(R.string.username_can_not_be_empty);
        } else if (TextUtils.isEmpty(pwd.trim())) {
            ToastUtil.showShort(R.string.pwd_can_not_be_empty);
        } else {
            // Unlike the other requests on these screens, this builder is given no context.
            HttpManager http = new HttpManager.Builder().build();
            RequestParams params = http.params(APIConfig.LOGIN);
            BodyJsonParam jsonEntity = new BodyJsonParam();
            jsonEntity.addKeyValue("tradeCode",userName);
            jsonEntity.addKeyValue("password", pwd);
            params.setBodyContent(jsonEntity.getBodyContent());

            http.request(params, new RequestCallBack<JsonModel<UserModel,?>>(){
                @Override
                public void onSuccess(JsonModel<UserModel, ?> result) {
                    if (result.isSuccess()){

                        UserModel userModel = result.getData();
                        // The user is saved, then set in memory, then the session is flagged, all
                        // before any navigation.
                        new UserDBImpl().updateUser(userModel);
                        BaseApplication.setCurrentUser(userModel);
                        BaseApplication.setIsSessionAvalible(true);
                        if ("RegisterStepTActivity".equals(fromPage)) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                        // finish runs on every successful login, with or without MainActivity; a
                        // failed login keeps the screen open.
                        finish();
                    }
                    // The message is shown in both outcomes, after finish when the login
                    // succeeded.
                    ToastUtil.showShort(result.getMsg());
                }
            });
        }
    }
    public void onForgetPwdClick(View view){
        startActivity(new Intent(this,ForgetPwdCheckActivity.class));
    }

}
