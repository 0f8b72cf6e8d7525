/*
 * Lets the signed-in user give a VIP or storage-space card to another account, depending on the
 * intent extra "type_vip_space", which must be "vip" or "space". onCreate reads the card details,
 * wires the views and draws a QR code off the main thread. Tapping the exchange button looks up
 * the typed account. Both request objects post to the shared handler, which tells results apart by
 * msg.what. A lookup result (77) fills toUser and userName and opens the confirmation dialog. That
 * dialog's confirm button sends the exchange, so a lookup must come first. The handler then shows
 * the success (3003) or failure (3004) text.
 */
package com.main.partner.vip.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DigestUtil;
import com.main.common.utils.QrCodeUtils2;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.presenter.CouponGroupPresenter;
import com.main.partner.user.user.model.FriendSettings;
import com.main.partner.user.user.request.UserRequest;
import com.main.partner.vip.vip.span.NoUnderlineSpan;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;

/**
 * vip卡兑换
 *
 *
 */

public class VipExchangeCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared with equals() in several places, so it must not be null; a value other than "vip"
     * or "space" leaves the title and button text unchanged.
     */
    String exchangeType;
    /**
     * toUserTv, faceView and levelIcon live inside the confirmation dialog and are assigned only
     * in showExchangeDialog, so they stay null until that dialog has been built.
     */
    TextView toUserTv;
    ImageView faceView;
    /**
     * The three agreement views are filled by the generated binding class and are used only for
     * the "space" type.
     */
    @BindView(R.id.ll_agreement)
    LinearLayout agreementLayout;
    @BindView(R.id.ex_cap_agreement_tv)
    TextView agreementTv;
    @BindView(R.id.ex_cap_checkbox)
    CheckBox mAgreementCkb;
    ImageView levelIcon;
    /**
     * Passed unchanged into the exchange request.
     */
    private String token = "";

    /**
     * couponCode is used twice: in the QR ticket and in the exchange request. cardSpace is only
     * forwarded to the request.
     */
    private String couponCode;
    private String cardSpace;
    private Button exchangeBtn;
    private ImageView qrCodeView;
    private EditText inputView;
    /**
     * Built lazily and set back to null on close, so each showing gets a fresh view tree and fresh
     * view references.
     */
    private CustomerDialog exchangeDialog;

    private CouponGroupPresenter exchangeModel;
    private UserRequest userQueryModel;

    protected LoadDialogFragment loadingDialog;

    /**
     * Both are set from the last account lookup and read by submitExchange; toUser is also
     * returned to the caller on success.
     */
    String userName;
    String toUser;

    /**
     * Receives messages from both request objects. It overrides dispatchMessage, so every message
     * lands here directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Runs for every message, including codes not handled below, so any reply clears the
            // spinner.
            closeLoadingDialog();
            switch (msg.what) {
                case 77:
                    FileListResult result = (FileListResult) msg.obj;
                    if (result.isState()) {
                        FriendSettings model = (FriendSettings) result
                                .getData();
                        if (model != null) {
                            toUser = model.getUserId();
                            // An account that is already a permanent VIP cannot receive a VIP
                            // card, so the flow stops with a toast and no dialog; toUser has still
                            // been overwritten.
                            if (exchangeType.equals("vip") && model.isForeverVip()) {
                                ToastUtils.show(VipExchangeCardActivity.this, getString(R.string.exchange_vip_forever_hint), 3);
                                return;
                            }
                            // Must run before the next lines, because it creates levelIcon,
                            // toUserTv and faceView on first use.
                            showExchangeDialog();
                            levelIcon.setImageResource(AccountManager2.getVipTxtIconRes(model.getVipLevel()));
                            // The shortened name is stored back into the field, so submitExchange
                            // sends that form.
                            userName = model.getUserName();
                            // Names longer than 9 characters keep their first 8 plus "...": a
                            // 12-character "abcdefghijkl" becomes "abcdefgh...", while a
                            // 9-character name stays whole.
                            if (userName != null && userName.length() > 9) {
                                userName = userName.substring(0, 8) + "...";
                            }
                            toUserTv.setText(userName + "<" + model.getUserId() + ">");
                            ImageLoader.loadFaceImage(VipExchangeCardActivity.this, model.getFaceUrl(), faceView);
                        } else {
                            ToastUtils.show(VipExchangeCardActivity.this, getString(R.string.user_account_error), 3);
                        }
                    } else {
                        ToastUtils.show(VipExchangeCardActivity.this, result.getError(), 3);
                    }
                    break;
                case 3003:
                    closeExchangeDialog();
                    // Sent on every success, whatever the card type.
                    Intent intent = new Intent("com.melverel.androidclient.updateSpaceBroadcast");
                    sendBroadcast(intent);
                    AlertDialog alertDialog = new AlertDialog.Builder(VipExchangeCardActivity.this)
                            .setMessage(msg.obj.toString())
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                dialog.dismiss();
                                Intent data = new Intent();
                                data.putExtra("toUser", toUser);
                                // -1 is Activity.RESULT_OK; the caller can read the recipient from
                                // the "toUser" extra.
                                setResult(-1, data);
                                finish();
                            }).create();
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    break;
                case 3004:
                    closeExchangeDialog();
                    // The failure payload must be a String, or this cast throws.
                    String message = (String) msg.obj;
                    if (exchangeType.equals("space")) {
                        // The literal VIP-card phrase in the message is swapped for the space-card
                        // phrase; a message without that phrase is shown unchanged.
                        message = message.replace("VIP充值卡", "空间卡");
                    }
                    new AlertDialog.Builder(VipExchangeCardActivity.this)
                            .setMessage(message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras come back as null. For "type_vip_space", null makes initViewsByType
        // throw.
        exchangeType = getIntent().getStringExtra("type_vip_space");
        couponCode = getIntent().getStringExtra("card_coupon");
        cardSpace = getIntent().getStringExtra("card_space");
        token = getIntent().getStringExtra("token");

        // Must run before initViewsByType, which sets text on exchangeBtn.
        resetToolbarFocus();
        initViewsByType();

        // Must exist before loadQrCode, whose onPreExecute shows it; setAllCancelable(false) keeps
        // the user from dismissing the spinner.
        loadingDialog = new LoadDialogBuilder(this).setAllCancelable(false).build();

        // Both share one handler, so their replies are distinguished only by msg.what.
        exchangeModel = new CouponGroupPresenter(this, handler);
        userQueryModel = new UserRequest(this, handler);

        loadQrCode(this, couponCode, qrCodeView);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusPaddingTop(0);
    }

    /**
     * Looks up the exchange button, QR image and account input by id and routes the button's
     * clicks to onClick.
     */
    private void resetToolbarFocus() {
        exchangeBtn = (Button) findViewById(R.id.exchange_btn);
        qrCodeView = (ImageView) findViewById(R.id.img_qrcode);
        inputView = (EditText) findViewById(R.id.et_input);
        exchangeBtn.setOnClickListener(this);
    }

    private void initViewsByType() {
        if (exchangeType.equals("space")) {
            setTitle(R.string.exchange_space_card);
            exchangeBtn.setText(R.string.exchange);
            agreementLayout.setVisibility(View.VISIBLE);
            String agreement = getString(R.string.ex_space_agreement);
            SpannableString s = new SpannableString(agreement);
            if (agreement.contains("《")) {
                s.setSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        CommonUtils.openWebPage(getApplicationContext(),
                                "https://vip.storage.example/space_card_agreement.html",
                                "", false);
                    }
                }, agreement.indexOf("《"),  agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            agreementTv.setText(s);
            // Without LinkMovementMethod, the ClickableSpan would not receive taps.
            agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the space type ties the exchange button to the checkbox; for "vip" the button
            // keeps its layout state.
            mAgreementCkb.setOnCheckedChangeListener((buttonView, isChecked) -> updateExchangeButton(buttonView, isChecked));
        } else if (exchangeType.equals("vip")) {
            setTitle(R.string.recharge_vip_ticket);
            exchangeBtn.setText(R.string.recharge_now);
        }
    }

    // 更改兑换按钮状态
    private void updateExchangeButton(CompoundButton buttonView, boolean isChecked) {
        // Enabled state and text colour change together, so an unchecked box shows a greyed, inert
        // button.
        exchangeBtn.setEnabled(isChecked);
        exchangeBtn.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.color_4d_1a2734));
    }

    public void showLoadingDialog() {
        // The showing check prevents stacking the dialog when the QR load and a lookup overlap.
        if (loadingDialog != null && !loadingDialog.isShowingInActivity(this)) {
            loadingDialog.showInActivity(this);
        }
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowingInActivity(this)) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_exchange_card_a;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the activity's exchange button and the dialog's confirm and close
        // views, split by view id.
        switch (v.getId()) {
            case R.id.iv_close:
                closeExchangeDialog();
                break;
            case R.id.dialog_sure_btn:
                submitExchange();
                break;
            case R.id.exchange_btn:
                submitInput();
                break;
        }
    }

    private void submitInput() {
        String account = inputView.getText().toString();
        // Only an empty field is rejected; whitespace-only input is still sent to the lookup.
        if (!TextUtils.isEmpty(account)) {
            showLoadingDialog();
            userQueryModel.loadUserByAccount(account);
        } else {
            ToastUtils.show(this, getString(R.string.input_account_or_phone));
        }
    }

    private void loadQrCode(final Context context, final String couponCode, final ImageView imageView) {
        // The ticket joins the values with dashes: user id "42", coupon "AB1" and type "vip" give
        // "vip-42-AB1-vip". Its bytes are then encoded by DigestUtil into the URL path.
        String ticket = "vip-" + AccountManager2.getUserId() + "-" + couponCode + "-" + exchangeType;
        final String url = "http://storage.example/scan/" + DigestUtil.encode(ticket.getBytes());
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog();
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // The code is square: screen width minus the pixel value dpToPx returns for
                    // 20. If that value is 60 on a 1080-pixel screen, the bitmap is 1020×1020.
                    int widthPixels = VipExchangeCardActivity.this.getResources().getDisplayMetrics().widthPixels;
                    int width = widthPixels - CommonUtils.dpToPx(context, 20.0F);
                    return QrCodeUtils2.encodeToBitmap(url, BarcodeFormat.QR_CODE, width, width);
                } catch (Exception e) {
                    // Any encoding failure yields null, which onPostExecute turns into a toast.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bmp) {
                super.onPostExecute(bmp);
                // Runs on the main thread for both outcomes, so the spinner shown in onPreExecute
                // always closes.
                closeLoadingDialog();
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                } else {
                    ToastUtils.showResource(VipExchangeCardActivity.this, R.string.load_qr_picture_fail, 2);
                }
            }
        }.execute();
    }

    public void showExchangeDialog() {
        // The view tree and its field references are created once per dialog instance;
        // closeExchangeDialog clears the instance so the next call rebuilds it.
        if (exchangeDialog == null) {
            exchangeDialog = new CustomerDialog(this, R.style.customer_dialog);
            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            View dialogView = layoutInflater.inflate(R.layout.card_exchange_customer_dialog, null);
            Button sureBtn = (Button) dialogView.findViewById(R.id.dialog_sure_btn);
            // The activity handles the confirm and close clicks; see onClick.
            sureBtn.setOnClickListener(this);
            (dialogView.findViewById(R.id.iv_close)).setOnClickListener(this);
            TextView tip = (TextView) dialogView.findViewById(R.id.tv_tip);
            if (exchangeType.equals("space")) {
                tip.setText(R.string.sure_exchange_tip);
                sureBtn.setText(R.string.sure_exchange);
            } else if (exchangeType.equals("vip")) {
                tip.setText(R.string.sure_recharge_tip);
                sureBtn.setText(R.string.sure_recharge);
            }
            levelIcon = (ImageView) dialogView.findViewById(R.id.iv_level);
            toUserTv = (TextView) dialogView.findViewById(R.id.tv_to_user);
            faceView = (ImageView) dialogView.findViewById(R.id.img_face);
            exchangeDialog.setContentView(dialogView);
            // The back key cannot dismiss it; only the close icon or a 3003/3004 reply does.
            exchangeDialog.setCancelable(false);
        }
        // Repeated lookups while the dialog is open do not show it twice.
        if (!exchangeDialog.isShowing()) {
            exchangeDialog.show();
        }
    }

    public void closeExchangeDialog() {
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            // Cleared only when it was showing; the next showExchangeDialog then builds a new one.
            exchangeDialog = null;
        }
    }
    private void submitExchange() {
        // Sends the values from the last lookup; the outcome comes back to the handler as 3003 or
        // 3004.
        showLoadingDialog();
        exchangeModel.saveFileInfo(userName, toUser, couponCode, token, exchangeType, cardSpace);
    }
}
