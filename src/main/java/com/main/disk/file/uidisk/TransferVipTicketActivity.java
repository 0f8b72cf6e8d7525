/*
 * Runs the screen where a user gives VIP tickets to another account: it shows the unit price and
 * remaining count, works out the cost as the count is typed, and takes a transfer through several
 * asynchronous checks before submitting it. onCreate starts two loads: the balance through the
 * number presenter and the transfer info through the helper. Helper results arrive as Messages on
 * a handler that passes them to handleMessage. A click first checks the input locally, then runs a
 * coupon check; success leads to a user lookup, a confirm dialog, a safe-key status request,
 * secret-key validation and finally submitCoupon. ticketPrice, balance and vipType are filled by
 * the earlier loads and gate the click path; failures that carry an expiry or shortage value open
 * a recharge dialog, and other failures show a toast.
 */
package com.main.disk.file.uidisk;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.h.c_2;
import com.bumptech.glide.load.Transformation;
import com.main.common.component.base.ActivityHandler;
import com.main.common.utils.DensityUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebUtils;
import com.main.common.utils.image.RoundCornerTransformation;
import com.main.common.view.LoadingDialog;
import com.main.disk.file.uidisk.event.VipTicketChangedEvent;
import com.main.disk.file.uidisk.helper.TransferVipHelper;
import com.main.disk.file.uidisk.model.TransferVipInfo;
import com.main.disk.file.uidisk.model.TransferVipResult;
import com.main.life.diary.helper.TipDialogHelper;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.activity.SafePasswordCallback;
import com.main.partner.user.configration.model.CouponCheckResult;
import com.main.partner.user.configration.model.CouponSubmitResult;
import com.main.partner.user.configration.mvp.presenter.CouponPresenter;
import com.main.partner.user.configration.mvp.presenter.CouponPresenterImpl;
import com.main.partner.user.configration.mvp.view.CouponView;
import com.main.partner.user.user.helper.UserSearchHelper;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.main.partner.vip.vip.contract.FengNumContract;
import com.main.partner.vip.vip.mvp.presenter.FengNumPresenter;
import com.main.world.message.model.UserInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * VIP赠送
 */
public class TransferVipTicketActivity extends BaseTransferActivity implements SafePasswordCallback, CouponView {
    /**
     * These view fields are assigned by TransferVipTicketActivity_ViewBinding; onCreate uses them
     * straight after super.onCreate, so they are expected to be bound by then.
     */
    @BindView(R.id.et_input_account)
    EditText et_input_account;
    @BindView(R.id.et_attorn_number)
    EditText et_attorn_number;
    @BindView(R.id.tv_attorn_tip)
    TextView tv_attorn_tip;
    @BindView(R.id.bt_attorn_vip_ticket)
    Button bt_attorn_vip_ticket;

    /**
     * Unit price of one ticket, taken from the loaded transfer info; it stays 0 until a successful
     * info result is handled, and while it is 0 the click path refuses the transfer.
     */
    private long ticketPrice = 0;
    private LoadingDialog progressDialog;
    private TransferVipHelper transferHelper;
    private CouponPresenter validatePresenter;
    private UserSearchHelper userPresenter;
    /**
     * -1 means the balance is not known (not loaded yet, or the load failed); the balance check on
     * click is skipped in that case.
     */
    private int balance = -1;
    /**
     * Overwritten by readVipExtra; the click path refuses any count larger than this value.
     */
    private int vipType = -1;

    private FengNumContract.Presenter vipPresenter;
    private FengNumContract.ResultView vipInfoCallback = new FengNumContract.SimpleResultView() {
        @Override
        public void onFengNumResult(com.main.partner.vip.vip.mvp.model.FengNumModel response) {
            super.onFengNumResult(response);
            // Only a true state stores the balance; on failure balance keeps its previous value
            // and a log line is written.
            if (response.isState()) {
                balance = response.getFengNum();
            } else {
                LogUtils.error("transfervip", "get feng num error");
            }
        }
    };

    /**
     * Handed to both helpers, so their results reach handleMessage through this handler.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Forwards every message that ActivityHandler hands to handleMessageProcess into the target
     * activity's handleMessage.
     */
    private static class MessageHandler extends ActivityHandler<TransferVipTicketActivity> {
        public MessageHandler(TransferVipTicketActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, TransferVipTicketActivity target) {
            target.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 默认值
        bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, "0"));
        // The price and surplus are shown as 0 until updateVipInfo formats the loaded values into
        // the tip.
        tv_attorn_tip.setText(Html.fromHtml(getString(R.string.transfer_need_pay_and_surplus, 0, 0)));

        progressDialog = new LoadingDialog.Builder(this).build();
        transferHelper = new TransferVipHelper(this, handler);
        validatePresenter = new CouponPresenterImpl(this);
        userPresenter = new UserSearchHelper(this, handler);

        // The repository is built on this activity and feeds FengNumPresenter; start() begins the
        // balance request, whose result lands in vipInfoCallback. onDestroy detaches this
        // presenter.
        com.main.partner.vip.vip.repository.VipRepository vipModel = new com.main.partner.vip.vip.repository.VipRepository(getActivity());
        vipPresenter = new FengNumPresenter(vipInfoCallback, vipModel);
        vipPresenter.start();


        // The info result comes back through the handler; handleMessage closes the loading dialog
        // shown next whenever any message arrives.
        transferHelper.loadTransferInfo();
        showLoadingDialog();
        readVipExtra();
    }

    private void readVipExtra() {
        // Falls back to 0 when the extra is absent, which is the case when the screen is started
        // through launch(), because it adds no extras.
        vipType = getIntent().getIntExtra("vip", 0);
    }

    /**
     * The loading dialog is closed for every message, including codes not listed here; those codes
     * are otherwise ignored. Codes 45 and 3008 both expect a String in obj.
     */
    public void handleMessage(Message message) {
        closeLoadingDialog();
        switch (message.what) {
            case 3007:// 赠送会员
                handleTransferResult(message);
                break;
            case 3005: // 更新VIP数量
                updateVipInfo(message);
                break;
            case 45: // 错误提示
            case 3008:
                String err = (String) message.obj;
                ToastUtils.show(getActivity(), err);
                break;
            case 43: // 用户信息
                // Casting a null obj gives null without throwing, so a missing user falls through
                // to the "account does not exist" toast.
                UserInfo userInfo = (UserInfo) message.obj;
                if (message.obj == null || userInfo == null || !userInfo.isValid()) {
                    ToastUtils.show(this, getString(R.string.transfer_acount_unexist));
                } else {
                    showVipUserDialog(userInfo);
                }
                break;
        }
    }

    /**
     * Asks the user to confirm the recipient found by the search. OK calls
     * checkAccountAndSubmit(null), which starts the safe-key status request; Cancel only closes
     * the dialog.
     */
    private void showVipUserDialog(UserInfo userInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_of_vip_user_dialog, null);
        ImageView mHeadImg = view.findViewById(R.id.iv_translate_header);
        TextView mUserName = view.findViewById(R.id.tv_translate_name);
        TextView mAccount = view.findViewById(R.id.tv_translate_num);
        builder.setView(view, 0, 0, 0, 0);
        // Without a face URL the avatar is not loaded, but the confirm dialog is still shown.
        if (userInfo.getFace() != null) {
            // Loads the face URL, built through GlideUrlFactory, into the header view, rounded
            // with a 4 dp corner radius that is converted to pixels for this screen.
            Glide.a(this).a(com.melverel.config.glide.GlideUrlFactory.getInstance().create(userInfo.getFace())).c(R.drawable.face_default).b(R.drawable.face_default).d()
                    .a(new c_2(userInfo.getFace())).a(new Transformation[]{new RoundCornerTransformation(this, DensityUtils.dp2px(this, 4.0F), 0)}).a(mHeadImg);
        }
        mUserName.setText(userInfo.getUserName());
        mAccount.setText(userInfo.getUserId());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkAccountAndSubmit(null);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void updateVipInfo(Message message) {
        // The keyboard is shown on the account field before the result is checked, so it also
        // appears when the load fails.
        showInput(et_input_account);
        TransferVipInfo data = (TransferVipInfo) message.obj;
        // On failure the message is toasted, and ticketPrice and the tip stay at their previous
        // values. Example: price 10 and surplus 3 set ticketPrice to 10 and format 10 and 3 into
        // the tip.
        if (showErrorIfFailed(data.isState(), data.getMessage())) {
            ticketPrice = data.getPrice();
            tv_attorn_tip.setText(Html.fromHtml(getString(R.string.transfer_need_pay_and_surplus, data.getPrice(), data.getSurplus())));
        }
    }

    private void handleTransferResult(Message message) {
        TransferVipResult data = (TransferVipResult) message.obj;
        if (data.isState()) {
            ToastUtils.show(this, R.string.transfer_success);
            VipTicketChangedEvent.post();
            finish();
        } else {
            // The expiry check comes first: a result with vipExpire 0 and coinLack 5 opens the VIP
            // pay screen (type 0), not the web top-up (type 2).
            if (data.getVipExpire() > -1) {
                showRechargeDialog(0, R.string.prompt_info, data.getMessage(), R.string.now_recharge);
            } else {
                if (data.getCoinLack() > -1) {
                    showRechargeDialog(2, R.string.prompt_info, data.getMessage(), R.string.now_recharge);
                } else {
                    ToastUtils.show(this, data.getMessage());
                }
            }
        }
    }

    /**
     * Returns the flag unchanged, so callers can toast the failure and branch on it in one
     * expression.
     */
    private boolean showErrorIfFailed(boolean success, String msg) {
        if (!success) {
            ToastUtils.show(this, msg);
        }
        return success;
    }

    @Override
    protected void onInitDone() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_attorn_vip_ticket;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void showLoadingDialog() {
        // Both guards check the current state, so repeated calls neither stack dialogs nor dismiss
        // one that is not showing.
        if (progressDialog != null && !progressDialog.isShowing(this)) {
            progressDialog.show(this);
        }
    }

    public void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing(this)) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called from the click callback once the local checks pass; a successful result starts the
     * user search, whose result returns as message 43 and opens the confirm dialog.
     */
    public void onCouponCheck(CouponCheckResult result) {
        if (result.isState()) {
            userPresenter.searchUser(et_input_account.getText().toString());
        } else {
            if (result.getVipExpire() > -1) {// VIP过期
                // An empty server message is replaced with a default text, so the recharge dialog
                // never shows a blank body.
                if (TextUtils.isEmpty(result.getMessage())) {
                    result.setMessage(getString(R.string.vip_expire));
                }
                showRechargeDialog(0, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
            } else {
                if (result.getCoinLack() > -1) {// 数量不足
                    if (TextUtils.isEmpty(result.getMessage())) {
                        result.setMessage(getString(R.string.feng_coin_not_enough));
                    }
                    showRechargeDialog(2, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
                } else {// 其他错误
                    ToastUtils.show(this, result.getMessage());
                }
            }
        }
        // Runs after every branch, so the loading dialog ends even when a recharge dialog or a
        // toast follows.
        closeLoadingDialog();
    }

    /**
     * Result of submitCoupon, the last step of the transfer. Success toasts, posts
     * VipTicketChangedEvent and finishes this screen; failures follow the same
     * expiry-then-shortage order as the check.
     */
    @Override
    public void onCouponSubmit(CouponSubmitResult result) {
        if (result.isState()) {
            ToastUtils.show(this, R.string.transfer_success);
            VipTicketChangedEvent.post();
            finish();
        } else {
            if (result.getVipExpire() > -1) {// VIP过期
                if (TextUtils.isEmpty(result.getMessage())) {
                    result.setMessage(getString(R.string.vip_expire));
                }
                showRechargeDialog(0, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
            } else {
                if (result.getCoinLack() > -1) {// 数量不足
                    if (TextUtils.isEmpty(result.getMessage())) {
                        result.setMessage(getString(R.string.feng_coin_not_enough));
                    }
                    showRechargeDialog(2, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
                } else {// 其他错误
                    ToastUtils.show(this, result.getMessage());
                }
            }
        }
        closeLoadingDialog();
    }


    @OnTextChanged(R.id.et_attorn_number)
    public void onTextChanged(CharSequence charSequence) {
        // The button is enabled only for a positive count, and the label shows count ×
        // ticketPrice. Example: "3" with price 10 shows 30; "" or "0" disables the button and
        // shows 0. The label uses the price at the time of typing and is not redrawn when the
        // price loads later.
        if (!TextUtils.isEmpty(charSequence) && Long.parseLong(charSequence.toString()) > 0) {
            bt_attorn_vip_ticket.setEnabled(true);
            bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away,
                    String.valueOf(Long.parseLong(charSequence.toString()) * ticketPrice)));
        } else {
            bt_attorn_vip_ticket.setEnabled(false);
            bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, "0"));
        }
    }

    // 赠送按钮点击事件
    @OnClick(R.id.bt_attorn_vip_ticket)
    public void onAttornClick() {
        // 判断是否有网络连接
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // 判断用户输入是否合理
        if (TextUtils.isEmpty(et_input_account.getText().toString())) {
            ToastUtils.show(getApplicationContext(), R.string.not_selected_tip2);
            return;
        }

        // This is a string comparison, not a numeric one: it rejects "0" and any text that sorts
        // at or before "0", such as "-5", while "10" passes because '0' sorts before '1'.
        if ("0".compareTo(et_input_account.getText().toString()) >= 0) {
            ToastUtils.show(getApplicationContext(), R.string.transfer_acount_unexist);
            return;
        }

        final String number = et_attorn_number.getText().toString();
        // Rejects counts with a leading zero, such as "0" or "012".
        if (number.startsWith("0")) {
            ToastUtils.show(getApplicationContext(), R.string.input_right_count);
            return;
        }

        final String account = et_input_account.getText().toString();
        final String count = et_attorn_number.getText().toString();
        // The account and count are read once here, and the callback works on these captured
        // strings.
        validatePresenter.checkCoupon(account, count, result -> {
            if (result.isState()) {
                // int × long gives a long: a count of 3 at price 10 gives 30, which is then
                // compared with the balance.
                long price = Integer.valueOf(number) * ticketPrice;
                // A price of 0 means the transfer info has not loaded. Example: with vipType 2, a
                // count of 3 is refused.
                if (ticketPrice == 0 || Integer.valueOf(number) > vipType) {
                    ToastUtils.show(this, R.string.transfer_btn_VIP_less);
                } else {
                    if (TextUtils.isEmpty(et_attorn_number.getText().toString())) {
                        ToastUtils.show(this, R.string.transfer_btn_input_acount);
                    } else {
                        // An unknown balance (-1) skips this check; a balance of 25 against a
                        // price of 30 is refused.
                        if (balance != -1 && price > balance) {
                            ToastUtils.show(this, R.string.balance_not_enough);
                        } else {
                            // Passing the successful result on starts the user search, the next
                            // step of the chain.
                            onCouponCheck(result);
                        }
                    }
                }
            } else {
                if (result.getVipExpire() > -1) {// VIP过期
                    if (TextUtils.isEmpty(result.getMessage())) {
                        result.setMessage(getString(R.string.vip_expire));
                    }
                    showRechargeDialog(0, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
                } else {
                    if (result.getCoinLack() > -1) {// 数量不足
                        if (TextUtils.isEmpty(result.getMessage())) {
                            result.setMessage(getString(R.string.feng_coin_not_enough));
                        }
                        showRechargeDialog(2, R.string.prompt_info, result.getMessage(), R.string.now_recharge);
                    } else {// 其他错误
                        ToastUtils.show(this, result.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void checkAccountAndSubmit(String safeMessage) {
        if (TextUtils.isEmpty(et_input_account.getText().toString())) {
            ToastUtils.show(this, R.string.login_fail_prompt_account_empty_msg);
        } else {
            validatePresenter.requestVersion();
        }
    }

    private void showRechargeDialog(final int type, int title, String msg, int btnMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(btnMsg, (dialog, which) -> {
            // Type 0 opens VipPayActivity with argument 1, type 2 opens the web payment page, and
            // type 1 opens VipPayActivity with no argument; any other type only closes the dialog.
            switch (type) {
                case 0:
                    VipPayActivity.launch(TransferVipTicketActivity.this, 1);
                    break;
                case 2:
                    WebUtils.openUrl(this, "https://pay.example/?wap=1", false);
                    break;
                case 1:
                    VipPayActivity.launch(this);
                    break;
                default:
                    break;
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter started in onCreate.
        vipPresenter.detach();
    }

    /**
     * Adds no extras, so readVipExtra sets vipType to 0 for screens opened this way.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, TransferVipTicketActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void getVersionResult(boolean success, boolean hasPassword, boolean hasSafeKey) {
        hideProgressLoading();
        if (!success) {
            ToastUtils.show(this, "请求错误");
            return;
        }

        if (!hasSafeKey) {
            TipDialogHelper.getInstance().showTip(this, getString(R.string.vip_set_safe_key_tip));
            return;
        }

        if (!hasPassword) {
            SafePasswordActivity.launch(this, hasPassword, hasSafeKey, null, DiskApplication.getInstance().getAccount().getUserId());
            return;
        }

        validateSafeKey();
    }

    /**
     * Opens key validation for the current account's user id. Only a valid key shows the loading
     * dialog and submits the account, the trimmed count and the encrypted key; the result goes to
     * onCouponSubmit. An invalid key does nothing here.
     */
    private void validateSafeKey() {
        new ValidateSecretKeyActivity.Builder(this).setUserId(DiskApplication.getInstance().getAccount().getUserId())
                .setCallback((isValid, key, param) -> {
                    if (isValid) {
                        showLoadingDialog();
                        validatePresenter.submitCoupon(et_input_account.getText().toString(), et_attorn_number.getText().toString().trim(),
                                com.main.world.message.helper.KeyEncryptHelper.encrypt(key));
                    }
                })
                .start(ValidateSecretKeyActivity.class);
    }


}
