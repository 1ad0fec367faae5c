/*
 * Second registration step: it takes the referral and phone number from the first step and
 * collects a real name, an ID number, and photos of the front and back of the ID card. It posts
 * them all as a multipart form to the register endpoint. Each photo comes from the camera or a
 * gallery pick, chosen in a dialog. isSelectFront records which image was tapped, and that decides
 * which slot addImage fills from selectPath. On success, the cid and trade code that come back are
 * passed to the third step.
 */
package com.ixvivia.northsalt.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.config.APPConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.ImageShowActivity;
import com.ixvivia.northsalt.utils.AlbumUtils;
import com.ixvivia.northsalt.utils.ImageLoader;
import com.ixvivia.northsalt.utils.ImageUtils;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.io.File;

import org.xutils.http.RequestParams;

public class RegisterStepSActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.ID_num_tv)
    EditText IDNumTv;
    @BindView(R.id.id_pic_front_iv)
    ImageView idPicFrontIv;
    @BindView(R.id.id_pic_back_iv)
    ImageView idPicBackIv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    /**
     * Read from the launching Intent in init and sent unchanged in the register request. Null if
     * the extra is absent.
     */
    private String phoneNum;
    private String referral;

    public static final String REFERRAL_KEY = "referral_key";
    public static final String PHONE_NUM_KEY = "phone_num_key";
    /**
     * Request codes for startActivityForResult: 1000 for a gallery pick and 1001 for a camera
     * capture. onActivityResult branches on these values.
     */
    public static final int CONSULT_DOC_PICTURE = 1000;
    public static final int CONSULT_DOC_CAMERA = CONSULT_DOC_PICTURE + 1;


    /**
     * frontImgPath and backImgPath hold the chosen photo for each side. selectPath is the most
     * recently captured or picked path, and addImage copies it into one of them.
     */
    private String frontImgPath, backImgPath, selectPath;
    /**
     * True when the front image was tapped last, false for the back. It defaults to false.
     */
    private boolean isSelectFront;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_s);

        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(R.string.person_info);
        Intent intent = getIntent();
        referral = intent.getStringExtra(REFERRAL_KEY);
        phoneNum = intent.getStringExtra(PHONE_NUM_KEY);

        //当文本内容为带下划线时
        SpannableString content = new SpannableString("【相关协议】");
        // Underlines the appended text from index 0 to its full length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        protocolTv.append(content);
    }

    public void onNextStepClick(View view) {
        //跳转到下一页

        submitData();


    }

    @OnCheckedChanged(R.id.agree_cb)
    public void onAgreeClick(CheckBox checkBox, boolean isChecked) {
        // The next button's enabled state is set from the checkbox on every change.
        nextBtn.setEnabled(isChecked);
    }

    public void onSelectIdPic(View view) {
        //选择图片
        capImageWayDialog();
        // show() does not block, so the side is recorded before the user can choose an option. A
        // view with any other id leaves isSelectFront unchanged.
        switch (view.getId()) {
            case R.id.id_pic_front_iv:
                isSelectFront = true;
                break;
            case R.id.id_pic_back_iv:
                isSelectFront = false;
                break;
        }
    }

    private void capImageWayDialog() {
        //从相机或相册选择图片
        new AlertDialog.Builder(this).
                setItems(new String[]{"拍照", "从手机相册选择"}
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                cameraCap();
                                break;
                            case 1:
                                amblCap();
                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 调用系统照相功能
     */
    public void cameraCap() {
        // Runs only when external storage is mounted. The photo goes to a file named by the
        // current time in milliseconds plus .jpg, inside the cache picture folder. selectPath is
        // set before the camera starts, so addImage can use it when the result comes back.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String path = APPConfig.CACHE_PATH + "/picture";
            File destDir = new File(path);
            // mkdirs also creates any missing parent folders.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            selectPath = path + File.separator + fileName;
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(destDir, fileName)));
            startActivityForResult(intent, CONSULT_DOC_CAMERA);
        } else {
            ToastUtil.showShort("未检测到SD卡");
        }
    }

    /**
     * 调用系统相册功能
     */
    public void amblCap() {
        // Accepts any image MIME type. The Uri that comes back is turned into a path in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CONSULT_DOC_PICTURE);
    }

    /**
     * 获取拍照或系统相册选中的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. A camera result is handled even when data is null,
        // because the photo was written to selectPath. A gallery result needs data to get its Uri.
        // super is called only when data is not null.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == CONSULT_DOC_CAMERA) {
                // 照相机拍摄
                addImage();
            }
            if (data != null) {
                if (requestCode == CONSULT_DOC_PICTURE) {
                    // 相册选择
                    Uri uri = data.getData();
                    // isMediaDocument chooses between AlbumUtils.getPath and getDataColumn (with
                    // no selection) to get a file path from the Uri.
                    boolean isDocument = AlbumUtils.isMediaDocument(uri);
                    if (isDocument) {
                        selectPath = AlbumUtils.getPath(this, uri);
                    } else {
                        selectPath = AlbumUtils.getDataColumn(this, uri, null,
                                null);
                    }
                    addImage();
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 添加图片
     */
    private void addImage() {
        // Saves the path for the side tapped last and shows it through ImageLoader. Picking again
        // for the same side replaces the earlier path.
        if (isSelectFront) {
            frontImgPath = selectPath;
            ImageLoader.bind(idPicFrontIv, frontImgPath);
        } else {
            backImgPath = selectPath;
            ImageLoader.bind(idPicBackIv, backImgPath);
        }
    }

    private void submitData() {

        //检查输入
        String name, IDNum;
        name = TextViewUtil.getText(nameTv);
        IDNum = TextViewUtil.getText(IDNumTv);

        // Checks stop at the first failure: name, then ID number present, then ID format, then
        // front photo, then back photo. The ID format is 6+4+2+2+3 digits followed by a digit or
        // an uppercase X, 18 characters in all, so a lowercase x fails.
        if (TextUtils.isEmpty(name)) {
            nameTv.setError("请输入真实姓名");
        } else if (TextUtils.isEmpty(IDNum)) {
            IDNumTv.setError("请输入身份证号");
        } else if (!IDNum.matches("^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$"))
            IDNumTv.setError("身份证号格式不正确");
        else if (TextUtils.isEmpty(frontImgPath)) {
            ToastUtil.showShort("请选择证件正面照片");
        } else if (TextUtils.isEmpty(backImgPath)) {
            ToastUtil.showShort("请选择证件背面照片");
        } else {

            // This request uses a connect timeout of 40000 ms.
            HttpManager httpManager = new HttpManager.Builder().setContext(this).setConnectTimeOut(40000).build();
            RequestParams params = httpManager.params(APIConfig.REGISTER);
            params.addBodyParameter("referral", referral);
            params.addBodyParameter("phoneNum", phoneNum);
            params.addBodyParameter("name", name);
            params.addBodyParameter("idnum", IDNum);

            // 照片
            File frontFile = ImageUtils.comPressBitmap(frontImgPath);
            // Each photo path goes through ImageUtils.comPressBitmap, and the File it returns is
            // attached.
            File backFile = ImageUtils.comPressBitmap(backImgPath);
            // 启用多部件表单
            params.setMultipart(true);
            // With multipart turned on, the two File parameters are sent as form parts next to the
            // text fields.
            params.addBodyParameter("idPhoto1", frontFile);
            params.addBodyParameter("idPhoto2", backFile);

            httpManager.request(params, new RequestCallBack<JsonModel<UserModel, ?>>() {
                @Override
                public void onSuccess(JsonModel<UserModel, ?> result) {
                    // The message is shown in every case. On success, the UserModel's cid and
                    // trade code are passed to the third step under that step's keys.
                    ToastUtil.showShort(result.getMsg());
                    if (result.isSuccess()) {
                        UserModel userModel = result.getData();
                        Intent intent = new Intent(RegisterStepSActivity.this, RegisterStepTActivity.class);
                        intent.putExtra(RegisterStepTActivity.CID_KEY, userModel.getCid());
                        intent.putExtra(RegisterStepTActivity.TRADECODE_KEY, userModel.getTradeCode());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    public void onProtocolClick(View view) {
        // Opens ImageShowActivity with a title and the protocol drawable id, under the keys that
        // activity reads.
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("title_key", "相关协议");
        intent.putExtra("drawable_id_key", R.drawable.protocol);
        startActivity(intent);
    }
}
