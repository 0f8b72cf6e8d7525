/*
 * Drives payment for a community order through one of three channels chosen by mutually exclusive
 * check boxes. A submit click sends the order and the chosen channel to the presenter, and its
 * signing callback hands the channel data to the Alipay launcher, the UnionPay assistant or the
 * WeChat SDK. Results come back as Handler messages for Alipay and retries, or through
 * onActivityResult for UnionPay; both end in a presenter query keyed by orderNo, while a PayEvent
 * triggers the WeChat confirmation. A successful query posts a PayResultEvent and closes the
 * screen. The presenter, EventBus subscription and retry receiver set up in onCreate are released
 * in onDestroy.
 */
package com.oblefen.androidclient.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.android.MobileSecurePayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.AlipayLauncher;
import com.oblefen.androidclient.circle.model.CircleRenameModel;
import com.oblefen.androidclient.domain.Group;
import com.oblefen.androidclient.pay.event.PayEvent;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.oblefen.androidclient.pay.model.QueryPayResult;
import com.oblefen.androidclient.pay.mvp.view.PayCommunityView;
import com.oblefen.androidclient.pay.mvp.view.PayResultView;
import com.oblefen.androidclient.pay.mvp.view.PaySignView;
import com.oblefen.androidclient.pay.mvp.view.PresenterContextView;
import com.oblefen.androidclient.settings.model.OrderResult;
import com.oblefen.androidclient.settings.model.PayMessageHelper;
import com.oblefen.androidclient.settings.model.WxPayInfo;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * @描述 订单支付
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener,
        PayCommunityView, PayResultView, PresenterContextView, PaySignView {

    public static final String TAG = "OrderPayActivity";
    /**
     * Action of the broadcast that the WeChat failure dialog sends to request a retry;
     * WxPayRetryReceiver listens only for this action.
     */
    public static final String WX_PAY_RETRY_ACTION = "com.melverel.vip.activity.ExpandCapacityActivity.WxPayRetryReceiver";

    /**
     * Intent extra keys that callers must use when starting this screen; readIntentExtras reads
     * the order, the group and the edit flag under them.
     */
    public static String ORDER_INFO = "orderinfo";
    public static String GROUP = "group";
    public static String EditName = "editname";

    // 支付方式  
    private CheckBox alipayCheckBox;
    /**
     * At most one of the three channel boxes is checked at a time, and onClick enforces this. The
     * submit branch takes the first checked box in the order Alipay, bank, WeChat.
     */
    private CheckBox bankCheckBox;
    private CheckBox wxCheckBox;
    /**
     * Row layouts around each box; a click on a row selects its box just as a click on the box
     * itself does. mmsLayout gets the listener but matches no branch in onClick, so its clicks do
     * nothing.
     */
    private View alipayLayout;
    private View bankLayout;
    private View wxLayout;
    private View mmsLayout;

    private Button submitButton;

    //支付订单号
    private String orderNo;
    /**
     * Both are taken from the signed OrderResult in handleSignedOrder. payChannel decides whether
     * a failed result is retried, which happens only for the UnionPay channel, and orderNo keys
     * every later query.
     */
    private String payChannel;
    private Group group;

    //pay
    private CircleRenameModel orderInfo;
    private com.oblefen.androidclient.pay.mvp.presenter.PayCommunityPresenter payPresenter;
    /**
     * When true, the message text asks for payment to edit the community rather than to build it,
     * and the flag is posted with the final PayResultEvent.
     */
    private boolean editMode = false;

    private MobileSecurePayHelper securePayHelper;
    private IWXAPI wxApi;
    private WxPayRetryReceiver wxRetryReceiver;

    private TextView messageText;
    /**
     * Receives Alipay results (what 513), retry ticks (521) and error codes; onDestroy sets it to
     * null.
     */
    private Handler handler = new ActivityHandler(this);
    /**
     * Last UnionPay result from onActivityResult. Because both start as empty strings,
     * handlePayResultStatus falls through to its generic error toast if it runs before any result
     * has arrived.
     */
    private String payResult = "";
    private String resultData = "";

    /**
     * Number of UnionPay retries so far. Each retry waits retryCount*2 seconds, and handlePayJson
     * resets the count once it finds a URL.
     */
    private int retryCount = 0;
    /**
     * Captured from the parsed WeChat payment info in startWxPay, so that a later PayEvent
     * confirms the same prepay order.
     */
    private String wxAppId = "";
    private String prepayId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initViews because the edit flag chooses the message text, and the
        // views must exist before their listeners are bound.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        registerEventBus();
        bindClickListeners();
        initWxPay();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_pay;
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread when a PayEvent is posted. It confirms the WeChat
     * payment with orderNo and the app id and prepay id saved by startWxPay, so startWxPay must
     * have run first.
     */
    public void onEventMainThread(PayEvent payEvent) {
        showProgressLoading();
        payPresenter.confirmWxPay(orderNo, wxAppId, prepayId);
    }

    private void initWxPay() {
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");
        wxRetryReceiver = new WxPayRetryReceiver();
        // From Android 13 a dynamically registered receiver must state whether it is exported.
        // Older releases instead guard delivery with a permission scoped to the package, so only
        // senders holding it reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxRetryReceiver, wxRetryReceiver.getRetryFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxRetryReceiver, wxRetryReceiver.getRetryFilter(), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void readIntentExtras() {
        try {
            // A malformed parcel calls finish here, but onCreate still goes on to build the views
            // and register listeners, so orderInfo or group may be null afterwards.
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

        alipayCheckBox = (CheckBox) findViewById(R.id.ex_cap_pay_by_ali_ckb);
        bankCheckBox = (CheckBox) findViewById(R.id.ex_cap_pay_by_bank_btn);
        wxCheckBox = (CheckBox) findViewById(R.id.ex_cap_pay_by_wx_btn);
        alipayLayout = findViewById(R.id.ex_cap_payment_alipay);
        bankLayout = findViewById(R.id.ex_cap_payment_bank);
        wxLayout = findViewById(R.id.ex_cap_payment_wx);
        mmsLayout = findViewById(R.id.ex_cap_payment_mms);
        messageText = (TextView) findViewById(R.id.tv_pay_message);
        if (editMode) {
            // The string resource is formatted with the amount 150 as its argument and then
            // rendered as HTML.
            messageText.setText(Html.fromHtml(getString(R.string.pay_150_to_edit_community, 150)));
        } else {
            messageText.setText(Html.fromHtml(getString(R.string.pay_150_to_build_community, 150)));
        }
        submitButton = (Button) findViewById(R.id.ex_cap_pay_submit_btn);
        // The presenter is attached here and detached in onDestroy; the view callbacks below
        // receive its results.
        payPresenter = new com.oblefen.androidclient.pay.mvp.presenter.PayCommunityPresenter();
        payPresenter.attachView(this);
    }

    /**
     * Expects JSON such as {"state":"true","data":{"url":"u"}}; then data is u, retryCount resets
     * and requestPay(u) runs. For {"state":"false","retry":true,"message":"m"} it calls
     * dealReusltRety(m). Because no url was found, it then also shows the generic failure toast
     * and hides the loading indicator.
     */
    private void handlePayJson(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            String data = "";
            //取出返回状态
            if (object.has("state")) {
                // getString yields "true" both for a JSON boolean and for the string "true";
                // parseBoolean treats any other text as false.
                boolean queryState = Boolean.parseBoolean(object.getString("state"));

                //取出返回数据
                if (queryState && object.has("data")) {
                    JSONObject dataObject = object.getJSONObject("data");
                    if (dataObject.has("url")) {
                        data = dataObject.getString("url");
                    }
                }

                //是否需要重部
                if (!queryState && object.has("retry")) {
                    if (object.getBoolean("retry")) {
                        dealReusltRety(object.getString("message"));
                    } else {
                        showErrorToast(object.getString("message"));
                    }
                }
            }

            //返回错误
            if (TextUtils.isEmpty(data)) {
                showErrorToast(getString(R.string.pay_deal_result_fail));
                hideProgressLoading();
                return;
            }
            retryCount = 0;
            requestPay(data);
        } catch (JSONException e) {
            showErrorToast(getString(R.string.pay_deal_result_fail));
        }
    }

    /**
     * For UnionPay, each call waits longer before message 521 rechecks the stored result: 2
     * seconds for the first retry, 4 for the second, 6 for the third. Other channels stop at once
     * and show the message as a toast.
     */
    public void dealReusltRety(String msg) {
        if("unionpay_2_mbl".equals(payChannel)){
            retryCount ++;
            ToastUtils.show(this,getString(R.string.expand_unionpay_retry, msg, retryCount * 2));
            handler.sendEmptyMessageDelayed(521,retryCount * 2 * 1000);
        }else{
            hideProgressLoading();
            showErrorToast(msg);
        }
    }

    /**
     * ActivityHandler forwards every message here. Message-error and network-error codes both hide
     * the loading indicator and toast msg.obj, or a default text when it is null. 513 carries the
     * Alipay result string. 520 starts a UnionPay retry just as dealReusltRety does, using msg.obj
     * as the message. 521 re-evaluates the stored result.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 508:
            case 511:
            case 515:
            case 518:
                hideProgressLoading();
                showMessageError(msg);
                break;

            case 509:
            case 512:
            case 516:
            case 519:
            case 527:
                hideProgressLoading();
                showNetworkError(msg);
                break;

            case 513:
                Log.i(TAG, "handleTradingResults");
                handleTradeResult(msg);
                break;
            case 520:
                if("unionpay_2_mbl".equals(payChannel)){
                    retryCount ++;
                    ToastUtils.show(this,getString(R.string.expand_unionpay_retry, msg.obj, retryCount * 2));
                    handler.sendEmptyMessageDelayed(521,retryCount * 2 * 1000);
                }else{
                    hideProgressLoading();
                    showMessageError(msg);
                }
                break;
            case 521:
                handlePayResultStatus();
                break;
            default:
                break;
        }

    }

    /**
     * Hands a successful check result back to the presenter for its next step.
     */
    private void requestPayCommunity(OrderResult result) {
        payPresenter.checkPayCommunity(result);
    }

    private void handleQueryPayResult(QueryPayResult queryPayResult) {
        // The space update broadcast goes out whether or not the query succeeded; only success
        // closes the screen.
        Intent intent = new Intent("com.melverel.androidclient.updateSpaceBroadcast");
        sendBroadcast(intent);
        if (queryPayResult.isSuccess()) {
            Log.i(TAG, "query pay result success");
            finishWithQueryResult(queryPayResult);
        } else {
            ToastUtils.show(this, queryPayResult.getMessage());
            Log.i(TAG, "query pay result error");
        }
    }

    /**
     * Acts on the last UnionPay result, compared without regard to case. success queries the
     * server with orderNo and resultData, fail and cancel show their own toasts, and anything else
     * shows the generic error. Both onActivityResult and retry message 521 call it, so a retry
     * reuses the stored strings.
     */
    private void handlePayResultStatus() {
        if (payResult.equalsIgnoreCase("success")) {
            payPresenter.queryPayResult(orderNo, resultData);
        } else if (payResult.equalsIgnoreCase("fail")) {
            ToastUtils.showResource(this, R.string.union_pay_fail, 0);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            ToastUtils.showResource(this, R.string.wx_pay_fail_cancel, 0);
        } else {
            ToastUtils.showResource(this, R.string.union_pay_error_tip, 0);
        }
    }

    /**
     * Posts the query outcome together with editMode, then closes this screen.
     */
    void finishWithQueryResult(QueryPayResult queryPayResult) {
        PayResultEvent.post(queryPayResult, editMode);
        finish();
    }

    /**
     * These three helpers fall back to a resource text when no message is given, so callers may
     * pass null.
     */
    private void showMessageError(Message msg) {
        if (msg.obj == null) {
            ToastUtils.showResource(this, R.string.get_data_fail, 0);
        } else {
            ToastUtils.show(this, msg.obj.toString());
        }
    }

    private void showErrorToast(String msg) {
        if (msg == null) {
            ToastUtils.showResource(this, R.string.get_data_fail, 0);
        } else {
            ToastUtils.show(this, msg);
        }
    }

    private void showNetworkError(Message msg) {
        if (msg.obj == null) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
        } else {
            ToastUtils.show(this, msg.obj.toString());
        }
    }

    /**
     * Alipay reports through the Handler. Status 9000 asks the server to confirm using the full
     * raw result, 4000 is only logged, and any other status opens a dialog built by
     * PayMessageHelper.
     */
    private void handleTradeResult(Message msg) {
        String result = (String) msg.obj;
        Log.i(TAG, result);
        String status = parseResultStatus(result);

        if ("9000".equals(status)) {
            payPresenter.queryPayResult(orderNo, result);
        } else if ("4000".equals(status)) {
            Log.i(TAG, "trade status = " + status + result);
        } else {
            showPayResultDialog(status);
        }
    }

    /**
     * Both the OK button and cancelling the dialog re-enable submitButton so the user can try
     * again.
     */
    private void showPayResultDialog(String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(PayMessageHelper.getResultMessage(status));
        builder.setPositiveButton(R.string.ex_cap_pay_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitButton.setClickable(true);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                submitButton.setClickable(true);
            }
        });
        builder.create().show();
    }

    /**
     * Takes the text between "resultStatus={" and "};memo=". For
     * "resultStatus={9000};memo={};result={x}" the start is 0 and the end 18, so substring(14, 18)
     * gives 9000. Text without that prefix returns the default code, and prefixed text must also
     * contain "};memo=" after the prefix.
     */
    String parseResultStatus(String rawData) {
        String status = "00115";
        if (rawData.startsWith("resultStatus={") && !TextUtils.isEmpty(rawData)) {
            int i_start_pos = rawData.indexOf("resultStatus=");
            int i_end_pos = rawData.indexOf("};memo=");
            status = rawData.substring(i_start_pos + ("resultStatus={").length(), i_end_pos);
        }
        return status;
    }

    /**
     * Shows the loading indicator again before handing the URL found by handlePayJson to the
     * presenter.
     */
    private void requestPay(String signedOrderInfo) {
        showProgressLoading();
        payPresenter.checkPayCommunityResult(signedOrderInfo);
    }

    /**
     * Channel and order number are stored first because the result handlers read them later.
     * Alipay reports back as Handler message 513 and UnionPay through onActivityResult. An unknown
     * channel starts nothing.
     */
    void handleSignedOrder(OrderResult result) {
        payChannel = result.getChannel();
        orderNo = result.getOrderNo();
        if ("alipay_2_mbl".equals(payChannel)) {
            try {
                String signedOrderInfo = result.getData();
                new AlipayLauncher(handler, 513).startPay(this, signedOrderInfo);
            } catch (Exception e) {
                ToastUtils.show(this, getString(R.string.remote_call_failed));
            }
        } else if ("unionpay_2_mbl".equals(payChannel)) {
            startUnionPay(result.getData());
        } else if ("weixin_2_mbl".equals(payChannel)) {
            LogUtils.log("weixin_pay", result.getChannel() +"");
            LogUtils.log("weixin_pay", result.getData() +"");
            startWxPay(result.getData());
        }

    }

    /**
     * Registered in initWxPay and unregistered in onDestroy; each retry broadcast shows the
     * loading indicator and submits the WeChat order again.
     */
    private class WxPayRetryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("weixin_pay", "");
            showProgressLoading();
            payWithWeixin();
        }

        public IntentFilter getRetryFilter() {
            return new IntentFilter(OrderPayActivity.WX_PAY_RETRY_ACTION);
        }
    }

    /**
     * If parsing returns null, the failure dialog opens instead of a request. Otherwise the app id
     * and prepay id are also kept for the later confirmation.
     */
    private void startWxPay(String data) {
        WxPayInfo wechatInfo = WxPayInfo.parse(data);
        if (wechatInfo != null) {
            PayReq req = new PayReq();
            req.appId = wechatInfo.appId;
            req.partnerId = wechatInfo.partnerId;
            req.prepayId = wechatInfo.prepayId;
            wxAppId = wechatInfo.appId;
            prepayId = wechatInfo.prepayId;
            req.packageValue = wechatInfo.packageValue;
            req.nonceStr = wechatInfo.nonceStr;
            req.timeStamp = wechatInfo.timeStamp;
            req.sign = wechatInfo.sign;

            LogUtils.log("weixin_pay", "");
            wxApi.sendReq(req);
        } else {
            showWxPayFailDialog();
        }
    }

    /**
     * Retry does not call payWithWeixin directly; it sends WX_PAY_RETRY_ACTION, which
     * WxPayRetryReceiver turns into a new submission.
     */
    private void showWxPayFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.wx_pay_fail);
        builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.wx_pay_fail_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(OrderPayActivity.WX_PAY_RETRY_ACTION);
                sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reads a transaction value from the signed data and hands it to the UnionPay assistant, whose
     * result returns through onActivityResult. Any parse or launch error is only logged.
     */
    private void startUnionPay(String data) {
        try {
            JSONObject mJSONObject = new JSONObject(data);
            String tn = mJSONObject.optString("");
            String mode = "";
            com.unionpay.UPPayAssistEx.startPay(this, null, null, tn, mode);

        } catch (Exception e) {

            LogUtils.logException(e);
        }

    }

    @Override
    public void onClick(View v) {
        // Submitting needs a network connection; without one only a toast is shown.
        if (v == submitButton) {
            if (!NetworkUtils3.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
            } else {
                showProgressLoading();
                // The button is disabled against double taps and re-enabled after 2000 ms whatever
                // the outcome. If no box is checked, no order is submitted.
                submitButton.setClickable(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitButton.setClickable(true);
                    }
                }, 2000);
                if (alipayCheckBox.isChecked()) {
                    payWithAlipay();
                } else if (bankCheckBox.isChecked()) {
                    payWithUnionPay();
                } else if (wxCheckBox.isChecked()) {
                    payWithWeixin();
                }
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

    /**
     * The three pay methods differ only in the channel string sent to submitOrder. A null
     * orderInfo, as after a failed read of the extras, gives a toast instead.
     */
    private void payWithAlipay() {
        if (orderInfo != null) {
            payPresenter.submitOrder(orderInfo, group, "alipay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    private void payWithUnionPay() {
        if (orderInfo != null) {
            payPresenter.submitOrder(orderInfo, group, "unionpay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    /**
     * Receiver retries also enter here. When WeChat is missing or too old, the loading indicator
     * is hidden, the reason is shown and the button is re-enabled.
     */
    private void payWithWeixin() {
        if (isWxPayAvailable()) {
            if (orderInfo != null) {
                payPresenter.submitOrder(orderInfo, group, "weixin_2_mbl");
            } else {
                ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
            }
        } else {
            hideProgressLoading();
            ToastUtils.show(this, getWxUnavailableReason());
            submitButton.setClickable(true);
        }
    }

    /**
     * Returns an empty string when WeChat is both installed and able to pay; payWithWeixin calls
     * it only after isWxPayAvailable has failed.
     */
    private String getWxUnavailableReason() {
        String error = "";
        if (!isWxInstalled()) {
            error = getString(R.string.wx_not_install);
        } else if (!isWxPayAvailable()) {
            error = getString(R.string.wx_version_not_support_pay);
        }
        return error;
    }

    private boolean isWxPayAvailable() {
        boolean isWxOk = false;
        // getWXAppSupportAPI reports the API level of the installed WeChat app, which must reach
        // the threshold on the next line; installation is also required.
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x22000001) {
            isWxOk = true;
        }
        return isWxInstalled() && isWxOk;
    }

    private boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            payResult = data.getExtras().getString("pay_result");
            if (data.hasExtra("result_data")) {
                resultData = data.getExtras().getString("result_data");
            }
            handlePayResultStatus();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the content with an empty FrameLayout and setting fields to null drops
        // references to the old views and data.
        setContentView(new FrameLayout(getApplicationContext()));
        if (orderInfo != null) {
            orderInfo = null;
        }
        mLoading = null;
        handler = null;
        // Detaching the presenter, unregistering the receiver and leaving EventBus pair with the
        // setup in onCreate. unregisterReceiver throws if the receiver was never registered.
        payPresenter.detachView(this);

        if (securePayHelper != null) {
            securePayHelper.destory();
            securePayHelper = null;
        }
        unregisterReceiver(wxRetryReceiver);
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public void checkPayCommunitySucc(OrderResult result) {
        hideProgressLoading();
        requestPayCommunity(result);
    }

    @Override
    public void checkPayCommunityFail(OrderResult result) {
        hideProgressLoading();
        if(result != null && result.getMessage() != null){
            showErrorToast(result.getMessage());
        }else{
            showErrorToast((String)null);
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void checkPayCommunityResultSucc(String data) {
        handlePayJson(data);
    }

    @Override
    public void checkPayCommunityResultFail(String message) {
        hideProgressLoading();
        if(message != null){
            showErrorToast(message);
        }else{
            showErrorToast((String)null);
        }
    }

    @Override
    public void checkQueryPayCommunityResultSucc(QueryPayResult result) {
        hideProgressLoading();
        handleQueryPayResult(result);
    }

    @Override
    public void checkQueryPayCommunityResultFail(QueryPayResult queryPayResult) {
        hideProgressLoading();
        if(queryPayResult != null && queryPayResult.getMessage() != null){
            showErrorToast(queryPayResult.getMessage());
        }else{
            showErrorToast((String)null);
        }
    }

    @Override
    public void checkPayCommunitySignSucc(OrderResult orderResult) {
        if (orderResult != null && orderResult.isSuccess()) {
            handleSignedOrder(orderResult);
        } else {
            ToastUtils.show(this, orderResult != null ?
                    orderResult.getMessage() : getString(R.string.get_data_fail));
        }
    }

    @Override
    public void checkPayCommunitySignFail(OrderResult orderResult) {
        hideProgressLoading();
        if(orderResult != null && orderResult.getMessage() != null){
            showErrorToast(orderResult.getMessage());
        }else{
            showErrorToast((String)null);
        }
    }

    /**
     * Routes each message to the activity given to BaseHandler, casting it back to
     * OrderPayActivity before calling its handleMessage.
     */
    private static class ActivityHandler extends BaseHandler {

        public ActivityHandler(OrderPayActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            dispatchToActivity(msg, (OrderPayActivity) activity);
        }

        public void dispatchToActivity(Message msg, OrderPayActivity activty) {
            activty.handleMessage(msg);
        }
    }
}
