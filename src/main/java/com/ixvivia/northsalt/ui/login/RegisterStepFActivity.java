/*
 * First registration step: it takes a referral and a phone number, makes a four-digit code on the
 * device, and sends the referral, phone and code to the send-code endpoint. sendCode saves the
 * code and phone in codeSended and phoneSended. onNextStepClick compares the typed values with
 * them and opens the second step only when both match. A watcher on the phone field resets
 * codeSended on every edit. TimeCount runs a 60-second countdown on the get-code label after a
 * successful send, and onDestroy cancels it.
 */
package com.ixvivia.northsalt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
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
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.security.SecureRandom;

import org.xutils.http.RequestParams;

public class RegisterStepFActivity extends BaseActivity {

    @BindView(R.id.referral_tv)
    EditText referralTv;
    @BindView(R.id.phone_num_tv)
    EditText phoneNumTv;
    @BindView(R.id.code_tv)
    EditText codeTv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    /**
     * Created in init with 60000 ms in total and a tick every 1000 ms. It is started only when the
     * send-code response reports success.
     */
    private TimeCount time;


    /**
     * These hold the code and phone from the latest sendCode call. Both are null until the first
     * call, so equals in onNextStepClick returns false before any code has been sent. The phone
     * watcher sets codeSended to an empty string.
     */
    private String phoneSended, codeSended;

    public void onGetCodeClick(View view) {
        sendCode();
    }

    public void onNextStepClick(View view) {
        // Both checks must pass: the typed code must equal the code that was sent, and the current
        // phone must equal the phone it was sent to.
        String code = TextViewUtil.getText(codeTv);
        String phone = TextViewUtil.getText(phoneNumTv);
        if (code.equals(codeSended) && phone.equals(phoneSended)) {
            String referral = referralTv.getText().toString();
            String phoneNum = phoneNumTv.getText().toString();
            // The referral and phone are passed under the keys that RegisterStepSActivity reads in
            // its init.
            Intent intent = new Intent(this, RegisterStepSActivity.class);
            intent.putExtra(RegisterStepSActivity.REFERRAL_KEY, referral);
            intent.putExtra(RegisterStepSActivity.PHONE_NUM_KEY, phoneNum);
            startActivity(intent);
        } else {
            ToastUtil.showShort("验证码不正确");
        }
    }

    private void sendCode() {
        String referral = referralTv.getText().toString();
        String phoneNum = phoneNumTv.getText().toString();

        // The code is drawn and saved before the input checks below. So a call that fails
        // validation still replaces the earlier codeSended and phoneSended.
        int code = nextInt();
        codeSended = "" + code;
        phoneSended = phoneNum;

        // Checks stop at the first failure. The referral must not be empty. The phone must be 11
        // characters: a 1, then one character from the bracket class, then nine digits.
        if (TextUtils.isEmpty(referral)) {
            referralTv.setError("不能为空");
        } else if (!phoneNum.matches("^1[3|4|5|7|8]\\d{9}$")) {
            phoneNumTv.setError("请输入正确的手机号码");
        } else {
            HttpManager httpManager = new HttpManager.Builder().setContext(this).build();
            RequestParams params = httpManager.params(APIConfig.SENDCODE);
            BodyJsonParam jsonParam = new BodyJsonParam();
            jsonParam.addKeyValue("referral", referral);
            jsonParam.addKeyValue("phoneNum", phoneNum);
            jsonParam.addKeyValue("code", codeSended);
            params.setBodyContent(jsonParam.getBodyContent());

            // The label is disabled only while the request runs, and onFinished enables it again.
            // The 60-second lockout comes from TimeCount, which changes clickability, not the
            // enabled state.
            getCodeTv.setEnabled(false);
            httpManager.request(params, new RequestCallBack<JsonModel<?, ?>>() {
                @Override
                public void onSuccess(JsonModel<?, ?> result) {
                    // The countdown starts only when the success flag is set. The server message
                    // is shown in either case.
                    if (result.isSuccess())
                        time.start();
                    ToastUtil.showShort(result.getMsg());
                }

                @Override
                public void onFinished() {
                    getCodeTv.setEnabled(true);
                }
            });
        }
    }

    /**
     * 获取4位的随机数
     */
    public int nextInt() {
        // nextInt(9000) returns 0 to 8999, so the result is 1000 to 9999 and always has four
        // digits. For example, 3456 + 1000 = 4456.
        return new SecureRandom().nextInt(9000) + 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_f);

        // Views must be bound before init, because init attaches a listener to phoneNumTv.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        setTitle(R.string.input_info);
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        phoneNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the number invalidates the code that was sent.
                codeSended = "";
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onTick and onFinish no longer change getCodeTv after the activity is
        // destroyed.
        time.cancel();
    }

    /**
     * Each tick writes the whole seconds left and keeps the label non-clickable. onFinish restores
     * the label text and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            getCodeTv.setText(R.string.get_security_code);
            getCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            getCodeTv.setClickable(false);
            // Integer division drops the remainder. For example, 59400 ms shows as "59s".
            getCodeTv.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
