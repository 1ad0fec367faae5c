/*
 * Third registration step: it reads a cid, a trade code and an optional title from the Intent and
 * asks for a password twice. It sends the cid and password as a JSON body to the update-password
 * endpoint. On success it opens LoginActivity and tags this activity as the page it came from. The
 * finish button's enabled state is set from the agreement checkbox on every change. The underlined
 * label opens the risk disclosure image.
 */
package com.ixvivia.northsalt.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.ui.ImageShowActivity;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;

import org.xutils.http.RequestParams;

public class RegisterStepTActivity extends BaseActivity {

    /**
     * Intent extra keys for callers of this activity. TITLE_KEY is optional; without it initData
     * uses the default finish-register title.
     */
    public static String TRADECODE_KEY = "tradecode_key";
    public static String CID_KEY = "cid_key_key";
    public static String TITLE_KEY = "title_key";

    @BindView(R.id.pwd_tv)
    EditText pwdTv;
    @BindView(R.id.pwd_confirm_tv)
    EditText pwdConfirmTv;
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @BindView(R.id.disclosure_tv)
    TextView disclosureTv;

    /**
     * Filled from the Intent extras in initData. Each is null when its extra is missing.
     */
    private String tradecode, cid, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_t);

        // init and initData use the bound views, so they run after ButterKnife.bind.
        ButterKnife.bind(this);
        init();
        initData();
    }

    private void init() {
        //当文本内容为带下划线时
        SpannableString content = new SpannableString("【风险揭示书】");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        disclosureTv.append(content);

    }

    private void initData() {
        Intent intent = getIntent();
        tradecode = intent.getStringExtra(TRADECODE_KEY);
        cid = intent.getStringExtra(CID_KEY);
        title = intent.getStringExtra(TITLE_KEY);

        // A caller may pass its own title; otherwise the string resource is used.
        if (title == null) {
            setTitle(R.string.finish_register);
        } else {
            setTitle(title);
        }
    }

    @OnCheckedChanged(R.id.agree_cb)
    public void onAgreeClick(CheckBox checkBox, boolean isChecked) {
        // The finish button is enabled only while the agreement box is checked.
        finishBtn.setEnabled(isChecked);
    }

    public void onFinishClick(View view) {
        //检查输入

        submitData();
    }

    private void submitData() {
        String pwd = TextViewUtil.getText(pwdTv);
        String pwdConfirm = TextViewUtil.getText(pwdConfirmTv);
        // Checks stop at the first failure: empty password, then empty confirmation, then a
        // mismatch. equals compares the strings exactly, so case must also match.
        if (TextUtils.isEmpty(pwd)) {
            pwdTv.setError("请输入交易密码");
        } else if (TextUtils.isEmpty(pwdConfirm)) {
            pwdConfirmTv.setError("请输确认密码");
        } else if (!pwd.equals(pwdConfirm)) {
            ToastUtil.showShort("两次密码输入不一致");
        } else {
            HttpManager httpManager = new HttpManager.Builder().setContext(this).build();
            RequestParams params = httpManager.params(APIConfig.UPDATE_PASSWORD);
            BodyJsonParam bodyJsonParam = new BodyJsonParam();
            // Only the cid and the password go into the JSON body that is sent.
            bodyJsonParam.addKeyValue("cid", cid);
            bodyJsonParam.addKeyValue("password", pwd);
            params.setBodyContent(bodyJsonParam.getBodyContent());

            httpManager.request(params, new RequestCallBack<JsonModel<?, ?>>() {
                @Override
                public void onSuccess(JsonModel<?, ?> result) {
                    ToastUtil.showShort(result.getMsg());
                    if (result.isSuccess()) {
                        Intent intent = new Intent(RegisterStepTActivity.this, LoginActivity.class);
                        // LoginActivity gets this class's simple name under FROM_PAGE_KEY.
                        intent.putExtra(LoginActivity.FROM_PAGE_KEY, "RegisterStepTActivity");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    public void onDisclosureClick(View view) {
        // Uses the same ImageShowActivity keys as the protocol screen in the second step, but
        // passes the disclosure drawable.
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("title_key", "风险揭示书");
        intent.putExtra("drawable_id_key", R.drawable.disclosure_statement);
        startActivity(intent);
    }
}
