/*
 * Transfers VIP tickets from the current user to another account, with the cost charged against
 * the user's coin balance. onCreate builds the presenters that report through one shared handler,
 * and handleMessage routes their results by message code. A transfer click checks the network and
 * both inputs, then asks couponPresenter.checkCoupon. A successful check is tested locally against
 * vipLimit, needPay and balance, and then the target account is queried. Confirming the shown
 * account requests a validation code. After a successful secret-key check, getVersionResult's path
 * submits the transfer, and onCouponSubmit shows the outcome.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.d.b.FengCoinListener;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.i.a.RoundedCornerTransform;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.message.model.MessageInfo;
import com.oblefen.androidclient.settings.b.PaymentPresenter;
import com.oblefen.androidclient.settings.model.FengCoinInfo;
import com.main.disk.file.transfer.model.TransferItem;
import com.oblefen.androidclient.uidisk.f.DiskRefresher;
import com.oblefen.androidclient.uidisk.model.TransferOutcome;
import com.oblefen.androidclient.uidisk.model.VipTransferInfo;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.activity.ValidateView;
import com.melverel.configration.e.CouponCheckResult;
import com.melverel.configration.e.CouponSubmitResult;
import com.melverel.configration.f.b.ConfigLoader;
import com.melverel.configration.f.b.ConfigLoaderImpl;
import com.melverel.configration.f.c.ConfigListener;
import com.melverel.androidclient.user.d.ReportModel;
import com.melverel.user2.activity.ValidateSecretKeyActivity;
import com.common.log.Logger;
import com.main.partner.vip.vip.activity.ExpandCapacityActivity;
import com.melverel.diary.d.DiaryHelper;

/**
 * Acts as the coin listener, validation view and config listener, so the presenters call back into
 * these overrides.
 */
public class TransferVipTicketActivity extends TransferBaseActivity implements FengCoinListener, ValidateView, ConfigListener {

    private LoadingDialog loadingDialog;
    private ReportModel userQueryPresenter;

    @BindView(R.id.et_input_account)
    EditText et_input_account;
    @BindView(R.id.et_attorn_number)
    EditText et_attorn_number;
    @BindView(R.id.tv_attorn_tip)
    TextView tv_attorn_tip;
    @BindView(R.id.bt_attorn_vip_ticket)
    Button bt_attorn_vip_ticket;

    /**
     * Stays 0 until a successful VipTransferInfo arrives. While it is 0 the button shows 0 and any
     * transfer is refused.
     */
    private long needPay;//转赠一份下票所需要的金额
    private long surplus;//剩余会员
    private long maxAmount;
    private int balance = -1;//风币余额,-1表示没有先获取到用户风币
    /**
     * Comes from the "vip" extra with a default of 0. With 0, every positive amount is above the
     * limit.
     */
    private int vipLimit = -1;//已购会员
    private TransferItem transferPresenter;
    private PaymentPresenter fengCoinPresenter;
    private ConfigLoader couponPresenter;
    private MessageInfo transferUser;
    /**
     * Shared by TransferItem, PaymentPresenter and ReportModel, so their messages all arrive in
     * handleMessage.
     */
    private Handler handler = new TransferVipTicketHandler(this);

    @Override
    public int getLayoutResource() {
        return R.layout.activity_attorn_vip_ticket;
    }

    /**
     * Static, so it holds no implicit reference to the activity; BaseHandler is handed the
     * activity and passes it back as object.
     */
    private static class TransferVipTicketHandler extends BaseHandler {

        public TransferVipTicketHandler(TransferVipTicketActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatchMessage(msg, (TransferVipTicketActivity) object);
        }

        public void dispatchMessage(Message msg, TransferVipTicketActivity activity) {
            activity.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder texts with zeros until real figures are loaded.
        bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, "0"));
        tv_attorn_tip.setText(Html.fromHtml(getString(R.string.transfer_need_pay_and_surplus, 0, 0)));
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).build();
        transferPresenter = new TransferItem(this, handler);
        fengCoinPresenter = new PaymentPresenter(handler);
        couponPresenter = new ConfigLoaderImpl(this);
        userQueryPresenter = new ReportModel(this,handler);
        transferPresenter.start();
        fengCoinPresenter.attachView(this);
        fengCoinPresenter.setListener(this);
        // Closed again by the next message handleMessage receives, or by the coupon callbacks.
        showLoadingDialog();
        loadVipLimit();
    }

    private void loadVipLimit() {
        vipLimit = getIntent().getIntExtra("vip", 0);
    }

    @Override
    public void onGetFengCoinSuccess(FengCoinInfo response) {
        // If this never succeeds, balance stays -1 and the balance check is skipped at transfer
        // time.
        balance = response.getFengCoin();
    }

    @Override
    public void onGetFengCoinfail() {
        Logger.e("transfervip", "get feng num error");
    }


    public void handleMessage(Message msg) {
        // The dialog is closed before the switch, so codes that no case handles close it too.
        this.closeLoadingDialog();
        switch (msg.what) {
            case 43:
                // Assigned even when invalid. A null obj or an account that fails isValid only
                // toasts "account does not exist".
                transferUser = (MessageInfo) msg.obj;
                if (msg.obj == null || !(transferUser!=null&&transferUser.isValid())) {
                    ToastUtils.show(this, getString(R.string.transfer_acount_unexist));
                } else {
                    showTransferUserDialog(transferUser);
                }
                break;

            case 45:
                // Codes 45 and 3008 carry a plain String message in obj.
                ToastUtils.show(this, (String) msg.obj);
                break;
            case 3005:
                onTransferUserResult(msg);
                break;

            case 3007:
                onTransferResult(msg);
                break;
            case 3008:
                ToastUtils.show(this, (String) msg.obj);
                break;
        }
    }

    /**
     * 查询账号信息
     * @param transUser
     */
    private void showTransferUserDialog(final MessageInfo transUser) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = View.inflate(this, R.layout.layout_of_vip_user_dialog, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_translate_header);
        TextView tvName = (TextView) layout.findViewById(R.id.tv_translate_name);
        TextView tvNum = (TextView) layout.findViewById(R.id.tv_translate_num);
        builder.setView(layout, 0, 0, 0, 0);
        // Without an avatar URL the avatar is not loaded, but the dialog is still shown.
        if (transUser.getAvatarUrl() != null) {
            i_2.a(this)
                    .a(ImageUrlHelper.getInstance().getUrl(transUser.getAvatarUrl()))
                    .c(R.drawable.face_default)
                    .b(R.drawable.face_default)
                    .d()
                    .a(new com.bumptech.glide.h.c_2(transUser.getAvatarUrl()))
                    .a(new com.bumptech.glide.load.g_2[]{new RoundedCornerTransform(this, ClickUtils.dp2px(this, 4.0F), 0)})
                    .a(imageView);
        }
        tvName.setText(transUser.getName());
        tvNum.setText(transUser.getUserId());
        // Confirming goes on to validateAccount, which requests a validation code only if the
        // account field is not empty.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                validateAccount(null);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void onTransferUserResult(Message msg) {
        // Runs first on every 3005 result, success or not.
        showInput(et_input_account);
        VipTransferInfo data = (VipTransferInfo) msg.obj;
        // The figures are stored only on success; on failure the earlier values stay. Example:
        // needPay 5 and surplus 3 fill the tip with 5 and 3.
        if (showErrorIfFailed(data.isSuccess(), data.getMessage())) {
            surplus = data.getSurplus();
            needPay = data.getNeedPay();
            maxAmount = data.getMaxAmount();
            tv_attorn_tip.setText(Html.fromHtml(getString(R.string.transfer_need_pay_and_surplus, data.getNeedPay(), data.getSurplus())));
        }
    }

      /**
     * 转赠会员结果
     * @param msg
     */
    private void onTransferResult(Message msg) {
        TransferOutcome result = (TransferOutcome) msg.obj;
        // Branch order matters: vipExpire is tested before fengCoinShortage, and -1 in either
        // means "not set", so a result with both set gets the membership dialog (type 0).
        if(result.isSuccess()) {
            ToastUtils.showResource(this, R.string.transfer_success, 0);
            DiskRefresher.refresh();
            finish();
        }else if(result.getVipExpire() > -1L){
            showRechargeDialog(0, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
        }else if(result.getFengCoinShortage() > -1L){
            showRechargeDialog(2, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
        }else{
            ToastUtils.show(this, result.getMessage());
        }
    }

    /**
     * Returns the flag it was given, so the caller can guard with it after the toast has been
     * shown.
     */
    private boolean showErrorIfFailed(boolean data, String message) {
        if(!data){
            ToastUtils.show(this, message);
        }
        return data;
    }

    public void showLoadingDialog() {
        // Both dialog helpers guard against a null dialog and do nothing when it is already in the
        // wanted state.
        if (null != loadingDialog && !loadingDialog.isShowing(this)) {
            loadingDialog.show(this);
        }
    }

    public void closeLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing(this)) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 检查账号与注册码匹配
     *
     * @param checkResult
     */
    public void onCouponCheck(CouponCheckResult checkResult) {
        if (checkResult.isSuccess()) {
            // A successful check queries the account exactly as typed, without trimming.
            userQueryPresenter.queryAccount(et_input_account.getText().toString());
        } else if(checkResult.getVipExpire() > -1L){
            if(TextUtils.isEmpty(checkResult.getMessage())){
                // An empty server message is replaced by a default text before the recharge dialog
                // shows it.
                checkResult.setMessage(getString(R.string.vip_expire));
            }
            showRechargeDialog(0, R.string.prompt_info, checkResult.getMessage(), R.string.now_recharge);
        }else if(checkResult.getFengCoinShortage() > -1){
            if(TextUtils.isEmpty(checkResult.getMessage())){
                checkResult.setMessage(getString(R.string.feng_coin_not_enough));
            }
            showRechargeDialog(2, R.string.prompt_info, checkResult.getMessage(), R.string.now_recharge);
        }else{
            ToastUtils.show(this, checkResult.getMessage());
        }
        // Closed in every branch, including after the account query starts.
        this.closeLoadingDialog();
    }

    /**
     * 绑定提交结果
     * @param result
     */
    @Override
    public void onCouponSubmit(CouponSubmitResult result) {
        // Same branch order as onCouponCheck. Success refreshes the disk view and closes this
        // screen.
        if (result.isSuccess()) {
            ToastUtils.showResource(this, R.string.transfer_success, 0);
            DiskRefresher.refresh();
            finish();
        }else if(result.getVipExpire() > -1L){
            if(TextUtils.isEmpty(result.getMessage())){
                result.setMessage(getString(R.string.vip_expire));
            }
            showRechargeDialog(0, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
        }else if(result.getFengCoinShortage() > -1){
            if(TextUtils.isEmpty(result.getMessage())){
                result.setMessage(getString(R.string.feng_coin_not_enough));
            }
            showRechargeDialog(2, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
        }else{
            ToastUtils.show(this, result.getMessage());
        }
        closeLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnTextChanged(R.id.et_attorn_number)
    public void onTextChanged(CharSequence text) {
        // Empty or non-positive input disables the button. Otherwise the label shows needPay times
        // the count, e.g. needPay 5 and "3" give 15.
        if (TextUtils.isEmpty(text) || Long.parseLong(text.toString()) <= 0) {
            bt_attorn_vip_ticket.setEnabled(false);
            bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, "0"));
        } else {
            bt_attorn_vip_ticket.setEnabled(true);
            bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, String.valueOf(needPay * Long.parseLong(text.toString()))));
        }
    }

    @OnClick(R.id.bt_attorn_vip_ticket)
    public void onAttornClick() {
        if (!NetworkUtils.isNetworkAvailable(TransferVipTicketActivity.this)) {
            ToastUtils.show(this);
        } else {
            if (TextUtils.isEmpty(et_input_account.getText().toString())) {
                ToastUtils.showResource(getApplicationContext(), R.string.not_selected_tip2, 0);
            } else if ("0".compareTo(et_input_account.getText().toString()) >= 0) {
                ToastUtils.showResource(getApplicationContext(), R.string.transfer_acount_unexist, 0);
            } else {
                final String attornNumber = et_attorn_number.getText().toString();
                // A leading zero such as "05" is refused before any request is made.
                if(attornNumber.startsWith("0")) {
                    ToastUtils.showResource(getApplicationContext(), R.string.input_right_count, 0);
                    return;
                }
                String account = et_input_account.getText().toString();
                String number = et_attorn_number.getText().toString();
                // The server check runs first. The local limits are tested only inside the
                // callback, after it succeeds.
                couponPresenter.checkCoupon(account, number, result -> {
                    if (result.isSuccess()) {
                        long amount = Integer.valueOf(attornNumber);
                        // Example: needPay 5 and amount 3 give pay 15. With vipLimit 2 the VIP
                        // toast shows. With vipLimit 4 and balance 10 the balance toast shows. A
                        // balance of -1 skips that test.
                        long pay = amount * needPay;
                        if (needPay == 0 || amount > vipLimit) {
                            ToastUtils.showResource(TransferVipTicketActivity.this, R.string.transfer_btn_VIP_less, 0);
                        } else if (TextUtils.isEmpty(et_attorn_number.getText().toString())) {
                            ToastUtils.showResource(TransferVipTicketActivity.this, R.string.transfer_btn_input_acount, 0);
                        } else if (balance != -1 && pay > balance) {
                            ToastUtils.showResource(TransferVipTicketActivity.this, R.string.balance_not_enough, 0);
                        } else {
                            // Hands the same successful result to onCouponCheck, which goes on to
                            // query the account and closes the loading dialog.
                            onCouponCheck(result);
                        }
                    } else if(result.getVipExpire() > -1L){
                        if(TextUtils.isEmpty(result.getMessage())){
                            result.setMessage(getString(R.string.vip_expire));
                        }
                        showRechargeDialog(0, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
                    }else if(result.getFengCoinShortage() > -1){
                        if(TextUtils.isEmpty(result.getMessage())){
                            result.setMessage(getString(R.string.feng_coin_not_enough));
                        }
                        showRechargeDialog(2, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
                    }else{
                        ToastUtils.show(TransferVipTicketActivity.this, result.getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected void validateAccount(String message) {
        // A validation code is requested only when the account field has text; otherwise a toast
        // asks for the account.
        if (!TextUtils.isEmpty(et_input_account.getText().toString()))
            couponPresenter.requestValidateCode();
        else
            ToastUtils.showResource(TransferVipTicketActivity.this, R.string.login_fail_prompt_account_empty_msg, 0);
    }

    @Override
    protected void setupListeners() {

    }

    /**
     * Type 0 and type 1 open ExpandCapacityActivity with different arguments, and type 2 opens a
     * web page. Any other type does nothing on confirm. Callers here pass only 0 and 2.
     */
    private void showRechargeDialog(final int type, int title, String desc, int yes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TransferVipTicketActivity.this);
        builder.setMessage(desc);
        builder.setPositiveButton(yes, (dialog, which) -> {
            switch (type){
                case 0:
                    ExpandCapacityActivity.launch(TransferVipTicketActivity.this, 1);
                    break;
                case 1:
                    ExpandCapacityActivity.launch(TransferVipTicketActivity.this, true);
                    break;
                case 2:
                    NetworkUtils3.openUrl(TransferVipTicketActivity.this, "https://pay.example/?wap=1", false);
                    break;
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开转赠会员界面
     *
     * @param activity
     */
    public static void launch(Activity activity) {
        // No extras are passed, so the "vip" extra is absent and vipLimit becomes 0.
        final Intent i = new Intent(activity, TransferVipTicketActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void getVersionResult(boolean openoss, boolean hasMobileNO, boolean hasSafePWD) {
        hideProgressLoading();
        // Checks run in order: a failed request stops with a toast, then a missing safe password
        // stops with a tip. Only when both pass does the mobile number choose between the setup
        // screen and key validation.
        if (!openoss) {
            ToastUtils.show(this, "请求错误");
            return;
        }
        if (!hasSafePWD) {
            DiaryHelper.getInstance().showTip(this, getString(R.string.vip_set_safe_key_tip));
            return;
        }
        if (!hasMobileNO) {
            SafePasswordActivity.launch(this, hasMobileNO, hasSafePWD,
                    null, DiskApplication.getInstance().getUser().getMobile());
        } else {
            showSafeKeyValidation();
        }
    }

    private void showSafeKeyValidation() {
        // Only a successful validation shows the loading dialog and submits. The account, the
        // trimmed count and the encoded secure password are sent, and onCouponSubmit receives the
        // result.
        new ValidateSecretKeyActivity.ValidateSecretKeyBuilder(this)
                .setMobile(DiskApplication.getInstance().getUser().getMobile())
                .setValidateListener((isSuccess, secure_password, secure_key) -> {
                    if(isSuccess) {
                        showLoadingDialog();
                        couponPresenter.submitCoupon(et_input_account.getText().toString(), et_attorn_number.getText().toString().trim(), MessageHelper.encode(secure_password));
                    }
                })
                .start(ValidateSecretKeyActivity.class);
    }
}
