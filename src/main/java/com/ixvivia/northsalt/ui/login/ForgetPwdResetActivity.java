/*
 * Final step of setting a password. It reads a cid and an optional title from the launching
 * intent, checks the two password fields, and posts the cid with the new password to the
 * update-password endpoint. On a successful reply it opens LoginActivity marked as coming from
 * "RegisterStepTActivity". That mark makes LoginActivity open MainActivity after the next
 * successful login.
 */
package com.ixvivia.northsalt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;

import org.xutils.http.RequestParams;

public class ForgetPwdResetActivity extends BaseActivity {
    /**
     * Extra keys that initData reads from the launching intent.
     */
    public static String TRADECODE_KEY="tradecode_key";
    public static String CID_KEY="cid_key_key";
    public static String TITLE_KEY="title_key";
    private String tradecode;
    private String cid;
    private String title;

    @BindView(R.id.pwd_tv)
    EditText pwdTv;
    @BindView(R.id.pwd_confirm_tv)
    EditText pwdConfirmTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_reset);
        ButterKnife.bind(this);
        initData();
    }
    private void initData(){
        Intent intent = getIntent();
        tradecode = intent.getStringExtra(TRADECODE_KEY);
        cid = intent.getStringExtra(CID_KEY);
        title = intent.getStringExtra(TITLE_KEY);
        // With no title extra the screen uses the finish-register string resource; a caller can
        // pass its own title instead.
        if (title==null){
            setTitle(R.string.finish_register);
        }else{
            setTitle(title);
        }
    }
    public void onFinishClick(View view){
        submitData();
    }
    private void submitData(){
        String pwd = TextViewUtil.getText(pwdTv);
        String pwdConfirm = TextViewUtil.getText(pwdConfirmTv);
        // The checks run in order and stop at the first failure: empty password, then empty
        // confirmation, then mismatch. A request is sent only when all pass. For example, "abc"
        // and "abd" are both non-empty, so they get the mismatch toast.
        if (TextUtils.isEmpty(pwd)){
            pwdTv.setError("请输入交易密码");
        }else if (TextUtils.isEmpty(pwdConfirm)){
            pwdConfirmTv.setError("请输确认密码");
        }else if (!pwd.equals(pwdConfirm)){
            ToastUtil.showShort("两次密码输入不一致");
        }else{
            HttpManager http = new HttpManager.Builder().setContext(this).build();
            RequestParams params = http.params(APIConfig.UPDATE_PASSWORD);
            BodyJsonParam jsonEntity = new BodyJsonParam();
            jsonEntity.addKeyValue("cid",cid);
            jsonEntity.addKeyValue("password",pwd);
            params.setBodyContent(jsonEntity.getBodyContent());

            http.request(params, new RequestCallBack<JsonModel<?,?>>(){
                @Override
                public void onSuccess(JsonModel<?,?> result) {
                    // The server's message is shown on failure and on success alike, and only
                    // success moves on. This activity does not finish itself.
                    ToastUtil.showShort(result.getMsg());
                    if (result.isSuccess()){
                        Intent intent = new Intent(ForgetPwdResetActivity.this,LoginActivity.class);
                        intent.putExtra(LoginActivity.FROM_PAGE_KEY, "RegisterStepTActivity");
                        startActivity(intent);
                    }
                }
            });
        }

    }
}
