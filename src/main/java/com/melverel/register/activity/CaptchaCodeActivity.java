/*
 * Shows a captcha image for one account, lets the user type the code, and submits it through the
 * one of four flows picked by the CaptchaSource in the launching intent. onCreate reads the
 * account and source, then requestCode asks ReportModel for a captcha. ReportModel replies through
 * CaptchaHandler, which forwards to handleMessage, and handleMessage sorts message codes into four
 * groups: show the image, toast an image error, handle a verify result, or toast a verify error. A
 * successful verification sets RESULT_OK and closes the screen.
 */
package com.melverel.register.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.view.LoadingDialog;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.melverel.androidclient.user.model.ReportModel;
import com.melverel.configration.activity.BaseActivity;
import com.melverel.register.model.CaptchaResult;

public class CaptchaCodeActivity extends BaseActivity implements View.OnClickListener {

    private Button captchaButton;
    private ImageView captchaImage;
    private ProgressDialog loadingDialog;
    private ReportModel api;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private TextView changeText;
    private EditText captchaInput;
    private CaptchaSource source;
    private String account;
    /**
     * Callers must put a CaptchaSource under this key, because requestCode and verifyCaptcha both
     * switch on the value read from it.
     */
    public static final String FROM_WHERE = "from_where";

    public enum CaptchaSource {
        FROM_REGISTER,//注册页面验证码
        FROM_FORGET_PWE,//找回密码页面验证码
        FROM_BINE_PHONE,//绑定手机界面验证码
        FROM_VIP_LOGIN//vip问答登录验证码
    }

    /**
     * ReportModel posts its responses here, and CaptchaHandler passes each one to handleMessage on
     * this activity.
     */
    private Handler handler = new CaptchaHandler(this);

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
            case 16:
            case 46:
            case 73:
                handleCaptchaResult(msg);
                break;
            case 8:
            case 9:
            case 17:
            case 18:
            case 47:
            case 48:
            case 74:
            case 75:
                // The two image groups never touch the loading dialog, because only submitCaptcha
                // shows it.
                ToastUtils.showToast(CaptchaCodeActivity.this, msg.obj.toString());
                break;
            case 10:
            case 13:
            case 49:
            case 70:
                // hideLoading reads loadingDialog with no null check, so these two groups rely on
                // submitCaptcha having created the dialog first.
                hideLoading();
                handleSendResult(msg);
                break;
            case 11:
            case 12:
            case 14:
            case 15:
            case 50:
            case 51:
            case 71:
            case 72:
                hideLoading();
                ToastUtils.showToast(CaptchaCodeActivity.this, msg.obj.toString());
                break;
        }
    }

    /**
     * On success the RESULT_OK set here is what the launching screen receives once finish closes
     * this one. On failure the network check decides between the generic network-error toast and
     * the server's own message.
     */
    private void handleSendResult(Message msg) {
        CaptchaResult result = (CaptchaResult) msg.obj;
        if (result.isSuccess()) {
            ToastUtils.showToast(this, getString(R.string.send_validate_code_succ));
            setResult(RESULT_OK);
            finish();
        } else {
            if (!NetworkUtils3.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(CaptchaCodeActivity.this);
            } else {
                //验证码发送失败之后
                ToastUtils.showToast(this, result.getErrorMessage());
            }
        }
    }

    /**
     * On success the returned URL is loaded into captchaImage, and on failure only a toast is
     * shown, so the previous image stays visible.
     */
    private void handleCaptchaResult(Message msg) {
        CaptchaResult captchaResult = (CaptchaResult) msg.obj;
        if (captchaResult.isSuccess()) {
            imageLoader.displayImage(captchaResult.getImageUrl(), captchaImage);
        } else {
            ToastUtils.showToast(this, captchaResult.getErrorMessage());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        source = (CaptchaSource) getIntent().getSerializableExtra(FROM_WHERE);
        initialize();
        // The first captcha is requested as soon as the screen opens, so the user never sees an
        // empty image slot waiting on a tap.
        requestCode(source, account);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_resend_validate;
    }

    @Override
    protected void initViews() {
        captchaButton = (Button) findViewById(R.id.captcha_code_btn);
        captchaImage = (ImageView) findViewById(R.id.captcha_code_img);
        captchaInput = (EditText) findViewById(R.id.captcha_code_edt);
        changeText = (TextView) findViewById(R.id.change_txt);

    }

    @Override
    protected void initListeners() {
        captchaButton.setOnClickListener(this);
        changeText.setOnClickListener(this);
        captchaInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NetworkUtils3.formatInput(s, captchaInput, null,
                        CaptchaCodeActivity.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.resend_validate_code);
    }

    @Override
    protected void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .c(R.drawable.face_default)
                .a(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .d(R.drawable.face_default)
                .b(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .c(true)
                .displayer(new com.d.a.b.c.c_2(5))
                .build();
        // This reads changeText, so it relies on initViews having already run and found that view.
        changeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initState() {
    }

    @Override
    protected void initApi() {
        // The handler passed here is the path every send and verify response takes back into
        // handleMessage.
        api = new ReportModel(this, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_txt:
                // Example: when the account is "", the flag is false, so the toast is shown and no
                // new captcha is requested.
                boolean isAccoutNotEmpty = !account.equals("");
                if (!isAccoutNotEmpty) {
                    ToastUtils.showToast(v.getContext(), getString(R.string.validate_code_input_empty));
                    return;
                }
                requestCode(source, account);
                break;
            case R.id.captcha_code_btn:
                submitCaptcha();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void sendRegisterCode(String account) {
        // Each send wrapper passes the uid from NetworkUtils3, an empty string and the account to
        // the matching ReportModel call.
        api.sendRegisterCode(NetworkUtils3.getUid(CaptchaCodeActivity.this), "", account);
    }

    private void sendVipLoginCode(String account) {
        api.sendVipLoginCode(NetworkUtils3.getUid(CaptchaCodeActivity.this), "", account);
    }

    private void sendForgetPasswordCode(String account) {
        api.sendForgetPasswordCode(NetworkUtils3.getUid(CaptchaCodeActivity.this), "", account);
    }

    private void sendBindPhoneCode(String account) {
        api.sendBindPhoneCode(NetworkUtils3.getUid(CaptchaCodeActivity.this), "", account);
    }

    /**
     * Each verify wrapper forwards the uid from NetworkUtils3 and its two string arguments, in the
     * order it received them, to the matching ReportModel call. The outcome comes back through
     * handleMessage.
     */
    private void verifyForgetPasswordCaptcha(String account, String captcha) {
        api.verifyForgetPasswordCaptcha(NetworkUtils3.getUid(CaptchaCodeActivity.this), account, captcha);
    }

    private void verifyRegisterCaptcha(String account, String captcha) {
        api.verifyRegisterCaptcha(NetworkUtils3.getUid(CaptchaCodeActivity.this), account, captcha);
    }

    private void verifyVipLoginCaptcha(String account, String captcha) {
        api.verifyVipLoginCaptcha(NetworkUtils3.getUid(CaptchaCodeActivity.this), account, captcha);
    }

    private void verifyBindPhoneCaptcha(String account, String captcha) {
        api.verifyBindPhoneCaptcha(NetworkUtils3.getUid(CaptchaCodeActivity.this), account, captcha);
    }

    /**
     * The loading dialog is shown before the request is sent, and a verify result or verify error
     * in handleMessage is what hides it again.
     */
    private void submitCaptcha() {
        String code = captchaInput.getText().toString();
        showLoading(getString(R.string.message_load));
        verifyCaptcha(source, code);
    }

    /**
     * The dialog is built once and its message is set only then, so a later call with different
     * text keeps showing the first message. It cannot be cancelled, so it stays up until a
     * response hides it.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(msg);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //请求验证码
    private void requestCode(CaptchaSource source, String account) {
        // All four enum values are covered, and each one maps to exactly one send method.
        switch (source) {
            case FROM_BINE_PHONE:
                sendBindPhoneCode(account);
                break;
            case FROM_FORGET_PWE:
                sendForgetPasswordCode(account);
                break;
            case FROM_REGISTER:
                sendRegisterCode(account);
                break;
            case FROM_VIP_LOGIN:
                sendVipLoginCode(account);
                break;
        }
    }

    //验证验证码
    private void verifyCaptcha(CaptchaSource source, String code) {
        // Uses the same source-to-flow mapping as requestCode, but calls the verify methods.
        switch (source) {
            case FROM_BINE_PHONE:
                verifyBindPhoneCaptcha(code, account);
                break;
            case FROM_FORGET_PWE:
                verifyForgetPasswordCaptcha(code, account);
                break;
            case FROM_REGISTER:
                verifyRegisterCaptcha(code, account);
                break;
            case FROM_VIP_LOGIN:
                verifyVipLoginCaptcha(code, account);
                break;
        }
    }

    /**
     * Being static, this handler holds no implicit reference to the activity. The activity is
     * handed to the BaseHandler constructor and comes back as the object argument of
     * handleMessageProcess.
     */
    private static class CaptchaHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatchMessage(msg, (CaptchaCodeActivity) object);
        }

        public CaptchaHandler(CaptchaCodeActivity activity) {
            super(activity);
        }

        public void dispatchMessage(Message msg, CaptchaCodeActivity activity) {
            activity.handleMessage(msg);
        }

    }

}
