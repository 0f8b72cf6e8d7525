/*
 * Runs a single purchase screen: it loads a product and its price, lets the user pick one payment
 * channel, submits an order and then confirms the payment with a follow-up query. Background work
 * reports back through Message codes on handler, which handleMessage routes to the display, sign,
 * pay, query and retry steps. The order is load products, then sign, then requestPay, then the
 * channel SDK, then submitPayResult or queryPayResult, then the result screen. The fields
 * payChannel, tradeNo, payResult and retryCount carry state between these asynchronous steps. A
 * broadcast receiver and an EventBus registration, set up in onCreate and released in onDestroy,
 * handle the WeChat retry and payment-success signals.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.MobileSecurePayHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.loader.PhoneBindLoader;
import com.oblefen.androidclient.UI.model.PhoneBindInfo;
import com.oblefen.androidclient.circle.view.IconTextCheckView;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.pay.event.PaySuccessEvent;
import com.main.partner.settings.activity.AgreementActivity;
import com.oblefen.androidclient.settings.model.PayOrderResponse;
import com.oblefen.androidclient.settings.model.PayQueryResult;
import com.oblefen.androidclient.settings.model.ProductPriceResponse;
import com.oblefen.androidclient.settings.model.VipProduct;
import com.oblefen.androidclient.settings.model.WxPayInfo;
import com.oblefen.androidclient.settings.pay.ProductPriceLoader;
import com.oblefen.androidclient.transfer.helper.DownloadPackRefresher;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkHelper;
import com.oblefen.androidclient.utils.StatusBarUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.helper.HomeVipPrefs;
import com.melverel.androidclient.user.event.UserInfoRefreshEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity for the capacity or membership purchase flow; the int extra "type" (payType) chooses
 * which product is shown and how the screen is styled.
 */
public class ExpandCapacityActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ExpandCapacityActivity";
    public static final String TICKETS = "tickets";
    public static final String URL_AGREEMENT = "http://vip.cloudstore.example/agreement.html";
    private TextView productPrice;
    private TextView productName;
    private TextView productDes;
    private View packagesListLayout;
    private View packageLayout;
    private TextView noPackagesText;
    private IconTextCheckView alipayCheck;
    private IconTextCheckView wxCheck;
    private IconTextCheckView unionCheck;
    private IconTextCheckView mmsCheck;
    private IconTextCheckView paypalCheck;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button submitButton;
    private ProductPriceLoader payPresenter;
    private ProductPriceResponse productInfo;
    /**
     * Emptied in onDestroy; nothing in this class adds to it.
     */
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Read from the TICKETS extra in initViews.
     */
    private boolean ticketsMode = false;
    private LinearLayout bgProductLayout;
    private ImageView productIcon;
    /**
     * Product kind from the "type" extra, default 1; it selects the product index in
     * bindProductInfo, the background, the PayPal c parameter and what happens after a successful
     * query.
     */
    private int payType = 1;
    /**
     * Also passed to ProductPriceLoader and AlipayPayer, so their Message replies end up in
     * handleMessage through ActivityMessageHandler.
     */
    private Handler handler = new ActivityMessageHandler(this);
    private ImageView backBtn;

    private MobileSecurePayHelper alipayHelper;
    /**
     * Set in handlePayResponse from the server reply; onResume and the code-520 branch check it to
     * decide on UnionPay-specific handling.
     */
    private String payChannel;
    /**
     * Trade number from the order reply, sent back with submitPayResult once a channel reports
     * success.
     */
    private String tradeNo;
    String orderId;
    String clientId;

    /**
     * Both start non-null so the equalsIgnoreCase checks in onPayResultReceived never see null;
     * onActivityResult overwrites them.
     */
    private String payResult = "";
    private String resultData = "";
    /**
     * Action used only inside this app: showWxRetryDialog sends it and WxPayRetryReceiver listens
     * for it.
     */
    public static final String WX_PAY_RETRY_ACTION = "com.oblefen.androidclient.UI.ExpandCapacityActivity.WxPayRetryReceiver";
    private WxPayRetryReceiver wxRetryReceiver;
    private IWXAPI wxApi;
    private String payFrom;
    private Button okButton;
    private TextView resultNameText;
    private TextView resultRemarkText;
    private TextView resultExpireDateText;

    /**
     * Counts UnionPay retries for code 520; the delay before each retry grows with it, and code
     * 514 sets it back to zero.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_capacity);
        initViews();
        setClickListeners();
        loadDataAsync();

        loadProductData();

        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");
        wxRetryReceiver = new WxPayRetryReceiver();
        // From API 33 (TIRAMISU) a runtime receiver must declare whether it is exported; older
        // versions instead guard it with an app-specific permission string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxRetryReceiver, wxRetryReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxRetryReceiver, wxRetryReceiver.getIntentFilter(), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // Needed for onEventMainThread(PaySuccessEvent) to be called; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the launch extras first because setBackgroundByType at the end depends on payType.
     */
    private void initViews() {
        int mStatusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        payFrom = getIntent().getStringExtra("payFrom");
        if (TextUtils.isEmpty(payFrom)) {
            // Fallback source tag when the launcher gave none; it is appended to the agreement URL
            // and the PayPal URL.
            payFrom = "Android_vip";
        }

        ticketsMode = getIntent().getBooleanExtra(TICKETS, false);
        payType = getIntent().getIntExtra("type", 1);

        bgProductLayout = (LinearLayout) findViewById(R.id.bg_product);
        packageLayout = findViewById(R.id.ex_cap_package_layout);
        packagesListLayout = findViewById(R.id.ex_cap_packages_list_linear);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this::onBackClicked);

        // 204 of 255 gives the back icon about 80% opacity.
        backBtn.getDrawable().setAlpha(204);

        ((FrameLayout.LayoutParams) backBtn.getLayoutParams()).setMargins(0, mStatusBarHeight, 0, 0);

        productPrice = (TextView) findViewById(R.id.tv_product_price);
        productPrice.getPaint().setFakeBoldText(true);
        productIcon = (ImageView) findViewById(R.id.iv_product_icon);
        productName = (TextView) findViewById(R.id.tv_product_name);
        productDes = (TextView) findViewById(R.id.tv_product_des);

        noPackagesText = (TextView) findViewById(R.id.ex_cap_no_packages_available_tv);
        noPackagesText.setVisibility(View.GONE);
        noPackagesText.setOnClickListener(this);

        alipayCheck = (IconTextCheckView) findViewById(R.id.itc_alipay);
        unionCheck = (IconTextCheckView) findViewById(R.id.itc_union);
        wxCheck = (IconTextCheckView) findViewById(R.id.itc_wx);
        mmsCheck = (IconTextCheckView) findViewById(R.id.itc_mms);
        paypalCheck = (IconTextCheckView) findViewById(R.id.itc_paypal);

        if (DeviceUtils.getPhoneNumber() != null && !DeviceUtils.getPhoneNumber().startsWith("186")) {
        }

        agreeCheckBox = (CheckBox) findViewById(R.id.ex_cap_checkbox);
        agreementText = (TextView) findViewById(R.id.ex_cap_agreement_tv);
        String agrementText = getString(R.string.ex_cap_agreement);
        // Wraps the agreement text in a SpannableString so part of it can carry AgreementSpan,
        // which styles that part and opens AgreementActivity when tapped.
        SpannableString spannableString = new SpannableString(agrementText);
        int agreementIndex = agrementText.indexOf("");
        if (agrementText.contains("")) {
            spannableString.setSpan(new AgreementSpan(), agreementIndex, agrementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        agreementText.setText(spannableString);
        agreementText.setClickable(true);

        submitButton = (Button) findViewById(R.id.ex_cap_pay_submit_btn);

        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap cannot submit two orders.
        RxView.clicks(submitButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::triggerSubmit);
        // The loader is built only after handler has been set, because handler is passed into its
        // constructor.
        payPresenter = new ProductPriceLoader(handler);
        setBackgroundByType();
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    private void triggerSubmit(Void v) {
        this.onClick(submitButton);
    }

    /**
     * Cases 0 and 5 share the blue style and case 1 is purple; cases 3 and 4 hide the icon with
     * INVISIBLE, which keeps its space in the layout. Any other type keeps the layout default
     * background with the icon visible.
     */
    private void setBackgroundByType() {
        productIcon.setVisibility(View.VISIBLE);
        switch (payType) {
            case 0:
            case 5:
                bgProductLayout.setBackgroundResource(R.mipmap.bg_blue);
                productIcon.setImageResource(R.mipmap.diamond_blue);
                break;
            case 1:
                bgProductLayout.setBackgroundResource(R.mipmap.bg_purple);
                productIcon.setImageResource(R.mipmap.diamond_purple);
                break;
            case 3:
                bgProductLayout.setBackgroundResource(R.mipmap.bg_space);
                productIcon.setVisibility(View.INVISIBLE);
                break;
            case 4:
                bgProductLayout.setBackgroundResource(R.mipmap.bg_download_pack);
                productIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Picks one entry from the loaded productInfo by payType (0 uses index 2, 1 uses 0, 3 and 4
     * use 0, 5 uses 1), fills the price, name and description views, and records it with
     * setSelectedProduct. If the chosen entry is null, the views and the selection are left
     * unchanged.
     */
    private void bindProductInfo() {

        switch (payType) {
            case 0:
                VipProduct monthAndVipProduct = productInfo.getProduct(2);
                if (monthAndVipProduct != null) {
                    String priceText = getResources().getString(R.string.label_product, monthAndVipProduct.getPrice());
                    productPrice.setText(priceText);
                    productName.setText(monthAndVipProduct.getName());
                    productDes.setText(monthAndVipProduct.getDescription());
                    productDes.setVisibility(TextUtils.isEmpty(monthAndVipProduct.getDescription()) ? View.GONE : View.VISIBLE);
                    productInfo.setSelectedProduct(monthAndVipProduct);
                }
                break;
            case 1:
                VipProduct spaceProduct = productInfo.getProduct(0);

                if (spaceProduct != null) {
                    String priceText = getResources().getString(R.string.label_product, spaceProduct.getPrice());
                    productPrice.setText(priceText);
                    productName.setText(spaceProduct.getName());

                    // For type 1 the brackets are removed from the description, so "(example)" is
                    // shown as "example"; unlike the other cases, the visibility of productDes is
                    // not changed here.
                    String des = spaceProduct.getDescription().replace("(", "").replace(")", "");
                    productDes.setText(des);
                    productInfo.setSelectedProduct(spaceProduct);
                }
                break;
            case 3:
            case 4:
                VipProduct spacePlugin = productInfo.getProduct(0);

                if (spacePlugin != null) {
                    String priceText = getResources().getString(R.string.label_product, spacePlugin.getPrice());
                    productPrice.setText(priceText);
                    productName.setText(spacePlugin.getName());
                    productDes.setText(spacePlugin.getDescription());
                    productDes.setVisibility(TextUtils.isEmpty(spacePlugin.getDescription()) ? View.GONE : View.VISIBLE);
                    productInfo.setSelectedProduct(spacePlugin);
                }
                break;
            case 5:
                VipProduct monthAndVipMonthProduct = productInfo.getProduct(1);
                if (monthAndVipMonthProduct != null) {
                    String priceText = getResources().getString(R.string.label_product, monthAndVipMonthProduct.getPrice());
                    productPrice.setText(priceText);
                    productName.setText(monthAndVipMonthProduct.getName());
                    productDes.setText(monthAndVipMonthProduct.getDescription());
                    productDes.setVisibility(TextUtils.isEmpty(monthAndVipMonthProduct.getDescription()) ? View.GONE : View.VISIBLE);
                    productInfo.setSelectedProduct(monthAndVipMonthProduct);
                }
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Status bar settings are applied after the base class has finished its own setup in
        // onPostCreate.
        super.onPostCreate(savedInstanceState);
        setupStatusBar();
    }

    private void setClickListeners() {
        alipayCheck.setOnClickListener(this);
        unionCheck.setOnClickListener(this);
        wxCheck.setOnClickListener(this);
        mmsCheck.setOnClickListener(this);
        paypalCheck.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    /**
     * Turns off the tint and top padding so the product background runs under a translucent status
     * bar; showStatusBar undoes this for the result screen.
     */
    private void setupStatusBar() {
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            setStatusBarTintEnabled(false);
            setContentViewPaddingTopInL(0);
        }
    }

    /**
     * Called by showPayResult: brings back a tinted status bar and pads the content below it,
     * since the result layout has no full-bleed header.
     */
    public void showStatusBar() {
        setStatusBarTintEnabled(true);
        setDefaultContentViewWithMainPadding();
        setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            setStatusBarTintEnabled(true);
            setContentViewPaddingTopInL(getSystemBarConfig().getStatusBarHeight());
            setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The UnionPay SDK runs in its own screen, so the progress indicator is hidden when the
        // user returns here.
        if ("unionpay_2_mbl".equals(payChannel)) {
            hideProgressLoading();
        }

        // Returning to the screen always makes the submit button clickable again.
        submitButton.setClickable(true);
    }

    /**
     * Shows progress before the request; onProductInfoLoaded hides it when the callback arrives.
     * The from value depends on payType (3 and 4 have their own branches).
     */
    private void loadProductData() {
        showProgressLoading();
        String from = "";
        if (payType == 4) {
            from = "";
        } else if (payType == 3) {
            from = "";
        }
        payPresenter.loadProducts(this, from, this::onProductInfoLoaded);
    }

    private void onProductInfoLoaded(ProductPriceResponse productInfo) {
        // Skips UI work if the callback arrives after the activity has started finishing.
        if (!isFinishing()) {
            hideProgressLoading();

            // Wraps the result in a Message so it can use the same showProductInfo path as handler
            // code 504.
            Message message = new Message();
            message.obj = productInfo;
            showProductInfo(message);
        }
    }

    /**
     * Central switch for the Message codes that arrive on handler. Loading codes (504 to 506)
     * update the product view; 507 and 510 move the order on to payment; 513, 514 and 517 deal
     * with results; the other failure codes show toasts. Code 520 retries only for UnionPay.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 获取充值页面数据
            case 504:
                hideProgressLoading();
                showProductInfo(msg);
                break;
            case 505:
            case 506:
                hideProgressLoading();
                showLoadFailure(msg);
                break;
            case 507:
                Log.i("ExpandCapacityActivity", "sign");
                handleSignResult(msg);
                break;
            case 508:
            case 511:
            case 515:
            case 518:
                hideProgressLoading();
                showErrorMessage(msg);
                break;
            case 509:
            case 512:
            case 516:
            case 519:
                hideProgressLoading();
                showNetworkError(msg);
                break;

            // 向服务器端提交充值请求并返回获取的数据
            case 510:
                Log.i("ExpandCapacityActivity", "pay");
                hideProgressLoading();
                PayOrderResponse payResponse = (PayOrderResponse) msg.obj;

                // A null or unsuccessful order reply stops the flow here with its message, or with
                // the generic fail text when the reply is null.
                if (payResponse == null || !payResponse.isSuccess()) {
                    if (payResponse != null) {
                        ToastUtils.show(this, payResponse.getMessage());
                    } else {
                        ToastUtils.show(this, getString(R.string.get_data_fail));
                    }
                    break;
                }

                handlePayResponse(msg);
                break;
            case 513:
                Log.i("ExpandCapacityActivity", "handleTradingResults");
                handleAlipayResult(msg);
                break;
            case 514:
                Log.i("ExpandCapacityActivity", "queryPayResult");
                // A fresh query starts, so the UnionPay retry counter goes back to zero.
                retryCount = 0;
                handlePayQuery(msg);
                break;
            case 517:
                handlePayResultQuery(msg);
                break;
            case 520:
                // For UnionPay the retry delay is retryCount × 2 seconds: the first retry waits
                // 2000 ms and the third waits 6000 ms. After the delay, code 521 runs
                // onPayResultReceived again. The return keeps the progress indicator visible
                // during the wait.
                if ("unionpay_2_mbl".equals(payChannel)) {
                    retryCount++;
                    ToastUtils.show(this, getString(R.string.expand_unionpay_retry, msg.obj, retryCount * 2));
                    handler.sendEmptyMessageDelayed(521, (retryCount * 2) * 1000);
                    return;
                }
                hideProgressLoading();
                this.showErrorMessage(msg);
                break;
            case 521:
                onPayResultReceived();
                break;
            default:
                break;
        }
    }

    /**
     * The null check and the isSuccess check both lead to showLoadFailure, which offers the retry
     * text; only a successful response is stored and bound.
     */
    private void showProductInfo(Message msg) {
        if (msg.obj == null) {
            LogUtils.log(TAG, "are you kiding me!!! msg.obj==null!");
            showLoadFailure(msg);
            return;
        }

        packageLayout.setVisibility(View.VISIBLE);
        productInfo = (ProductPriceResponse) msg.obj;

        if (!productInfo.isSuccess()) {
            showLoadFailure(msg);
            return;
        }

        String aggreementUrl = productInfo.getUrl();
        if (!TextUtils.isEmpty(aggreementUrl)) {
            // Adds a payFrom-based suffix to the agreement URL, with a different branch depending
            // on whether the URL already has a query string. The URL is then stored back so the
            // submitOrder calls use it.
            if (!aggreementUrl.contains("?")) {
                aggreementUrl += "" + payFrom;
            } else {
                aggreementUrl += "" + payFrom;
            }
        }

        productInfo.setUrl(aggreementUrl);
        bindProductInfo();
    }

    // 在 IO 线程读取绑定信息，主线程决定是否显示 PayPal
    private void loadDataAsync() {
        Observable.create(this::addSubscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updatePaypalVisibility, this::hidePaypalOnError);
    }

    /**
     * Emits one PhoneBindInfo loaded by PhoneBindLoader; this runs on the IO scheduler set in
     * loadDataAsync.
     */
    private void addSubscription(Subscriber subscription) {
        subscription.onNext(new PhoneBindLoader(this).loadBindInfo());
    }

    private void updatePaypalVisibility(Object obj) {
        if (obj instanceof PhoneBindInfo) {
            PhoneBindInfo accountInfo = (PhoneBindInfo) obj;
            Log.e("", " phone " + ((PhoneBindInfo) obj).getPhone());
            // PayPal is offered only for a bound phone whose country code does not start with
            // "86"; every other outcome, including a non-PhoneBindInfo value, hides it.
            if (accountInfo.isBound() && !accountInfo.getCountryCode().startsWith("86")) {
                paypalCheck.setVisibility(View.VISIBLE);
            } else {
                paypalCheck.setVisibility(View.GONE);
            }
        } else {
            paypalCheck.setVisibility(View.GONE);
        }
    }

    private void hidePaypalOnError(Throwable th) {
        paypalCheck.setVisibility(View.GONE);
    }

    /**
     * Shows msg.obj as text when it is present, and otherwise the generic fail resource.
     */
    private void showErrorMessage(Message msg) {
        if (msg.obj == null) {
            ToastUtils.showResource(this, R.string.get_data_fail, 0);
            return;
        }
        String text = msg.obj.toString();
        ToastUtils.show(this, text);

    }

    /**
     * Same as showErrorMessage, but the fallback is the network-exception text.
     */
    private void showNetworkError(Message msg) {
        if (msg.obj == null) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
            return;
        }
        String text = msg.obj.toString();
        ToastUtils.show(this, text);
    }

    @Override
    public void onClick(View v) {
        // Checks network first, then agreement consent, and only then shows progress and starts
        // the first checked channel in the order alipay, union, wx, mms, paypal.
        if (v == submitButton) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
            } else if (!agreeCheckBox.isChecked()) {
                ToastUtils.show(this, getString(R.string.ex_cap_check_agreement_first));
            } else {
                showProgressLoading();
                if (alipayCheck.isChecked()) {
                    payByAlipay();
                } else if (unionCheck.isChecked()) {
                    payByUnionpay();
                } else if (wxCheck.isChecked()) {
                    payByWeixin();
                } else if (mmsCheck.isChecked()) {
                    payByMms();
                } else if (paypalCheck.isChecked()) {
                    payByPaypal();
                }
            }
        } else if (v == okButton) {
            ExpandCapacityActivity.this.setResult(Activity.RESULT_OK);
            ExpandCapacityActivity.this.finish();
        } else if (v == alipayCheck) {
            alipayCheck.setChecked(true);
            unionCheck.setChecked(false);
            wxCheck.setChecked(false);
            mmsCheck.setChecked(false);
            paypalCheck.setChecked(false);
        } else if (v == unionCheck) {
            alipayCheck.setChecked(false);
            unionCheck.setChecked(true);
            wxCheck.setChecked(false);
            mmsCheck.setChecked(false);
            paypalCheck.setChecked(false);
        } else if (v == wxCheck) {
            alipayCheck.setChecked(false);
            unionCheck.setChecked(false);
            wxCheck.setChecked(true);
            mmsCheck.setChecked(false);
            paypalCheck.setChecked(false);
        } else if (v == mmsCheck) {
            alipayCheck.setChecked(false);
            unionCheck.setChecked(false);
            wxCheck.setChecked(false);
            mmsCheck.setChecked(true);
            paypalCheck.setChecked(false);
        } else if (v == paypalCheck) {
            alipayCheck.setChecked(false);
            unionCheck.setChecked(false);
            wxCheck.setChecked(false);
            mmsCheck.setChecked(false);
            paypalCheck.setChecked(true);
        } else if (v == agreementText) {
            CommonUtils.openWebPage(getApplicationContext(), URL_AGREEMENT, getString(R.string.vip_services_agrement), false);
        } else if (v == noPackagesText) {
            // Retries the product load from the "no packages" text and hides that text while the
            // new request runs.
            try {
                showProgressLoading();
            } catch (Exception e) {
                Log.i(TAG, "loading tag is error!");
            }
            loadProductData();
            noPackagesText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 支付宝 实现
     */
    private void payByAlipay() {
        if (productInfo != null) {
            // Every channel except PayPal submits the agreement URL and params stored in
            // showProductInfo, with a channel code that comes back as payChannel in
            // handlePayResponse.
            payPresenter.submitOrder(productInfo.getUrl(), productInfo.getParams(), "alipay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    private void payByUnionpay() {
        // This changes the default locale for the whole process, not just for this screen, before
        // the UnionPay order is submitted.
        Locale.setDefault(Locale.CHINA);
        if (productInfo != null) {
            payPresenter.submitOrder(productInfo.getUrl(), productInfo.getParams(), "unionpay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    private void payByWeixin() {
        // If the WeChat app is missing or too old, progress is cleared and the button re-enabled
        // here, because no order request will reply.
        if (isWxPaySupported()) {
            if (productInfo != null) {
                String url = productInfo.getUrl();
                LogUtils.log("weixin_pay", "wxPay url=" + url);
                payPresenter.submitOrder(url, productInfo.getParams(), "weixin_2_mbl");
            } else {
                ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
            }
        } else {
            hideProgressLoading();
            ToastUtils.show(this, getWxUnavailableReason());
            submitButton.setClickable(true);
        }
    }

    private void payByMms() {
        if (productInfo != null) {
            // Submits with the same channel code as payByUnionpay, so the reply takes the UnionPay
            // path in handlePayResponse.
            payPresenter.submitOrder(productInfo.getUrl(), productInfo.getParams(), "unionpay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }

    }

    private void payByPaypal() {
        // c is 1 for payType 1 and 5 for every other type; it becomes part of the PayPal page URL.
        int c = 1;

        if (payType != 1) {
            c = 5;
        }

        String webViewUrl = "" + c + "" + payFrom;
        String url;
        // Test mode swaps in a fixed test endpoint that gets only c, without payFrom.
        if (AppSettings.getInstance().isTestMode()) {
            url = "http://vip-test.cloudstore.example/?ac=autopaypalh5&c=" + c;
        } else {
            url = webViewUrl;
        }

        if (NetworkHelper.isConnected(this)) {
            CommonUtils.openUrl(this, url, false);
            // After the external URL is opened, the activity finishes with RESULT_OK one second
            // later, posted on submitButton.
            submitButton.postDelayed(this::finishWithResult, 1000L);
        } else {
            ToastUtils.showNetworkError(this);
        }

    }

    /**
     * The null check on submitButton protects the delayed call from PayPal.
     */
    final void finishWithResult() {
        if (submitButton != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads OrderID and ClientID from the PayPal order data into fields; a parse failure is only
     * logged and leaves both as they were.
     */
    private void parseOrderJson(PayOrderResponse responseData) {
        try {
            JSONObject result = new JSONObject(responseData.getData());
            orderId = result.optString("OrderID");
            clientId = result.optString("ClientID");
            double money = result.optDouble("Money");
            String currency = result.optString("Currency");
            String subject = result.optString("Subject");

        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    @Override
    public void finish() {
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        super.finish();
    }

    // 消息处理方法
    private void handleSignResult(Message msg) {
        PayOrderResponse response = (PayOrderResponse) msg.obj;

        if (!response.isSuccess()) {
            ToastUtils.show(this, response.getMessage());
            hideProgressLoading();
        } else {
            payPresenter.requestPay(response);
        }
    }

    /**
     * Stores payChannel and tradeNo for the later steps, then gives the order data to the SDK for
     * that channel. PayPal only parses the order fields, and an unknown channel does nothing.
     */
    void handlePayResponse(Message msg) {
        PayOrderResponse payResponse = (PayOrderResponse) msg.obj;

        payChannel = payResponse.getPayChannel();
        tradeNo = payResponse.getTradeNo();

        // 支付宝
        if ("alipay_2_mbl".equals(payChannel)) {
            try {
                String orderInfo = payResponse.getData();
                // AlipayPayer returns its result string to handler with code 513, which goes to
                // handleAlipayResult.
                new AlipayPayer(handler, 513).pay(this, orderInfo);
            } catch (Exception e) {
                ToastUtils.show(this, getString(R.string.remote_call_failed));
            }
        }
        // 银联
        else if ("unionpay_2_mbl".equals(payChannel)) {
            payByUnionpaySdk(payResponse.getData());
        }
        // 微信
        else if ("weixin_2_mbl".equals(payChannel)) {
            LogUtils.log("weixin_pay", "" + payResponse.getPayChannel());
            LogUtils.log("weixin_pay", "" + payResponse.getData());
            payByWeixinSdk(payResponse.getData());
        }
        // paypal
        else if ("paypal_mbl".equals(payChannel)) {
            parseOrderJson(payResponse);
        }
    }

    /**
     * Takes the status code out of the result string with parseResultStatus. "9000" leads to
     * submitPayResult, "4000" is only logged, and any other code shows a dialog with the text from
     * PayQueryResult.getStatusMessage.
     */
    private void handleAlipayResult(Message msg) {
        String trade_status; // 交易状态
        String resultInfo = (String) msg.obj;
        Log.i(TAG, resultInfo);
        trade_status = parseResultStatus(resultInfo);
        if ("9000".equals(trade_status)) { //支付宝 交易成功  向服务器提交 本次交易结果
            payPresenter.submitPayResult(tradeNo, resultInfo);
        } else if ("4000".equals(trade_status)) {
            Log.i(TAG, "trade status = " + trade_status + "" + resultInfo);
        } else {
            showErrorDialog(PayQueryResult.getStatusMessage(trade_status));
        }
    }

    /**
     * Reacts to the pay_result value from onActivityResult, or is re-run after a code-520 retry
     * delay. Only "success", in any case, sends submitPayResult with resultData; fail, cancel and
     * other values each show their own toast.
     */
    private void onPayResultReceived() {
        if (payResult.equalsIgnoreCase("success")) {
            payPresenter.submitPayResult(tradeNo, resultData);
        } else if (payResult.equalsIgnoreCase("fail")) {
            ToastUtils.showResource(this, R.string.union_pay_fail, 0);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            ToastUtils.showResource(this, R.string.wx_pay_fail_cancel, 0);
        } else {
            ToastUtils.showResource(this, R.string.union_pay_error_tip, 0);
        }
    }

    /**
     * Both the OK button and cancelling the dialog re-enable submit; the dialog is skipped if the
     * activity is finishing.
     */
    private void showErrorDialog(String message) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ex_cap_pay_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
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
    }

    /**
     * For "resultStatus={9000};memo=..." the start index is 0 + 14 = 14 and the end is the index
     * of "};memo=", which gives "9000". Any input without that prefix gets the fallback code
     * "00115".
     */
    String parseResultStatus(String resultStatus) { // 结果码
        String trade_status;
        if (resultStatus.startsWith("resultStatus={") && !TextUtils.isEmpty(resultStatus)) {
            int startPosition = resultStatus.indexOf("resultStatus=") + "resultStatus={".length();
            int endPosition = resultStatus.indexOf("};memo=");
            trade_status = resultStatus.substring(startPosition, endPosition);
        } else {
            trade_status = "00115";
        }
        return trade_status;
    }

    /**
     * Code 514: passes the result string to queryPayResult; the answer comes back as code 517.
     */
    private void handlePayQuery(Message msg) {
        String resultInfo = (String) msg.obj;
        payPresenter.queryPayResult(resultInfo);
    }

    /**
     * The space broadcast and UserInfoRefreshEvent are sent before the result is checked, so they
     * go out even when the query reports failure.
     */
    private void handlePayResultQuery(Message msg) {
        //支付成功后，发送相关广播及事件，更新空间和会员信息
        sendBroadcast(new Intent("com.melverel.androidclient.updateSpaceBroadcast"));
        UserInfoRefreshEvent event = new UserInfoRefreshEvent();
        EventBus.getDefault().post(event);

        PayQueryResult queryResult = (PayQueryResult) msg.obj;
        if (queryResult.isSuccess()) {
            Log.i(TAG, "query pay result success");
            showPayResult(queryResult);
        } else {
            ToastUtils.show(this, queryResult.getMessage());
            Log.i(TAG, "query pay result error");
        }
        hideProgressLoading();
        // For type 1 both stored VIP flags are reset to 0; for type 4 the download pack is
        // refreshed and the screen closes without showing the result layout.
        if (payType == 1) {
            HomeVipPrefs.saveVipState(this, 0);
            HomeVipPrefs.saveVipNoticeState(this, 0);

        } else if (payType == 4) {
            new DownloadPackRefresher().refresh();
            finish();
        }
    }

    /**
     * Hides the package area and shows the tappable retry text; msg is not used.
     */
    private void showLoadFailure(Message msg) {
        packageLayout.setVisibility(View.INVISIBLE);
        noPackagesText.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole content view with the result layout, so view fields from initViews no
     * longer refer to visible views. Only okButton and the three result texts are live after this.
     * Empty name, remark or expiry values leave the layout default text.
     */
    void showPayResult(PayQueryResult result) {
        setContentView(R.layout.expand_capacity_result);
        setTitle(R.string.setting_expand_capacity_title);
        setFitsSystemWindowsForTranslucentBar(findViewById(R.id.root_layout), true);
        // set up status bar
        showStatusBar();

        okButton = (Button) findViewById(R.id.ex_cap_pay_ok_btn);
        resultNameText = (TextView) findViewById(R.id.ex_cap_pay_result_name_tv);
        resultRemarkText = (TextView) findViewById(R.id.ex_cap_pay_result_remark_tv);
        resultExpireDateText = (TextView) findViewById(R.id.ex_cap_pay_result_expire_date_tv);

        if (result != null) {
            if (!TextUtils.isEmpty(result.getName())) {
                resultNameText.setText(String.format(getString(R.string.ex_cap_pay_server_name), result.getName()));
            }
            if (!TextUtils.isEmpty(result.getRemark())) {
                resultRemarkText.setText(String.format(getString(R.string.ex_cap_pay_server_remark), result.getRemark()));
            }
            if (!TextUtils.isEmpty(result.getExpireDate())) {
                resultExpireDateText.setText(
                        String.format(getString(R.string.ex_cap_pay_server_expire_date), result.getExpireDate()));
            }
        }
    }

    /**
     * Reads the transaction number from the order JSON and starts UPPayAssistEx; onActivityResult
     * later reads the outcome from the pay_result extra. JSON errors are only logged.
     */
    private void payByUnionpaySdk(String respDataString) {
        try { // 银联
            JSONObject resp = new JSONObject(respDataString);
            String tn = resp.optString("");
            String mode = "";
            UPPayAssistEx.startPay(this, null, null, tn, mode);
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (data != null) {
            payResult = data.getExtras().getString("pay_result");
            if (data.hasExtra("result_data")) {
                resultData = data.getExtras().getString("result_data");
            }
            onPayResultReceived();
        }
    }

    /**
     * Copies each field of the parsed WxPayInfo into a PayReq and sends it through wxApi; if
     * WxPayInfo.parse returns null, the retry dialog is shown instead.
     */
    private void payByWeixinSdk(String responseData) {
        WxPayInfo payInfo = WxPayInfo.parse(responseData);
        if (payInfo != null) {
            PayReq wxData = new PayReq();

            wxData.appId = payInfo.appId;
            wxData.partnerId = payInfo.partnerId;
            wxData.prepayId = payInfo.prepayId;
            wxData.packageValue = payInfo.packageValue;
            wxData.nonceStr = payInfo.nonceStr;
            wxData.timeStamp = payInfo.timeStamp;
            wxData.sign = payInfo.sign;
            LogUtils.log("weixin_pay", "");
            wxApi.sendReq(wxData);
        } else {
            // 付费信息解析失败
            showWxRetryDialog();
        }
    }

    /**
     * Receives WX_PAY_RETRY_ACTION sent by the retry dialog and restarts the WeChat payment with
     * progress shown, so the usual support checks run again.
     */
    private class WxPayRetryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("weixin_pay", "");
            showProgressLoading();
            payByWeixin();
        }

        public IntentFilter getIntentFilter() {
            return new IntentFilter(WX_PAY_RETRY_ACTION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(new FrameLayout(getApplicationContext()));
        if (productInfo != null) {
            productInfo.clear();
        }
        mLoading = null;
        handler = null;
        checkBoxes.clear();
        payPresenter.destroy();
        if (alipayHelper != null) {
            alipayHelper.destory();
            alipayHelper = null;
        }

        unregisterReceiver(wxRetryReceiver);

        EventBus.getDefault().unregister(this);
        System.gc();
    }

    private boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    private boolean isWxPaySupported() {
        // Payment needs both an installed WeChat app and a reported API level at or above a fixed
        // threshold.
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        boolean isPaySupported = wxSdkVersion >= 0x22000001;
        return isWxInstalled() && isPaySupported;
    }

    /**
     * Checks installation before version, so a missing app is reported instead of a version
     * problem.
     */
    private String getWxUnavailableReason() {
        String unavailable = "";
        if (!isWxInstalled()) {
            unavailable = getString(R.string.wx_not_install);
        } else if (!isWxPaySupported()) {
            unavailable = getString(R.string.wx_version_not_support_pay);
        }
        return unavailable;
    }

    /**
     * The positive button sends WX_PAY_RETRY_ACTION, which goes back into payByWeixin through
     * WxPayRetryReceiver; the negative button only closes the dialog.
     */
    private void showWxRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.wx_pay_fail);
        builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.wx_pay_fail_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(WX_PAY_RETRY_ACTION);
                sendBroadcast(intent);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Called on the main thread by EventBus after the register in onCreate. Type 4 refreshes the
     * download pack and closes at once; other types show a success dialog whose OK button closes
     * the screen.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        if (payType == 4) {
            new DownloadPackRefresher().refresh();
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.ex_cap_pay_success);
            builder.setPositiveButton(R.string.ok, this::finishOnDialogClick);
            builder.create().show();
        }
    }

    final void finishOnDialogClick(DialogInterface dialog, int which) {
        this.finish();
    }

    /**
     * Colours the agreement link without an underline, and on tap opens AgreementActivity.
     */
    private class AgreementSpan extends ClickableSpan {
        public AgreementSpan() {
            super();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor(""));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getApplicationContext(), AgreementActivity.class);
            startActivity(intent);
        }

    }

    /**
     * On cancel, sends a back-key press to the given activity through onKeyDown with a null event.
     */
    public static class CancelFinishListener implements DialogInterface.OnCancelListener {
        Activity activity;

        public CancelFinishListener(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }

    }

    /**
     * Adapts BaseHandler to this activity: the object given to handleMessageProcess is cast to
     * ExpandCapacityActivity and the Message is passed to its handleMessage.
     */
    private static class ActivityMessageHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object obj) {
            dispatch(msg, (ExpandCapacityActivity) obj);
        }

        public ActivityMessageHandler(ExpandCapacityActivity context) {
            super(context);
        }

        public void dispatch(Message msg, ExpandCapacityActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Starts the screen with only the tickets flag, so payType takes its default of 1 and payFrom
     * falls back to its default.
     */
    public static void launch(Activity activity, boolean tickets) {
        Intent intent = new Intent(activity, ExpandCapacityActivity.class);
        intent.putExtra(TICKETS, tickets);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, boolean tickets, String payFrom) {
        Intent intent = new Intent(activity, ExpandCapacityActivity.class);
        intent.putExtra(TICKETS, tickets);
        intent.putExtra("payFrom", payFrom);
        activity.startActivity(intent);
    }

    public static void launch(Context context, int type, String payFrom) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("payFrom", payFrom);
        LogUtils.log("payFrom:" + payFrom);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the type and payFrom overload, but with no payFrom, so initViews uses its default.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
