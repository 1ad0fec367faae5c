/*
 * First step of password recovery: the user enters a trade code, requests a verification code, and
 * may go on to the reset screen only if the typed code matches. sendCode makes a random four-digit
 * code itself, remembers it together with the trade code, and posts both to the server. The reply
 * supplies the cid that is forwarded to the next screen. A 60-second TimeCount relabels the
 * request button, and onDestroy cancels it.
 */
package com.ixvivia.northsalt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.security.SecureRandom;
import java.util.Random;

import org.xutils.http.RequestParams;

public class ForgetPwdCheckActivity extends BaseActivity {

    @BindView(R.id.trade_code_tv)
    EditText tradeCodeTv;
    @BindView(R.id.code_tv)
    EditText codeTv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    /**
     * A countdown of 60000 ms in steps of 1000 ms, started only after the server accepts a code
     * request.
     */
    private TimeCount time;
    /**
     * These hold what the last request sent, and onNextStepClick compares the two inputs against
     * them.
     */
    private String phoneSended;
    private String codeSended;
    /**
     * Taken from the server reply; it stays null until a request succeeds.
     */
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_check);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        setTitle("忘记密码");
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

        tradeCodeTv.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit of the trade code blanks the stored code. A code requested for one
                // trade code then fails the check, and a new request is needed.
                codeSended = "";
            }
        });
    }

    public void onGetCodeClick(View view){
        sendCode();
    }

    public void onNextStepClick(View view){
        String code = TextViewUtil.getText(codeTv);
        String tradeCode = TextViewUtil.getText(tradeCodeTv);
        // Before any request codeSended is null, and String.equals(null) is false, so the user
        // cannot proceed.
        if (code.equals(codeSended)&&tradeCode.equals(phoneSended)){
            Intent intent = new Intent(ForgetPwdCheckActivity.this,ForgetPwdResetActivity.class);
            intent.putExtra(RegisterStepTActivity.CID_KEY, cid);
            intent.putExtra(RegisterStepTActivity.TITLE_KEY, "设置密码");
            startActivity(intent);
        }else{
            ToastUtil.showShort("验证码不正确");
        }
    }

    private void sendCode(){
        final String tradeCode = tradeCodeTv.getText().toString();
        // Both values are stored before the request goes out, so the comparison uses them even if
        // the request later fails.
        codeSended = nextInt()+"";
        phoneSended = tradeCode;
        HttpManager http = new HttpManager.Builder().setContext(this).build();
        RequestParams params = http.params(APIConfig.FORGET_PASS_SEND_CODE);
        BodyJsonParam jsonEntity = new BodyJsonParam();
        jsonEntity.addKeyValue("tradeCode",tradeCode);
        jsonEntity.addKeyValue("code", codeSended);
        params.setBodyContent(jsonEntity.getBodyContent());

        // The button is disabled while the request is in flight, and onFinished enables it again
        // whatever the outcome.
        getCodeTv.setEnabled(false);
        http.request(params, new RequestCallBack<JsonModel<UserModel, ?>>(){
            @Override
            public void onSuccess(JsonModel<UserModel,?> result) {
                if (result.isSuccess()){
                    UserModel data = result.getData();
                    cid = data.getCid();
                    // The countdown starts only on a successful reply, but the server's message is
                    // shown either way.
                    time.start();
                }
                ToastUtil.showShort(result.getMsg());
            }

            @Override
            public void onFinished() {
                getCodeTv.setEnabled(true);
            }
        });
    }

    /**
     * Returns a value from 1000 to 9999. nextInt(9000) yields 0 to 8999, so 0 becomes 1000 and
     * 8999 becomes 9999, always four digits.
     */
    public int nextInt() {
        Random rand = new SecureRandom();
        return rand.nextInt(9000) + 1000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from changing the button after the activity is
        // gone.
        time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCodeTv.setText(R.string.get_security_code);
            getCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick makes the button unclickable and shows the whole seconds left, so 42500 ms
            // shows "42s". onFinish restores the label and clickability.
            getCodeTv.setClickable(false);
            getCodeTv.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
