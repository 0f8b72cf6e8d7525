/*
 * Drives a community order payment over Alipay, UnionPay or WeChat and reports the outcome. A
 * click on the submit button starts the chosen method: the presenter's callbacks feed
 * checkPayCommunitySignSucc, which hands the signed order to dispatchPayment. Each channel comes
 * back by a different route: an Rx callback for Alipay, onActivityResult for UnionPay, and for
 * WeChat an EventBus PayRefreshEvent or a retry broadcast. Every route then asks the presenter to
 * confirm the payment, and a confirmed result is posted as a PayResultEvent before the activity
 * finishes. Shared fields such as paymentType, payUrl, payResult, wxAppId and prepayId carry state
 * from one step to the next.
 */
package com.main.partner.vip.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ViewUtils;
import com.main.partner.settings.model.WeixinPayReq;
import com.main.partner.vip.pay.event.PayRefreshEvent;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.main.partner.vip.pay.event.PayStartEvent;
import com.main.partner.vip.pay.model.PayCommunityResult;
import com.main.partner.vip.pay.presenter.PayCommunityPresenter;
import com.main.partner.vip.pay.view.PayCommunityOrderView;
import com.main.partner.vip.pay.view.PayCommunityQueryView;
import com.main.partner.vip.pay.view.PayCommunityResultView;
import com.main.partner.vip.pay.view.PayCommunitySignView;
import com.main.partner.vip.vip.helper.VipInstanceHolder;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.partner.vip.vip.mvp.model.ResultModel;
import com.main.partner.vip.vip.request.AlipayHelper;
import com.main.world.circle.model.CircleRenameModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.Group;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements all four presenter view interfaces, so the presenter attached in initViews reports
 * each step back through the check... callbacks below.
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, PayCommunityResultView, PayCommunitySignView, PayCommunityOrderView, PayCommunityQueryView {

    public static final String TAG = "OrderPayActivity";
    /**
     * Intent extra keys that launch writes and readIntentExtras reads; the two must stay in step.
     */
    public static String GROUP = "group", ORDER_INFO = "orderinfo", EditName = "editname";
    private CheckBox alipayCheckBox, bankCheckBox, wxCheckBox;
    private View alipayLayout, bankLayout, mmsLayout, wxLayout;
    Button submitButton;
    private TextView messageView;

    private PayCommunityPresenter payPresenter;
    private CircleRenameModel orderInfo;
    private Group group;
    private boolean editMode = false;

    private String paymentType;
    private String payUrl;
    /**
     * Last UnionPay outcome from onActivityResult. It starts empty, so handlePayResult falls to
     * its generic error toast until a result arrives.
     */
    private String payResult = "";
    private String resultData ="";
    /**
     * Counts UnionPay retries since the last good result. dealReusltRety uses it to lengthen the
     * delay, and handlePayCommunityResult resets it to 0.
     */
    private int retryCount = 0;
    /**
     * Action of the WeChat retry broadcast that the failure dialog sends and PayRetryReceiver
     * listens for.
     */
    public static final String WX_PAY_RETRY_ACTION = "com.main.partner.payment.vip.activity.VipPayActivity.WxPayRetryReceiver";
    private IWXAPI wxApi;
    private String wxAppId = "";
    /**
     * Set in startWxPay together with wxAppId, and later sent to verifyPayResult when a
     * PayRefreshEvent arrives.
     */
    private String prepayId = "";

    private PayRetryReceiver payReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, because initViews picks its message text
        // from editMode. bindClickListeners needs the views that initViews finds, and initWxApi
        // must run before any WeChat support check.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        resetToolbarFocus();
        bindClickListeners();
        initWxApi();
    }

    private void resetToolbarFocus() {
        // Registers this activity with EventBus so that the onEventMainThread handlers receive
        // events. onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Sent once WeChat returns. It shows the loader and asks the server to verify the payment,
     * using the payUrl, app id and prepay id saved earlier.
     */
    public void onEventMainThread(PayRefreshEvent event) {
        showProgressLoading();
        payPresenter.verifyPayResult(payUrl,wxAppId,prepayId);
    }

    /**
     * Any non-null holder posted on the bus shows the payment-cancelled dialog.
     */
    public void onEventMainThread(VipInstanceHolder vipInstanceHolder) {
        if (vipInstanceHolder != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.wx_pay_fail_cancel);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        payReceiver = new PayRetryReceiver(this);
        // From API 33 on, a runtime receiver must declare whether it is exported. Older releases
        // are restricted through a package-scoped permission string instead. The receiver only
        // ever gets the retry action, which is sent to this package alone.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(payReceiver, payReceiver.getFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, payReceiver.getFilter(), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void readIntentExtras() {
        // If an extra cannot be read, the activity finishes. Fields that were never set stay null,
        // and later code checks orderInfo for null.
        try {
            group = getIntent().getParcelableExtra(GROUP);
            orderInfo = getIntent().getParcelableExtra(ORDER_INFO);
            editMode = getIntent().getBooleanExtra(EditName, false);
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        alipayCheckBox.setOnClickListener(this);
        bankCheckBox.setOnClickListener(this);
        wxCheckBox.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        mmsLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initViews() {
        setTitle(R.string.order_pay);
        // The fields are assigned here, and bindClickListeners and onClick depend on them.
        alipayCheckBox = findViewById(R.id.ex_cap_pay_by_ali_ckb);
        bankCheckBox = findViewById(R.id.ex_cap_pay_by_bank_btn);
        wxCheckBox = findViewById(R.id.ex_cap_pay_by_wx_btn);
        alipayLayout = findViewById(R.id.ex_cap_payment_alipay);
        bankLayout = findViewById(R.id.ex_cap_payment_bank);
        wxLayout = findViewById(R.id.ex_cap_payment_wx);
        mmsLayout = findViewById(R.id.ex_cap_payment_mms);
        messageView = findViewById(R.id.tv_pay_message);
        // Chooses between the edit text and the build text, filling in the amount "150", and
        // renders the HTML markup in the string.
        if (editMode) {
            messageView.setText(Html.fromHtml(getString(R.string.pay_150_to_edit_community, "150")));
        } else {
            messageView.setText(Html.fromHtml(getString(R.string.pay_150_to_build_community, "150")));
        }
        submitButton = findViewById(R.id.ex_cap_pay_submit_btn);
        payPresenter = new PayCommunityPresenter();
        // Attaching the presenter here makes this activity the target of its callbacks. onDestroy
        // detaches it.
        payPresenter.attach(this);
        ViewUtils.showView(bankLayout);
    }

    /**
     * Parses the JSON the presenter returns. For {"state":"true","data":{"url":"u"}} it resets
     * retryCount and calls submitPayOrder("u"). When state is false, a retry flag of true goes to
     * dealReusltRety and false shows the server message. The empty-url branch runs after these in
     * both cases.
     */
    private void handlePayCommunityResult(String resultString) {
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            String url = "";
            boolean isTrue = false;
            if (jsonObject.has("state")) {
                // The state is read as a string and parsed, so only a case-insensitive "true"
                // counts as success.
                isTrue = Boolean.parseBoolean(jsonObject.getString("state"));
                if (isTrue && jsonObject.has("data")) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj.has("url")) {
                        url = dataObj.getString("url");
                    }
                }
                if (!isTrue && jsonObject.has("retry")) {
                    if (jsonObject.getBoolean("retry")) {
                        dealReusltRety(jsonObject.getString("message"));
                    } else {
                        showError(jsonObject.getString("message"));
                    }
                }
            }
            // An empty url shows an error, hides the loader and returns without calling
            // submitPayOrder.
            if (TextUtils.isEmpty(url)) {
                showError(getString(R.string.pay_deal_result_fail));
                hideProgressLoading();
                return;
            }
            retryCount = 0;
            submitPayOrder(url);
        } catch (JSONException e) {
            showError(getString(R.string.pay_deal_result_fail));
        }
    }

    public void dealReusltRety(String msg) {
        // Only UnionPay orders retry. Each retry waits 2 s times retryCount, so the first retry
        // waits 2000 ms and the second 4000 ms. The toast shows the same figure in seconds.
        if ("unionpay_2_mbl".equals(paymentType)) {
            retryCount++;
            ToastUtils.show(this, getString(R.string.expand_unionpay_retry, msg, 2 * retryCount));
            // The checkbox is used only as a handle to post the delayed call to the UI thread.
            bankCheckBox.postDelayed(this::retryHandlePayResult, 1000 * 2 * retryCount);
        } else {
            hideProgressLoading();
            showError(msg);
        }
    }

    /**
     * Repeats handlePayResult with the payResult and resultData already stored.
     */
    private void retryHandlePayResult() {
        handlePayResult();
    }

    private void startPayment(OrderModel dispatchResultModel) {
        payPresenter.submitOrder(dispatchResultModel);
    }

    private void handleQueryResult(PayCommunityResult queryPayCommunityResultResponseModel) {
        // This update broadcast goes out on success and on failure alike, before the result is
        // checked.
        sendBroadcast(new Intent("com.melverel.androidclient.updateSpaceBroadcast"));
        if (queryPayCommunityResultResponseModel.isSuccess()) {
            Logger.debug(TAG, "query pay result success");
            finishWithResult(queryPayCommunityResultResponseModel);
        } else {
            ToastUtils.show(this, queryPayCommunityResultResponseModel.getMessage());
            Logger.debug(TAG, "query pay result error");
        }
    }


    /**
     * Acts on the UnionPay outcome stored by onActivityResult. Only "success" (in any letter case)
     * goes on to the server query, together with the stored resultData. The other outcomes only
     * show toasts.
     */
    private void handlePayResult() {
        if (payResult.equalsIgnoreCase("success")) {
            payPresenter.queryPayResult(payUrl, resultData);
        } else if (payResult.equalsIgnoreCase("fail")) {
            ToastUtils.showResource(this, R.string.union_pay_fail, 3);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            ToastUtils.showResource(this, R.string.wx_pay_fail_cancel, 3);
        } else {
            ToastUtils.showResource(this, R.string.union_pay_error_tip, 2);
        }
    }

    void finishWithResult(PayCommunityResult result) {
        // Posts the result with editMode, so whoever listens knows whether the order was an edit
        // or a new community.
        PayResultEvent.postResult(result, editMode);
        finish();
    }

    private void showError(String msg) {
        showMessage(msg, false);
    }


    private void showMessage(String message, boolean isError) {
        // An empty or null message falls back to the generic data-failure text. isError picks the
        // duration argument passed to the toast.
        if (TextUtils.isEmpty(message))
            ToastUtils.showResource(this, R.string.get_data_fail, 2);
        else
            ToastUtils.show(this, message, isError ? 2 : 0);
    }

    private void handleAlipayResult(String result) {
        Logger.debug(TAG, result);
        // Only "9000" triggers the server query, and it passes the raw Alipay result string.
        // "4000" is only logged. Every other status, including the parser's default, shows a
        // dialog 300 ms later.
        String status = parseAlipayStatus(result);
        if ("9000".equals(status)) {
            // 通知服务器

            payPresenter.queryPayResult(payUrl, result);

        } else if ("4000".equals(status)) {
            Logger.debug(TAG, "trade status = " + status + ",ret = " + result);
        } else {
            postShowResult(status);
        }
    }

    private void postShowResult(final String status) {
        // Posts to the main looper's handler, so the dialog appears on the UI thread after a 300
        // ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showResultDialog(status), 300);
    }

    private void showResultDialog(String status) {
        // Skips the dialog if the activity is finishing, so no dialog opens on an activity that is
        // being torn down.
        if (isFinishing() || submitButton == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ResultModel.getMsgByStatus(status));
        // Both dismissing and cancelling re-enable the submit button, so the user can try again
        // after a failed payment.
        builder.setPositiveButton(R.string.ex_cap_pay_ok, (dialog, which) -> {
            dialog.dismiss();
            if (submitButton != null) {
                submitButton.setClickable(true);
            }
        });
        builder.setOnCancelListener(dialog -> {
            if (submitButton != null) {
                submitButton.setClickable(true);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Takes the text between "resultStatus={" and "};memo=". For
     * "resultStatus={9000};memo={};result={}", the start index is 0 + 14 = 14 and the result is
     * "9000". Text that doesn't begin with the prefix returns the default "00115".
     */
    String parseAlipayStatus(String result) {
        String status = "00115";
        if (!result.startsWith("resultStatus={")
                || TextUtils.isEmpty(result))
            return status;
        status = result.substring(result.indexOf("resultStatus=") + "resultStatus={".length(),
                result.indexOf("};memo="));
        return status;
    }

    private void submitPayOrder(String url) {
        // The loader stays visible until a presenter callback hides it.
        showProgressLoading();
        payPresenter.queryPayState(url);
    }

    void dispatchPayment(OrderModel dispatchResultModel) {
        // paymentType and payUrl are kept for the later steps: the result query, the UnionPay
        // retry check and WeChat verification.
        paymentType = dispatchResultModel.getPayment();
        payUrl = dispatchResultModel.getUrl();
        if ("alipay_2_mbl".equals(paymentType)) {
            try {
                // Any exception from the web view setup is caught, so Alipay payment still goes
                // ahead if it fails.
                CustomWebView customWebView = new CustomWebView(this);
                customWebView.resumeWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String payInfo = dispatchResultModel.getParam();

            //发送并监听
            Observable
                    .create((Observable.OnSubscribe<Object>) e -> emitAlipayOrder(payInfo, e))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            Logger.debug("subscibe 在线程：" + Thread.currentThread());
                            BaseRxModel model = (BaseRxModel) o;
                            handleAlipayResult(model.getMessage());
                        }
                    }, new Action1() {//错误回调
                        @Override
                        public void call(Object o) {
                            Throwable t = (Throwable) o;
                            t.printStackTrace();
                            ToastUtils.show(OrderPayActivity.this, getString(R.string.remote_call_failed), 2);
                        }
                    });
        } else if ("unionpay_2_mbl".equals(paymentType)) {
            // UnionPay reports back through onActivityResult, not through a callback here.
            startUnionPay(dispatchResultModel.getParam());
        } else if ("weixin_2_mbl".equals(paymentType)) {
            Logger.info("weixin_pay", "支付方式：" + dispatchResultModel.getPayment());
            Logger.info("weixin_pay", "订单数据：" + dispatchResultModel.getParam());
            startWxPay(dispatchResultModel.getParam());
        }
    }

    /**
     * Emits exactly one BaseRxModel and then completes. The model's message is the raw string that
     * parseAlipayStatus reads.
     */
    private void emitAlipayOrder(String payInfo, Subscriber e) {
        AlipayHelper alipayHelper = new AlipayHelper();
        BaseRxModel model = alipayHelper.pay(this, payInfo);
        e.onNext(model);
        //发送完成
        e.onCompleted();
    }

    private void startWxPay(String param) {
        // A param that can't be parsed yields null and opens the failure dialog instead of calling
        // WeChat.
        WeixinPayReq weixinPayReq = WeixinPayReq.parse(param);
        if (weixinPayReq != null) {
            PayReq payReq = new PayReq();
            payReq.appId = weixinPayReq.appId;
            payReq.partnerId = weixinPayReq.partnerId;
            payReq.prepayId = weixinPayReq.prepayId;
            // Saved so the PayRefreshEvent handler can pass them to verifyPayResult.
            wxAppId = weixinPayReq.appId;
            prepayId = weixinPayReq.prepayId;
            payReq.packageValue = weixinPayReq.packageValue;
            payReq.nonceStr = weixinPayReq.nonceStr;
            payReq.timeStamp = weixinPayReq.timeStamp;
            payReq.sign = weixinPayReq.sign;
            Logger.info("weixin_pay", "进入微信支付");
            wxApi.sendReq(payReq);
        } else {
            showWxPayFailDialog();
        }
    }

    private void showWxPayFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.wx_pay_fail);
        builder.setNegativeButton(R.string.back, (dialog, which) -> dialog.dismiss());
        // The retry button broadcasts WX_PAY_RETRY_ACTION to this package only. PayRetryReceiver
        // then runs payByWeChat again.
        builder.setPositiveButton(R.string.wx_pay_fail_retry, (dialog, which) -> {
            Intent intent = new Intent(WX_PAY_RETRY_ACTION);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            dialog.dismiss();
        });
        builder.show();
    }

    private void startUnionPay(String param) {
        ViewUtils.payFromJson(this, param);
    }

    @Override
    public void onClick(View v) {
        // Without a network connection, the method returns before the loader or any payment
        // starts.
        if (v == submitButton) {
            // 点击支付按钮
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            showProgressLoading();
            // Stops double submits by disabling the button and re-enabling it 2 s later through a
            // delayed post. Failure dialogs and the WeChat check may re-enable it earlier.
            submitButton.setClickable(false);
            bankCheckBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitButton.setClickable(true);
                }
            }, 2000);
            // Whichever checkbox is checked picks the method. The other branches keep at most one
            // of them checked.
            if (alipayCheckBox.isChecked()) {
                payByAlipay();
            } else if (bankCheckBox.isChecked()) {
                payByUnionPay();
            } else if (wxCheckBox.isChecked()) {
                payByWeChat();
            }
        } else if (v == alipayCheckBox || v == alipayLayout) {
            alipayCheckBox.setChecked(true);
            bankCheckBox.setChecked(false);
            wxCheckBox.setChecked(false);
        } else if (v == bankCheckBox || v == bankLayout) {
            alipayCheckBox.setChecked(false);
            bankCheckBox.setChecked(true);
            wxCheckBox.setChecked(false);
        } else if (v == wxCheckBox || v == wxLayout) {
            alipayCheckBox.setChecked(false);
            bankCheckBox.setChecked(false);
            wxCheckBox.setChecked(true);
        }
    }


    private void payByAlipay() {
        if (orderInfo != null) {
            // The method string passed here comes back as the order's payment, which
            // dispatchPayment switches on.
            payPresenter.submitRename(orderInfo, group, "alipay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    private void payByUnionPay() {
        if (orderInfo != null) {
            payPresenter.submitRename(orderInfo, group, "unionpay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    /**
     * This method is not private because PayRetryReceiver calls it. When WeChat can't pay, it
     * hides the loader that the caller showed, explains why and re-enables the submit button.
     */
    final void payByWeChat() {
        if (isWxPaySupported()) {
            if (orderInfo != null) {
                payPresenter.submitRename(orderInfo, group, "weixin_2_mbl");
            } else {
                ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
            }
        } else {
            hideProgressLoading();
            ToastUtils.show(this, getWxPayErrorMessage(), 3);
            submitButton.setClickable(true);
        }
    }

    private String getWxPayErrorMessage() {
        // "OK" is returned only if WeChat is installed and supports payment. Callers reach this
        // method after the support check has already failed.
        String value = "OK";
        if (!isWxInstalled()) {
            value = getString(R.string.wx_not_install);
        } else if (!isWxPaySupported()) {
            value = getString(R.string.wx_version_not_support_pay);
        }
        return value;
    }

    private boolean isWxPaySupported() {
        // minimum WeChat API level that supports payment
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        return isWxInstalled() && isPaySupported;
    }

    private boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles every request code. A null data intent leaves the stored result unchanged and
        // does nothing.
        if (data != null) {
            payResult = data.getExtras().getString("pay_result");
            // resultData is overwritten only when the extra is present, so otherwise the earlier
            // value is reused in the query.
            if (data.hasExtra("result_data")) {
                resultData = data.getExtras().getString("result_data");
            }
            handlePayResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(new FrameLayout(getApplicationContext()));
        if (orderInfo != null) {
            orderInfo = null;
        }

        loadingFragment = null;
        // Detaching the presenter, unregistering the receiver and unregistering from EventBus undo
        // what initViews, initWxApi and resetToolbarFocus set up.
        payPresenter.detach(this);
        unregisterReceiver(payReceiver);
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void checkPayCommunitySucc(OrderModel pay) {
        hideProgressLoading();
        startPayment(pay);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void checkPayCommunityFail(OrderModel orderModel) {
        hideProgressLoading();
        // A null model only hides the loader. A code of -1 also posts PayStartEvent and closes the
        // activity after the message.
        if (orderModel == null) return;
        showMessage(orderModel.getMessage(), true);
        if (orderModel.getCode() == -1) {
            PayStartEvent.postEvent();
            finish();
        }
    }

    @Override
    public void checkPayCommunityResultSucc(String response) {
        // Hands the JSON to handlePayCommunityResult, which either starts the state query or
        // reports the error.
        handlePayCommunityResult(response);
    }

    @Override
    public void checkPayCommunityResultFail(String response) {
        hideProgressLoading();
        showError(response);
    }

    @Override
    public void checkQueryPayCommunityResultSucc(PayCommunityResult info) {
        hideProgressLoading();
        handleQueryResult(info);
    }

    @Override
    public void checkQueryPayCommunityResultFail(PayCommunityResult info) {
        hideProgressLoading();
        showError((info == null ? "" : info.getMessage()));
    }

    @Override
    public void checkPayCommunitySignSucc(OrderModel orderModel) {
        // A missing model or a false state ends the attempt with a toast. Otherwise the loader
        // stays up while dispatchPayment hands off to the chosen channel.
        if (orderModel == null || !orderModel.isState()) {
            hideProgressLoading();
            ToastUtils.show(this, (orderModel != null) ? orderModel.getMessage() : getString(R.string.get_data_fail));
        } else {
            dispatchPayment(orderModel);
        }
    }

    @Override
    public void checkPayCommunitySignFail(OrderModel info) {
        hideProgressLoading();
        showError((info == null ? "" : info.getMessage()));
    }

    /**
     * Puts the extras under the same keys that readIntentExtras reads.
     */
    public static void launch(Context context, CircleRenameModel orderModel, Group group, boolean editName) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(ORDER_INFO, orderModel);
        intent.putExtra(GROUP, group);
        intent.putExtra(EditName, editName);
        context.startActivity(intent);
    }
}
