/*
 * Runs a VIP ticket transfer to another account. onCreate builds a presenter whose callbacks go to
 * TransferVipTicketDelegate, plus two request objects that are given a Handler, and handleMessage
 * dispatches Handler messages by code. A transfer first passes onAttornClick's input checks and
 * sets checkPending, after which a successful showFengCoins in the delegate calls the presenter's
 * showDialog. After its own limits, the delegate calls onCouponCheck, which looks up the target
 * account for a confirmation dialog. Confirming launches KeyCheckActivity with this activity's
 * tag, and the matching KeyCheckEvent sends account, count and hashed password to showPayUrl.
 * pricePerTicket, balanceCount, vipLevel and checkPending are shared with the delegate.
 */
package com.main.partner.vip.vip.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.image.RoundedCornersTransform;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.file.uidisk.MobileValidateActivity;
import com.main.disk.file.uidisk.event.ExitEvent;
import com.main.disk.file.uidisk.model.AccountInfo;
import com.main.disk.file.uidisk.model.SpaceInfo;
import com.main.disk.file.uidisk.presenter.CouponGroupPresenter;
import com.main.partner.user.configration.activity.KeyCheckActivity;
import com.main.partner.user.configration.event.KeyCheckEvent;
import com.main.partner.user.user.request.UserRequest;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.mvp.VipMvpBase;
import com.main.partner.vip.vip.mvp.model.CouponCheckModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.message.chat.DigestUtils;
import com.main.world.message.model.FriendInfo;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class TransferVipTicketActivity extends MobileValidateActivity implements VipMvpBase {

    @BindView(R.id.et_input_account)
    EditText et_input_account;
    @BindView(R.id.et_attorn_number)
    EditText et_attorn_number;
    @BindView(R.id.tv_attorn_tip)
    TextView tv_attorn_tip;
    @BindView(R.id.bt_attorn_vip_ticket)
    Button bt_attorn_vip_ticket;

    private UserRequest accountApi;
    private CouponGroupPresenter balanceApi;
    /**
     * Fee per ticket, 0 until handleAccountCheck stores one. onTextChanged multiplies the typed
     * count by it, and the delegate refuses any check while it is still 0.
     */
    long pricePerTicket;
    /**
     * -1 means not yet known: the delegate skips its balance comparison until a successful
     * showFengCoins stores a real count.
     */
    int balanceCount = -1;
    /**
     * Set from the "vip" extra with default 0. The delegate rejects counts above it, so without
     * the extra every positive count is refused.
     */
    int vipLevel = -1;
    private VipListView presenterCallback = new TransferVipTicketDelegate(this);
    VipView ticketPresenter;
    private LoadDialogFragment loadingDialog;
    private Handler handler=new TransferVipTicketHandler(this);
    /**
     * Stays false until onAttornClick passes its checks, so a showFengCoins result arriving
     * earlier only stores the balance and opens nothing.
     */
    boolean checkPending = false;

    @Override
    protected void onValidateFailed() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        et_input_account.requestFocus();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_attorn_vip_ticket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.transfer_vip_ticket);
        // Needed for onEventMainThread to receive KeyCheckEvent; onDestroy undoes it.
        EventBusUtils.registerIfAbsent(this);
        Intent intent = getIntent();
        vipLevel = intent.getIntExtra("vip",0);

        bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, "0"));
        tv_attorn_tip.setText(Html.fromHtml(getString(R.string.transfer_need_pay_and_surplus, 0, 0)));

        loadingDialog=new LoadDialogBuilder(this).build();
        balanceApi = new CouponGroupPresenter(this,handler);
        accountApi = new UserRequest(this,handler);

        VipDataSourceImpl dataSource = new VipDataSourceImpl(this);
        ticketPresenter = new VipOrderPresenter(presenterCallback, dataSource);
        // Starts the initial presenter and coupon loads. The loading dialog shown below is closed
        // by the next handleMessage call, which closes it for every message code.
        ticketPresenter.clearList();
        balanceApi.loadCoupons();
        showLoadingDialog();
    }

    /**
     * Closes the loading dialog first, whatever the code; codes not listed below are otherwise
     * ignored.
     */
    public void handleMessage(Message msg) {
        closeLoadingDialog();
        switch (msg.what) {
            case 3005:
                handleAccountCheck(msg);
                break;
            case 3007:
                handleTransferResult(msg);
                break;
            case 43: //根据账号查询用户
                FriendInfo info = (FriendInfo) msg.obj;
                // A null result and a user that is not valid both end in the account-not-found
                // toast.
                if (msg.obj != null && info.isValid()) {
                    showUserDialog(info);
                } else {
                    ToastUtils.show(this, getString(R.string.transfer_acount_unexist));
                }
                break;
            case 3008:
            case 45:
                ToastUtils.show(this, (String) msg.obj);
                break;
        }
    }

    /**
     * Shows the found user's avatar, name and id. OK continues through onPositiveClick to the
     * password step, while Cancel only dismisses.
     */
    private void showUserDialog(FriendInfo info) {
        KeyboardUtils.hideSoftInput(et_input_account);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_of_vip_user_dialog,null);
        ImageView iv_translate_header = (ImageView) view.findViewById(R.id.iv_translate_header);
        TextView tv_translate_name = (TextView) view.findViewById(R.id.tv_translate_name);
        TextView tv_translate_num = (TextView) view.findViewById(R.id.tv_translate_num);
        builder.setView(view);
        if (info.getFaceUrl() != null) {

            GlideApp.with(this).load(CacheKeyGlideUrl.create(info.getFaceUrl())).placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default).dontAnimate()
                    .transform(new RoundedCornersTransform(this,
                            androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 4.0F), 0))
                    .into(iv_translate_header);
            tv_translate_name.setText(info.getName());
            tv_translate_num.setText(info.getUserId());
            builder.setPositiveButton(R.string.ok, (dialog, which) -> onPositiveClick(dialog, which));

            builder.setNegativeButton(R.string.cancel,null);

            builder.show();
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        // No code is collected here, and onMobileValidated does not use its argument.
        onMobileValidated(null);
    }

    private void handleAccountCheck(Message msg) {
        showInput(et_input_account);
        AccountInfo accountInfo = (AccountInfo) msg.obj;
        // On failure the server message is toasted and pricePerTicket keeps its old value, so the
        // placeholder tip stays.
        if (showErrorIfFalse(accountInfo.isState(), accountInfo.getMessage())) {
            pricePerTicket = accountInfo.getFee();
            // Example: a fee of 20 becomes pricePerTicket, so typing 3 afterwards labels the
            // button with 60.
            tv_attorn_tip.setText(Html.fromHtml(getString(R.string.transfer_need_pay_and_surplus, accountInfo.getFee(), accountInfo.getCount())));
        }
    }

    /**
     * Success shows the toast, posts ExitEvent and finishes. Otherwise, remainSpace above -1
     * offers the pay screen (code 0), else totalSpace above -1 offers the recharge web page (code
     * 2), and with both at -1 only the message is toasted.
     */
    private void handleTransferResult(Message msg) {
        SpaceInfo spaceInfo = (SpaceInfo) msg.obj;
        if (spaceInfo.isState()) {
            ToastUtils.showResource(this, R.string.transfer_success, 1);
            ExitEvent.post();
            finish();
        }
        //余额不足
        else if (spaceInfo.getRemainSpace() > -1) {
            showConfirmDialog(0, R.string.prompt_info, spaceInfo.getMessage(), R.string.now_recharge);
        } else if (spaceInfo.getTotalSpace() > -1) {
            showConfirmDialog(2, R.string.prompt_info, spaceInfo.getMessage(), R.string.now_recharge);
        } else {
            ToastUtils.show(this,spaceInfo.getMessage());
        }
    }

    private boolean showErrorIfFalse(boolean state, String message) {
        if (!state) {
            ToastUtils.show(this, message);
        }
        return state;
    }


    public void showLoadingDialog() {
        // The null check covers calls made before onCreate builds the dialog; the isShowing checks
        // keep show and dismiss from running twice.
        if(loadingDialog!=null&&!loadingDialog.isShowing(this)){
            loadingDialog.show(this);
        }
    }

    public void closeLoadingDialog() {
        if(loadingDialog!=null&&loadingDialog.isShowing(this)){
            loadingDialog.dismiss();
        }
    }

    /**
     * Called by the delegate once its local limits pass; on success it starts accountApi's lookup
     * of the typed account. The expire and balance branches fill in a default message when none
     * was given. The loading dialog is closed on every branch.
     */
    public void onCouponCheck(CouponCheckModel model) {
        if (model.isState()) {
            accountApi.queryUserByAccount(et_input_account.getText().toString());
        } else if (model.getExpire() > -1) {
            if(TextUtils.isEmpty(model.getMessage())){
                model.setMessage(this.getString(R.string.vip_expire));
            }
            showConfirmDialog(0, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
        } else if (model.getBalance() > -1) {
            if(TextUtils.isEmpty(model.getMessage())){
                model.setMessage(this.getString(R.string.feng_coin_not_enough));
            }
            showConfirmDialog(2, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
        } else {
            ToastUtils.show(this,model.getMessage(), 3);
        }
        closeLoadingDialog();
    }

    @OnTextChanged(R.id.et_attorn_number)
    public void onTextChanged(CharSequence s) {
        // Example: "3" with pricePerTicket 20 enables the button and labels it with 60; empty text
        // or "0" disables it and shows 0.
        if (!TextUtils.isEmpty(s) && Long.parseLong(s.toString()) > 0) {
            bt_attorn_vip_ticket.setEnabled(true);
            bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, String.valueOf(Long.parseLong(s.toString()) * pricePerTicket)));
        } else {
            bt_attorn_vip_ticket.setEnabled(false);
            bt_attorn_vip_ticket.setText(getString(R.string.transfer_right_away, "0"));
        }
    }

    @OnClick(R.id.bt_attorn_vip_ticket)
    public void onAttornClick() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showNetworkError(this);
            return;
        }
        if (TextUtils.isEmpty(et_input_account.getText().toString())) {
            ToastUtils.showResource(getApplicationContext(), R.string.not_selected_tip2, 3);
            return;
        }
        // This is a plain string comparison, not a numeric one: "0" and any account starting with
        // a character that sorts below '0', such as "-5", are refused, while "05" or letters pass.
        if ("0".compareTo(et_input_account.getText().toString())>=0) {
            ToastUtils.showResource(getApplicationContext(), R.string.transfer_acount_unexist, 3);
            return;
        }
        // Refuses "0" and leading zeros such as "05". An empty count passes here and is caught
        // later by the delegate's empty check.
        if (et_attorn_number.getText().toString().startsWith("0")) {
            ToastUtils.showResource(getApplicationContext(), R.string.input_right_count, 3);
            return;
        }
        // The flag lets the next successful showFengCoins call showDialog; clearList is the same
        // presenter call that onCreate makes.
        checkPending = true;
        ticketPresenter.clearList();
    }

    @Override
    protected void onMobileValidated(String code) {
        if (TextUtils.isEmpty(et_input_account.getText().toString())) {
            ToastUtils.showResource(this, R.string.login_fail_prompt_account_empty_msg, 3);
            return;
        }

        KeyCheckActivity.Companion.launch(this, FragmentUtils.getTag(this), "fb_pay");
    }

    /**
     * code chooses the OK action in onConfirmOption; Cancel just closes the dialog.
     */
    void showConfirmDialog(int code, int prompt, String message, int okTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(okTitle, (dialog, which) -> onConfirmOption(code, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onConfirmOption(int code, DialogInterface dialog, int which) {
        // 1 opens VipPayActivity with no extra argument, 0 opens it with 1, and 2 opens the pay
        // web page.
        switch (code) {
            case 1:
                VipPayActivity.launch(this);
                break;
            case 0:
                VipPayActivity.launch(this, 1);
                break;
            case 2:
                CommonUtils.openWebPageShare(this, "https://pay.example/?wap=1", false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ticketPresenter.detach();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * The vip value becomes vipLevel, the highest count the delegate lets through.
     */
    public static void launch(Activity activity, int vip) {
        Intent intent = new Intent(activity, TransferVipTicketActivity.class);
        intent.putExtra("vip", vip);
        activity.startActivity(intent);
    }

    public void onEventMainThread(KeyCheckEvent event) {
        // Ignores failed checks and events whose tag belongs to another screen, so only the check
        // started in onMobileValidated triggers payment.
        if (event != null && event.isSuccess()) {
            if (FragmentUtils.isSameTag(this, event.getTag())) {
                showLoadingDialog();
                String password;
                // An empty password is sent as toHexString of "0" rather than as a digest.
                if (TextUtils.isEmpty(event.getPassword())) {
                    password = DigestUtils.toHexString("0");
                } else {
                    password = DigestUtils.digestToHex(event.getPassword());
                }
                ticketPresenter.showPayUrl(et_input_account.getText().toString(),et_attorn_number.getText().toString().trim(),password);
            }
        }
    }

}
