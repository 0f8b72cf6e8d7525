/*
 * Runs a single purchase screen for a VIP or capacity product: it loads the product list for the
 * product type passed in the intent, shows the matching product, lets the user pick a payment
 * channel, and starts that channel's payment. A submit press first needs the agreement checkbox
 * and the agree-contract presenter; its success callback re-enters onClick, which creates an order
 * through BillingPresenter. Results come back as numbered messages on handler, which is handed to
 * BillingPresenter and AlipayTask and feeds handleMessage, then move through sign, pay, trade,
 * query and final-result steps. WeChat auto-renewal takes a separate path: a RenewPresenter
 * callback, a WeChat web view, then polling from onResume until renewal is confirmed or five
 * attempts are used.
 */
package com.main.partner.vip.vip.activity;

import de.greenrobot.event.EventBus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.main.common.utils.timer.DelayTimer;
import com.main.disk.file.transfer.event.SelfPostEvent;
import com.main.partner.settings.billing.BillingPresenter;
import com.main.partner.settings.mvp.AgreeContractPresenterView;
import com.main.partner.settings.mvp.AgreeContractView;
import com.main.partner.settings.mvp.contract.AgreeContractPresenter;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.vip.vip.mvp.model.ProductModel;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.ResultModel;
import com.main.partner.settings.model.WeixinPayReq;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.model.Account2;
import com.main.partner.user.user.event.UserInfoChangedEvent;
import com.main.partner.vip.pay.event.PayRefreshEvent;
import com.main.partner.vip.vip.contract.RenewContract;
import com.main.partner.vip.vip.event.RenewEvent;
import com.main.partner.vip.vip.fragment.PayActionListener;
import com.main.partner.vip.vip.fragment.ExpandServiceContinueDialogFragment;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.span.NoUnderlineSpan;
import com.main.partner.vip.vip.view.RenewView;
import com.main.world.circle.view.IconTextCheckView;
import com.main.world.legend.menu.PostCounter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.AlipayTask;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.UI.loader.PhoneInfoLoader;
import com.oblefen.androidclient.UI.model.PhoneInfo;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.service.LocationHelper;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Acts as the view for the agree-contract presenter, the listener for the continue-service dialog,
 * and the WeChat event handler, so all purchase callbacks come back to this one instance.
 */
public class ExpandCapacityActivity extends BaseActivity implements View.OnClickListener, AgreeContractPresenterView, PayActionListener, IWXAPIEventHandler {
    public static final String TICKETS = "tickets";
    public static final String TAG = "ExpandCapacityActivity";
    /**
     * Action of the broadcast handled by PaymentCancelReceiver. The receiver is registered
     * non-exported in onCreate.
     */
    public static final String CANCEL_PAYMENT_ACTION = "com.main.partner.payment.vip.activity.ExpandCapacityActivity.PaymentCancelReceiver";
    /**
     * Action that triggers another WeChat payment attempt. showWxPayFailDialog sends it, and
     * WxPayRetryReceiver calls payWeixin when it arrives.
     */
    public static final String WX_PAY_RETRY_ACTION = "com.main.partner.payment.vip.activity.ExpandCapacityActivity.WxPayRetryReceiver";
    public static final String URL_AGREEMENT = "https://vip.provider.example/agreement.html";
    public static final String URL_RENEW_AGREEMENT = "https://vip.provider.example/autorenewagreement.html";

    /**
     * Intent key that initViews reads into showRenewEnter. When true, it keeps the auto-renew
     * option hidden in updateAgreementVisibility.
     */
    public static final String SHOW_RENEW_ENTER = "show_renew_enter";
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    private TextView payResultNameText, payResultRemarkText, payResultExpireDateText;
    /**
     * Filled only by parseOrder from the JSON param of an order whose payment is paypal_mbl.
     */
    String orderId, clientId;
    private Button payOkButton;
    /**
     * Chooses the product index, background, allowed payment channels and post-payment behaviour.
     * It is read from the intent extra "type" and defaults to 1.
     */
    private int productType = 1;
    private boolean showRenewEnter;
    private ImageView backButton;
    private TextView productPriceText, productNameText, productDesText;
    private LinearLayout productBackgroundLayout;
    private ImageView productIcon;
    private IconTextCheckView alipayView, unionPayView, wxPayView, mmsPayView, paypalView;
    private TextView agreementTv, noPackagesTv,continueAgreementTv,continueAgreementText;
    private IWXAPI wxApi;
    private Button submitButton;
    private BillingPresenter billingPresenter;
    private AgreeContractView payPresenter;
    private ProductListModel productModel;
    private View packageLayout, bottomContinueLayout;
    /**
     * Payment string of the last order that handlePayResponse received. onResume and code 520 use
     * it to tell whether a union pay flow is in progress.
     */
    private String payType;
    /**
     * handlePayResponse takes this from the order's url field, then passes it to queryTrade after
     * Alipay or union pay reports success.
     */
    private String tradeNo;
    private CheckBox continueCheckBox,agreeCheckBox;
    private View continueHelp;
    private WxPayRetryReceiver wxPayRetryReceiver;
    private PaymentCancelReceiver paymentCancelReceiver;
    private String payFrom;    //记录从哪个地方进入的会员 通过传参
    private RenewContract.Presenter renewPresenter;
    /**
     * Set only in handleRenewResponse, after the WeChat renewal page has been opened. While true
     * and a presenter exists, checkRenewLoop keeps asking for the renewal state.
     */
    private boolean renewing = false;
    /**
     * Counts polls since the WeChat page opened. It resets in handleRenewResponse and on
     * RenewEvent, and checkRenewLoop stops once it reaches maxRenewRetry.
     */
    private int renewRetryCount = 0;
    private final int maxRenewRetry = 5;
    private LocationHelper locationHelper;
    /**
     * Street address from the first location fix. It stays null until initLocation's receiver
     * runs, and it goes into the contract entry on submit.
     */
    private String address;
    private View paymentLayout;
    /**
     * Page opened by onClickVipRight. onCreate appends a forever flag for accounts whose
     * isForeverVip returns true.
     */
    private String privilegeUrl;

    /**
     * Forwards each message from the BaseHandler base to the owning activity's handleMessage, so
     * every payment step code is handled in one switch.
     */
    private static class MessageHandler extends BaseHandler<ExpandCapacityActivity> {

        public MessageHandler(ExpandCapacityActivity handler) {
            super(handler);
        }

        @Override
        public void handleMessageProcess(Message msg, ExpandCapacityActivity owner) {
            deliver(msg, owner);
        }

        public void deliver(Message msg, ExpandCapacityActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * 处理器
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Receives the RenewPresenter results for WeChat auto-renewal. onRenewOrder opens the signing
     * page, and onRenewResult either reports the outcome or schedules the next poll.
     */
    private RenewContract.RenewCallback renewCallback = new RenewContract.RenewCallbackAdapter() {
        @Override
        public void onRenewOrder(OrderModel orderResult) {
            // Only a successful order whose payment is the WeChat auto-renewal string goes on to
            // open WeChat. Any other successful payment only clears the loading state.
            if (orderResult.isState()) {
                if (TextUtils.equals("weixin_auto_renewal_mbl", orderResult.getPayment())) {
                    handleRenewResponse(orderResult);
                } else {
                    hideProgressLoading();
                }
            } else {
                hideProgressLoading();
                ToastUtils.show(ExpandCapacityActivity.this, orderResult.getMessage());
            }
        }

        @Override
        public void onRenewResult(MonthlyRenewModel monthlyRenewModel) {
            if (monthlyRenewModel.isState()) {
                // State true but renewal not yet active means WeChat has not confirmed yet. It
                // waits one second and polls again through checkRenewLoop, which still enforces
                // the retry limit.
                if (monthlyRenewModel.getRenewMember()) {
                    hideProgressLoading();
                    //自动续费回调
                    showRenewResultDialog(TextUtils.isEmpty(monthlyRenewModel.getMessage()) ? getString(R.string.vip_renew_success) : monthlyRenewModel.getMessage());
                } else {
                    DelayTimer.delay(1L, TimeUnit.SECONDS, d -> {
                        checkRenewLoop();
                    });
                }
            } else {
                hideProgressLoading();
                ToastUtils.show(ExpandCapacityActivity.this, TextUtils.isEmpty(monthlyRenewModel.getMessage()) ? getString(R.string.vip_renew_fail) : monthlyRenewModel.getMessage());
            }
        }

    };

    /**
     * 接收取消支付的Action
     */
    private class PaymentCancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.print("接收到取消支付的广播-----------------");

        }

        /**
         * Builds the filter for CANCEL_PAYMENT_ACTION. onCreate uses the same filter for both
         * registration branches.
         */
        public IntentFilter intentFilter() {
            return new IntentFilter(CANCEL_PAYMENT_ACTION);
        }

    }

    private class WxPayRetryReceiver extends BroadcastReceiver {

        /**
         * Retries a WeChat payment from showWxPayFailDialog's retry button. It shows loading first
         * because payWeixin may go on to a network order request.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("weixin_pay", "");
            showProgressLoading();
            payWeixin();
        }

        public IntentFilter intentFilter() {
            return new IntentFilter(WX_PAY_RETRY_ACTION);
        }

    }

    void showContinueDialog() {
        ExpandServiceContinueDialogFragment.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed presenter is not kept here. payPresenter is assigned only in
        // setPresenter, which must run before the first submit or the submit handler would
        // dereference null.
        new AgreeContractPresenter(this, new ForwardingUserApi(new UserApiImpl(this)));
        this.privilegeUrl = "https://vip.provider.example/?ct=index&ac=privilege";
        initViews();
        bindClickListeners();
        bindCheckListener();
        loadPhoneInfo();
        loadProducts();
        initServices();
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");
        wxPayRetryReceiver = new WxPayRetryReceiver();
        paymentCancelReceiver = new PaymentCancelReceiver();
        // From API 33 a runtime receiver must declare whether it is exported, so
        // RECEIVER_NOT_EXPORTED is passed. Older versions instead get a permission string built
        // from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayRetryReceiver, wxPayRetryReceiver.intentFilter(), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(paymentCancelReceiver, paymentCancelReceiver.intentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayRetryReceiver, wxPayRetryReceiver.intentFilter(), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            registerReceiver(paymentCancelReceiver, paymentCancelReceiver.intentFilter(), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        EventBusUtils.register(this);
        // The account may be null, for example before login, so the forever flag is added only for
        // an existing forever-VIP account.
        Account2 userData = DiskApplication.getInstance().getAccount();
        if(userData != null && userData.isForeverVip()) {
            this.privilegeUrl += "&is_forever=1";
        }

    }

    /**
     * Creates the location helper before asking for the fine-location permission, because the
     * permission callback starts that helper.
     */
    private void initServices() {
        initLocation();
        checkAndStartLocalService(locationHelper);
    }

    private void initViews() {
        // A missing or empty payFrom falls back to "Android_vip". The value is later appended to
        // the renewal URL and the PayPal URL.
        payFrom = getIntent().getStringExtra("payFrom");
        showRenewEnter = getIntent().getBooleanExtra(SHOW_RENEW_ENTER, false);

        if (TextUtils.isEmpty(payFrom)) {
            payFrom = "Android_vip";
        }
        productType = getIntent().getIntExtra("type", 1);
        productBackgroundLayout = (LinearLayout) findViewById(R.id.bg_product);
        packageLayout = findViewById(R.id.ex_cap_package_layout);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(view -> finish());
        // An alpha of 204 out of 255 draws the back icon at 80 percent opacity.
        backButton.getDrawable().setAlpha(204);
        // The status bar is made transparent in setupStatusBar, so the back button is pushed down
        // by the status-bar height to avoid sitting under it.
        int top = AppUtils.getStatusBarHeight(this);
        ((FrameLayout.LayoutParams) backButton.getLayoutParams()).setMargins(0, top, 0, 0);
        productPriceText = (TextView) findViewById(R.id.tv_product_price);
        productPriceText.getPaint().setFakeBoldText(true);
        productIcon = (ImageView) findViewById(R.id.iv_product_icon);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        productDesText = (TextView) findViewById(R.id.tv_product_des);
        noPackagesTv = (TextView) findViewById(R.id.ex_cap_no_packages_available_tv);
        noPackagesTv.setVisibility(View.GONE);
        noPackagesTv.setOnClickListener(this);
        alipayView = (IconTextCheckView) findViewById(R.id.itc_alipay);
        unionPayView = (IconTextCheckView) findViewById(R.id.itc_union);
        wxPayView = (IconTextCheckView) findViewById(R.id.itc_wx);
        mmsPayView = (IconTextCheckView) findViewById(R.id.itc_mms);
        paypalView = (IconTextCheckView) findViewById(R.id.itc_paypal);
        agreeCheckBox = (CheckBox) findViewById(R.id.ex_cap_checkbox);
        agreementTv = (TextView) findViewById(R.id.ex_cap_agreement_tv);
        paymentLayout = findViewById(R.id.ex_cap_payment);
        bottomContinueLayout = findViewById(R.id.bottom_continue_payment_layout);
        continueCheckBox = (CheckBox) findViewById(R.id.checkbox_continue);
        continueAgreementText = (TextView) findViewById(R.id.ex_continue_agreement);
        continueAgreementTv = (TextView) findViewById(R.id.ex_continue_agreement_tv);
        continueHelp = findViewById(R.id.continue_help);
        continueHelp.setOnClickListener(this);
        // Makes the agreement sentence clickable from the index given by indexOf to its end, so a
        // tap opens the service agreement through AgreementClickSpan. LinkMovementMethod is needed
        // for the span to receive clicks.
        String agreementStr = getString(R.string.ex_cap_agreement);
        SpannableString agreementSpanStr = new SpannableString(agreementStr);
        if (agreementStr.contains("")) {
            int indexStart = agreementStr.indexOf("");
            agreementSpanStr.setSpan(new AgreementClickSpan(), indexStart, agreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        agreementTv.setText(agreementSpanStr);
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Same span setup for the auto-renew sentence, which opens the renewal agreement instead.
        String continueAgreementStr = getString(R.string.ex_continue_agreement);
        SpannableString continueAgreementSpanStr = new SpannableString(continueAgreementStr);
        if (continueAgreementStr.contains("")) {
            int indexStart = continueAgreementStr.indexOf("");
            continueAgreementSpanStr.setSpan(new AutoRenewAgreementClickSpan(), indexStart, continueAgreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        continueAgreementTv.setText(continueAgreementSpanStr);
        continueAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        submitButton = (Button) findViewById(R.id.ex_cap_pay_submit_btn);
        // throttleFirst drops extra taps within one second, so a double tap cannot start two
        // contract or order flows.
        RxView.clicks(submitButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (!agreeCheckBox.isChecked()) {
                // continueAgreementTv is visible when auto-renew is checked or the product type is
                // 6. The toast then asks for both agreements.
                if (continueAgreementTv.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(ExpandCapacityActivity.this, getString(R.string.ex_cap_check_agreement_first_and_continue));
                } else {
                    ToastUtils.show(ExpandCapacityActivity.this, getString(R.string.ex_cap_check_agreement_first));
                }
                return;
            }
            // Types 0, 1, 4, 5 and 6 sign contract kind 2 with a null address turned into an empty
            // string. Type 3 signs kind 3 and passes address as is, which can be null before a
            // location fix. Other types do nothing.
            switch (productType) {
                case 0:
                case 1:
                case 4:
                case 5:
                case 6:
                    /* 签订会员服务协议 */
                    payPresenter.showAgreeContract(new AgreeContractEntry(ExpandCapacityActivity.this, 2, TextUtils.isEmpty(address) ? "" : address));
                    break;
                case 3:
                    payPresenter.showAgreeContract(new AgreeContractEntry(ExpandCapacityActivity.this, 3, address));
                    break;
                default:
                    break;
            }
        });
        // Created after the views exist and before loadProducts runs in onCreate. Every order,
        // trade and query request goes through it and reports back on handler.
        billingPresenter = new BillingPresenter(handler);
        updateProductBackground();
    }

    /**
     * Chooses artwork by productType. Types 0, 5 and 6 share the blue set, 1 uses purple, and 3
     * and 4 hide the icon with INVISIBLE, which keeps its layout space. Other types keep the
     * layout defaults.
     */
    private void updateProductBackground() {
        productIcon.setVisibility(View.VISIBLE);
        switch (productType) {
            case 0:
            case 5:
            case 6:
                productBackgroundLayout.setBackgroundResource(R.mipmap.bg_blue);
                productIcon.setImageResource(R.mipmap.diamond_blue);
                break;
            case 1:
                productBackgroundLayout.setBackgroundResource(R.mipmap.bg_purple);
                productIcon.setImageResource(R.mipmap.diamond_purple);
                break;
            case 3:
                productBackgroundLayout.setBackgroundResource(R.mipmap.bg_space);
                productIcon.setVisibility(View.INVISIBLE);
                break;
            case 4:
                productBackgroundLayout.setBackgroundResource(R.mipmap.bg_download_pack);
                productIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the product for productType from the loaded list and shows it, then marks it current
     * so later orders use its id. Type 0 takes index 2, types 1, 3 and 4 take index 0, type 5
     * index 1 and type 6 index 3. A missing product leaves the texts unchanged.
     */
    private void updateProductInfo() {
        ProductModel product;
        ProductModel discountProduct;
        // Index 3 also prices the auto-renew offer text. If that product is absent, the text is
        // formatted with 55 instead.
        discountProduct = productModel.getProduct(3);
        updateAgreementVisibility(false);
        if (discountProduct != null) {
            continueAgreementText.setText(Html.fromHtml(getString(R.string.continue_open_special_discount, discountProduct.getPriceInt())));
        } else {
            continueAgreementText.setText(Html.fromHtml(getString(R.string.continue_open_special_discount, "55")));
        }
        switch (productType){
            case 0:
                product = productModel.getProduct(2);
                if (product != null){
                    String priceFormat = getResources().getString(R.string.label_product, product.getPriceInt());
                    productPriceText.setText(priceFormat);
                    productNameText.setText(product.getName());
                    productDesText.setText(product.getDesc());
                    productDesText.setVisibility(TextUtils.isEmpty(product.getDesc()) ? View.GONE : View.VISIBLE);
                    productModel.setCurrProduct(product);
                }
                break;
            case 1:
                product = productModel.getProduct(0);
                if (product != null){
                    String priceFormat = getResources().getString(R.string.label_product, product.getPriceInt());
                    productPriceText.setText(priceFormat);
                    productNameText.setText(product.getName());
                    // Type 1 removes every parenthesis from the description. For example "(30
                    // days)" becomes "30 days". This case never hides the description view.
                    String desFormat = product.getDesc().replace("(","").replace(")","");
                    productDesText.setText(desFormat);
                    productModel.setCurrProduct(product);
                }
                break;
            case 3:
            case 4:
                product = productModel.getProduct(0);
                if (product != null){
                    String priceFormat = getResources().getString(R.string.label_product, product.getPriceInt());
                    productPriceText.setText(priceFormat);
                    productNameText.setText(product.getName());
                    productDesText.setText(product.getDesc());
                    productDesText.setVisibility(TextUtils.isEmpty(product.getDesc()) ? View.GONE : View.VISIBLE);
                    productModel.setCurrProduct(product);
                }
                break;
            case 5:
                product = productModel.getProduct(1);
                if(product!=null){
                    String priceFormat = getResources().getString(R.string.label_product, product.getPriceInt());
                    productPriceText.setText(priceFormat);
                    productNameText.setText(product.getName());
                    productDesText.setText(product.getDesc());
                    productDesText.setVisibility(TextUtils.isEmpty(product.getDesc()) ? View.GONE : View.VISIBLE);
                    productModel.setCurrProduct(product);
                }
                break;
            // Type 6 can only be paid by WeChat auto-renewal. It checks WeChat, hides Alipay and
            // union pay, and shows the renewal agreement even when no product exists at index 3.
            case 6:
                product = productModel.getProduct(3);
                continueAgreementTv.setVisibility(View.VISIBLE);
                alipayView.setChecked(false);
                wxPayView.setChecked(true);
                alipayView.setVisibility(View.GONE);
                unionPayView.setVisibility(View.GONE);
                if(product!=null){
                    String priceFormat = getResources().getString(R.string.label_product, product.getPriceInt());
                    productPriceText.setText(priceFormat);
                    productNameText.setText(product.getName());
                    productDesText.setText(product.getDesc());
                    productDesText.setVisibility(TextUtils.isEmpty(product.getDesc()) ? View.GONE : View.VISIBLE);
                    productModel.setCurrProduct(product);
                }
                break;
            default:
                break;
        }
        // The payment section is shown only after a product list loads, so channels cannot be
        // chosen before there is a product.
        paymentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate so the status-bar changes apply to the content view that
        // BaseActivity set up.
        setupStatusBar();
    }

    private void bindClickListeners() {
        alipayView.setOnClickListener(this);
        unionPayView.setOnClickListener(this);
        wxPayView.setOnClickListener(this);
        mmsPayView.setOnClickListener(this);
        paypalView.setOnClickListener(this);
    }

    private void setupStatusBar() {
        // 设置状态栏透明
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            setStatusBarTintEnabled(false);
            setContentViewPaddingTop(0);
            StatusBarHelper.setDarkText(getWindow(), false);
        }
    }

    /**
     * 设置显示状态栏
     */
    public void showStatusBar() {
        // 设置显示状态栏
        setStatusBarTintEnabled(true);
        setStatusPaddingTop(0);
        setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            setStatusBarTintEnabled(true);

            setContentViewPaddingTop(getSystemBarConfig().getStatusBarHeight());
            setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the union pay SDK returns, the loading state it left up is cleared. Its result then
        // arrives through onActivityResult.
        if ("unionpay_2_mbl".equals(payType)) {
            hideProgressLoading();
        }
        // Makes the submit button clickable again on every return. It is switched off elsewhere,
        // for example after a WeChat failure or dialog.
        submitButton.setClickable(true);
        // Returning from the WeChat renewal page starts or continues polling. checkRenewLoop does
        // nothing unless handleRenewResponse set renewing.
        checkRenewLoop();
    }

    /**
     * Product type 4 asks for key "3" and type 3 for "-2". Other types keep the initial key. The
     * callback is ignored once the activity is finishing.
     */
    private void loadProducts() {
        showProgressLoading();
        String key = "";
        if (productType == 4) {
            key = "3";
        } else if (productType == 3) {
            key = "-2";
        }
        billingPresenter.fetchProducts(this, key, obj -> {
            if (isFinishing()) {
                return;
            }
            hideProgressLoading();
            // Wraps the result in a Message so the direct callback and the handler's code 504 use
            // the same handleProductResponse.
            Message msg = new Message();
            msg.obj = obj;
            handleProductResponse(msg);
        });

    }

    @Override
    public void setPresenter(AgreeContractView presenter) {
        this.payPresenter = presenter;
    }

    @Override
    public void agreeContractSuccess() {
        // Once the contract is accepted, the real payment starts by calling onClick with the
        // submit button. This skips the throttle and the agreement check that already ran.
        onClick(submitButton);
    }

    @Override
    public void agreeContractFail(String message, int reason) {
        ToastUtils.show(this, message, 2);
    }

    @Override
    public void showAgreeContractLoading(boolean show) {
        if (show) {
            showProgressLoading();
        } else {
            hideProgressLoading();
        }
    }

    /**
     * Dispatches payment-flow steps by message code. 504 is the product list, 507 a sign response,
     * 510 a created order, 513 the Alipay task result, 514 and 517 the query stages, and 520 and
     * 521 the union pay retry cycle. The other listed codes end in an error or network toast.
     */
    public void handleMessage(android.os.Message msg) {

        switch (msg.what) {
            case 504:
                hideProgressLoading();
                handleProductResponse(msg);
                break;
            case 505:
            case 506:
                hideProgressLoading();
                showLoadFailure(msg);
                break;
            case 507:
                Log.i(TAG, "sign");
                handleSignResponse(msg);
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
            case 510:
                Log.i(TAG, "pay");
                hideProgressLoading();
                OrderModel orderResult = (OrderModel) msg.obj;
                if (orderResult != null && orderResult.isState()) {
                    handlePayResponse(msg);
                } else {
                    ToastUtils.show(this, orderResult != null ? orderResult.getMessage() : getString(R.string.get_data_fail));
                }
                break;
            case 513:
                Log.i(TAG, "handleTradingResults：" + msg);
                handleTradeResult(msg);
                break;
            case 514:
                Log.i(TAG, "queryPayResult");
                // Reaching the query stage ends a union pay retry sequence, so the count starts
                // from zero for the next payment.
                unionPayRetryCount = 0;
                handleQueryResult(msg);
                break;
            case 517:
                handleQueryPayResult(msg);
                break;
            case 520:
                if ("unionpay_2_mbl".equals(payType)) {
                    // The wait grows linearly with the count. The first retry waits 2 seconds, the
                    // second 4 and the third 6, and each then shows the union pay result again
                    // through code 521.
                    unionPayRetryCount++;
                    String message = getString(R.string.expand_unionpay_retry, msg.obj, unionPayRetryCount * 2);
                    ToastUtils.show(this, message);
                    handler.sendEmptyMessageDelayed(521, unionPayRetryCount * 2 * 1000);
                } else {
                    hideProgressLoading();
                    showErrorMessage(msg);
                }
                break;
            case 521:
                showUnionPayResult();
                break;
            default:
                break;
        }
    }


    /**
     * Failure shows the retry text and exits when there is no result object or its state is false.
     * Otherwise it builds the renewal URL from the list URL plus payFrom, then fills the product
     * views.
     */
    private void handleProductResponse(android.os.Message msg) {
        if (msg.obj == null) {
            LogUtils.log(TAG, "are you kiding me!!! msg.obj==null!");
            showLoadFailure(msg);
            return;
        }
        // Shown before the state check. A false state then hides it again through showLoadFailure.
        packageLayout.setVisibility(View.VISIBLE);
        productModel = (ProductListModel) msg.obj;
        if (!productModel.isState()) {
            showLoadFailure(msg);
            return;
        }
        String redirectUrl = productModel.getUrl();
        if (!TextUtils.isEmpty(redirectUrl)) {
            if (!redirectUrl.contains("?")) {
                redirectUrl += "" + payFrom;
            } else {
                redirectUrl += "" + payFrom;
            }
        }
        productModel.setRenewalUrl(redirectUrl);
        updateProductInfo();
    }

    /**
     * Loads the bound phone on an IO thread and decides on the main thread whether PayPal is
     * offered. It is hidden for an unbound phone, a country code starting with 86, a non-PhoneInfo
     * result or an error.
     */
    private void loadPhoneInfo() {
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            final PhoneInfo result = new PhoneInfoLoader(this).load();
            subscriber.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Object result) -> {
            if (result instanceof PhoneInfo) {
                PhoneInfo info = (PhoneInfo) result;
                Log.e("", " phone " + info.getPhone());
                if (!info.isBound() || info.getCountryCode().startsWith("86")) {
                    paypalView.setVisibility(View.GONE);
                } else {
                    paypalView.setVisibility(View.VISIBLE);
                }
            } else {
                paypalView.setVisibility(View.GONE);
            }
        }, throwable -> {
            paypalView.setVisibility(View.GONE);
        });

    }

    private void showErrorMessage(android.os.Message msg) {
        if (msg.obj == null) {
            ToastUtils.show(this, R.string.get_data_fail);
        } else {
            ToastUtils.show(this, msg.obj.toString());
        }

    }

    private void showNetworkError(android.os.Message msg) {
        if (msg.obj == null) {
            ToastUtils.show(this, R.string.network_exception_message);
        } else {
            ToastUtils.show(this, msg.obj.toString());
        }
    }

    /**
     * Shared click handler. The submit branch needs a connection, shows loading and pays with the
     * first checked channel, in the order Alipay, union pay, WeChat, mms, PayPal. Each channel
     * view's branch checks only itself, so exactly one channel stays selected.
     */
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            //支付
            if (!NetworkUtils2.isConnected(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            showProgressLoading();
            if (alipayView.isChecked()) {
                /* 支付宝支付 */
                payAlipay();
            } else if (unionPayView.isChecked()) {
                /* 银联支付 */
                payUnionPay();
            } else if (wxPayView.isChecked()) {
                /* 微信支付 */
                payWeixin();
            } else if (mmsPayView.isChecked()) {
                /* 和包支付 */
                payMms();
            } else if (paypalView.isChecked()) {
                /* paypal支付 */
                payPaypal();
            }
        } else if (v == payOkButton) {
            //确认按钮
            setResult(RESULT_OK);
            finish();
        } else if (v == alipayView) {
            alipayView.setChecked(true);
            unionPayView.setChecked(false);
            wxPayView.setChecked(false);
            mmsPayView.setChecked(false);
            paypalView.setChecked(false);
            // Only choosing WeChat can reveal the auto-renew option. Every other channel here
            // hides it through updateAgreementVisibility.
            updateAgreementVisibility(false);
        } else if (v == unionPayView) {
            alipayView.setChecked(false);
            unionPayView.setChecked(true);
            wxPayView.setChecked(false);
            mmsPayView.setChecked(false);
            paypalView.setChecked(false);
            updateAgreementVisibility(false);
        } else if (v == wxPayView) {
            alipayView.setChecked(false);
            unionPayView.setChecked(false);
            wxPayView.setChecked(true);
            mmsPayView.setChecked(false);
            paypalView.setChecked(false);
            updateAgreementVisibility(true);
        } else if (v == mmsPayView) {
            alipayView.setChecked(false);
            unionPayView.setChecked(false);
            wxPayView.setChecked(false);
            mmsPayView.setChecked(true);
            paypalView.setChecked(false);
        } else if (v == paypalView) {
            alipayView.setChecked(false);
            unionPayView.setChecked(false);
            wxPayView.setChecked(false);
            mmsPayView.setChecked(false);
            paypalView.setChecked(true);
        } else if (v == noPackagesTv) {
            // The no-packages text doubles as a retry button: it reloads the list and hides itself
            // until the next failure.
            loadProducts();
            noPackagesTv.setVisibility(View.GONE);
        } else if(v == continueHelp){
            showContinueDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Needs a loaded product list. The order uses the list URL, the id of the current product
     * chosen in updateProductInfo, and the Alipay payment string.
     */
    private void payAlipay() {
        if (productModel != null) {
            billingPresenter.createOrder(productModel.getUrl(), productModel.getCurrCheckId(), "alipay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    /**
     * Number of code 520 retries in the current union pay attempt. It sets the growing delay and
     * resets at code 514.
     */
    private int unionPayRetryCount = 0;

    private void payUnionPay() {
        // Switches the process default locale to China before the union pay order is created, and
        // nothing here switches it back.
        Locale.setDefault(Locale.CHINA);
        if (productModel != null) {
            billingPresenter.createOrder(productModel.getUrl(), productModel.getCurrCheckId(), "unionpay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    /**
     * The auto-renew row can appear only for types 0, 1 and 5, only while WeChat is chosen, and
     * only when the renewal entry flag is false. Every other type keeps it hidden.
     */
    private void updateAgreementVisibility(boolean isWeiXin) {
        switch (productType){
            case 0:
            case 1:
            case 5:
                bottomContinueLayout.setVisibility(!showRenewEnter && isWeiXin ? View.VISIBLE : View.GONE);
                break;
            default:
                bottomContinueLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void bindCheckListener(){
        // The renewal agreement line follows the auto-renew checkbox. The submit handler reads
        // that line's visibility to choose its toast.
        continueCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            continueAgreementTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Checks WeChat support before doing anything. With auto-renew checked, or for type 6, it
     * starts a renewal contract; otherwise it creates an ordinary WeChat order. If WeChat cannot
     * pay, it clears loading, explains why and re-enables submit.
     */
    private void payWeixin() {
        if (isWxPaySupported()) {
            /* 微信支付 */
            if (productModel != null) {
                if(continueCheckBox.isChecked() || 6 == productType){
                    renewContract("weixin_auto_renewal_mbl");
                    LogUtils.log("weixin_pay", "wxPay url=" + productModel.getRenewalUrl());
                }else {
                    billingPresenter.createOrder(productModel.getUrl(), productModel.getCurrCheckId(), "weixin_2_mbl");
                    LogUtils.log("weixin_pay", "wxPay url=" + productModel.getUrl());
                }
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
     * Creates the RenewPresenter once and keeps it, so later attempts reuse the same callback and
     * view. It renews against the renewal URL built in handleProductResponse.
     */
    private void renewContract(String payWay) {
        if (productModel == null) {
            return;
        }
        if (renewPresenter == null) {

            RenewView mView = new RenewView(this);
            renewPresenter = new com.main.partner.vip.vip.mvp.presenter.RenewPresenter(renewCallback, mView);
        }
        renewPresenter.renew(productModel.getRenewalUrl(), payWay, true);
    }


    /**
     * Polls the renewal state at most maxRenewRetry times per sequence. With a limit of 5, the
     * sixth call shows the failure toast, clears loading and sets renewing to false, which stops
     * any later poll.
     */
    private void checkRenewLoop() {
        if (renewing && renewPresenter != null) {
            if (renewRetryCount < maxRenewRetry) {
                renewRetryCount++;
                renewPresenter.requestRenew();
            } else {
                ToastUtils.show(this, getString(R.string.vip_renew_fail));
                hideProgressLoading();
                if (renewing) {
                    renewing = false;
                }
            }
        }
    }

    /**
     * Opens the signing URL returned with the order in WeChat's web view. It sets renewing and
     * resets the count first, so the next onResume begins polling.
     */
    private void handleRenewResponse(OrderModel result) {
        if (isWxPaySupported()) {
            renewing = true;
            renewRetryCount = 0;
            OpenWebview.Req webviewReq = new OpenWebview.Req();
            webviewReq.url = result.getUrl();
            wxApi.sendReq(webviewReq);
        } else {
            hideProgressLoading();
            ToastUtils.show(this, getWxUnavailableReason());
            submitButton.setClickable(true);
        }

    }


    /**
     * Joins the entries as key=value pairs, each followed by "&", in the map's iteration order.
     * For example a=1 and b=2 give "a=1&b=2&" with the trailing separator kept. A null map gives
     * an empty string.
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        return s;
    }


    /**
     * Sends the union pay payment string, so the created order goes through handlePayResponse's
     * union pay branch.
     */
    private void payMms() {
        if (productModel != null) {
            billingPresenter.createOrder(productModel.getUrl(), productModel.getCurrCheckId(), "unionpay_2_mbl");
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }

    }

    /**
     * Type 1 uses channel value 1 and every other type 5. payFrom is appended only to the
     * production URL, not the test one.
     */
    private void payPaypal() {
        int ver = 1;
        if(productType!=1){
            ver = 5;
        }
        String url = "https://vip.provider.example/?ac=autopaypalh5&c="+ver+""+ payFrom;
        if (AppSettings.getInstance().isTestEnvironment()) {
            url = "http://vip-rc.provider.example/?ac=autopaypalh5&c="+ver;
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            WebViewUtils.openUrl(this, url, false);
            // Closes this screen with RESULT_OK one second after the web page opens, without
            // waiting for any payment result.
            submitButton.postDelayed(() -> {
                if (submitButton != null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1000);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Reads the order's param as JSON. Only orderId and clientId are kept in fields, and a parse
     * failure is logged and swallowed.
     */
    private void parseOrder(OrderModel order) {
        try {
            JSONObject obj = new JSONObject(order.getParam());
            orderId = obj.optString("OrderID");
            clientId = obj.optString("ClientID");
            double Money = obj.optDouble("Money");
            String Currency = obj.optString("Currency");
            String Subject = obj.optString("Subject");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Code 507 handler. A failed signing shows the server message and clears loading; a successful
     * one goes on to confirmOrder on the billing presenter.
     */
    private void handleSignResponse(Message msg) {
        OrderModel orderResult = (OrderModel) msg.obj;
        if (!orderResult.isState()) {
            ToastUtils.show(this, orderResult.getMessage());
            hideProgressLoading();
            return;
        }
        billingPresenter.confirmOrder(orderResult);
    }

    /**
     * Stores the payment type and trade number, then starts the SDK or page for that channel.
     * Alipay reports back on code 513, union pay through onActivityResult, WeChat through the
     * WeChat app, and PayPal only fills the order fields.
     */
    void handlePayResponse(Message msg) {
        OrderModel orderResult = (OrderModel) msg.obj;

        payType = orderResult.getPayment();
        tradeNo = orderResult.getUrl();

        if ("alipay_2_mbl".equals(payType)) {
            try {
                /* 自定义支付宝支付 */
                new CustomWebView(this).applySettings();
                String url = orderResult.getParam();
                new AlipayTask(handler, 513).pay(this, url);
            } catch (Exception e) {
                ToastUtils.show(this, getString(R.string.remote_call_failed));
            }

        } else if ("unionpay_2_mbl".equals(payType)) {
            try {
                /* 自定义银联支付 */
                new CustomWebView(this).applySettings();
                String url = orderResult.getParam();
                openUnionPaySdk(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("weixin_2_mbl".equals(payType) || "weixin_auto_renewal_mbl".equals(payType)) {
            /* 微信支付 */
            LogUtils.log("weixin_pay", orderResult.getPayment() + "");
            LogUtils.log("weixin_pay", orderResult.getParam() + "");
            payWeixinWithRequest(orderResult.getParam());

        } else if ("paypal_mbl".equals(payType)) {
            parseOrder(orderResult);
        }

    }

    /**
     * Code 513 handler for the Alipay result string. Status 9000 asks the backend to verify the
     * trade, status 4000 is only logged, and any other status shows the message that ResultModel
     * maps to it.
     */
    private void handleTradeResult(Message msg) {
        String trade = (String) msg.obj;
        Log.i(TAG, trade);
        String status = parseResultStatus(trade);
        LogUtils.print(status + "");
        if ("9000".equals(status)) {
            billingPresenter.queryTrade(tradeNo, trade);
        } else if ("4000".equals(status)) {
            Log.i(TAG, "trade status = " + status + "" + trade);
        } else {
            showPayDialog(ResultModel.getMsgByStatus(status));
        }
    }

    /**
     * Union pay outcome and data read in onActivityResult. Both start empty, so before any result
     * showUnionPayResult falls to the generic error toast.
     */
    private String payResult = "";
    private String payResultData = "";

    /**
     * Case-insensitive match on the union pay outcome. Only success goes on to a backend trade
     * query with the returned data; fail, cancel and anything else each show their own toast.
     */
    private void showUnionPayResult() {
        if (payResult.equalsIgnoreCase("success")) {
            // 结果result_data为成功时，去商户后台查询一下再展示成功！
            billingPresenter.queryTrade(tradeNo, payResultData);
        } else if (payResult.equalsIgnoreCase("fail")) {
            ToastUtils.show(ExpandCapacityActivity.this, R.string.union_pay_fail);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            ToastUtils.show(ExpandCapacityActivity.this, R.string.wx_pay_fail_cancel);
        } else {
            ToastUtils.show(ExpandCapacityActivity.this, R.string.union_pay_error_tip);
        }
    }


    /**
     * Shows the dialog after 200 ms and checks again that the activity is still alive. Both the
     * button and dismissal make submit clickable again.
     */
    private void showPayDialog(String message) {
        if (isFinishing()) {
            return;
        }
        submitButton.postDelayed(() -> {
            if (isFinishing() || submitButton == null) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ex_cap_pay_ok, (dialog, which) -> {
                        submitButton.setClickable(true);
                        dialog.dismiss();
                    }).setOnDismissListener(dialog -> submitButton.setClickable(true))
                    .setCancelable(true)
                    .show();

        }, 200);
    }

    /**
     * Cuts the status out of a string such as "resultStatus={9000};memo={...}". The start is index
     * 0 plus the 14-character prefix, and the end is where "};memo=" begins (18 in that example),
     * which gives "9000". Strings without the prefix return the default code.
     */
    String parseResultStatus(String str) {
        String status = "00115";
        if (str.startsWith("resultStatus={") && !TextUtils.isEmpty(str)) {
            status = str.substring(str.indexOf("resultStatus=") + "resultStatus={".length(), str.indexOf("};memo="));
        }
        return status;
    }


    /**
     * Code 514 handler that passes the result string on to queryPayResult. That request is
     * expected to answer with code 517.
     */
    private void handleQueryResult(Message msg) {
        String result = (String) msg.obj;
        billingPresenter.queryPayResult(result);
    }

    /**
     * Final payment step. Space and user-info refreshes are sent whatever the result, and loading
     * is cleared either way. Type 1 then resets both post counters to zero, and type 4 posts
     * SelfPostEvent and closes the screen.
     */
    private void handleQueryPayResult(Message msg) {
        sendBroadcast(new Intent("com.melverel.androidclient.updateSpaceBroadcast"));
        UserInfoChangedEvent.post();
        ResultModel result = (ResultModel) msg.obj;
        if (result.isState()) {
            Log.i(TAG, "query pay result success");
            showPayResult(result);
        } else {
            ToastUtils.show(this, result.getMessage());
            Log.i(TAG, "query pay result error");
        }
        hideProgressLoading();
        if (productType == 1) {
            PostCounter.savePostCount(this, 0);
            PostCounter.saveReplyCount(this, 0);
        } else if (productType == 4) {
            new SelfPostEvent().post();
            ExpandCapacityActivity.this.finish();
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the package area's space while the retry text is shown.
     */
    private void showLoadFailure(android.os.Message msg) {
        packageLayout.setVisibility(View.INVISIBLE);
        noPackagesTv.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole layout with the result page, so the purchase views are no longer on
     * screen. The ok button becomes payOkButton, which onClick handles. A null result leaves the
     * page with its default texts.
     */
    void showPayResult(ResultModel result) {
        setContentView(R.layout.expand_capacity_result);
        setTitle(R.string.setting_expand_capacity_title);
        View toolbar = findViewById(R.id.toolbar);
        int statusTop = AppUtils.getStatusBarHeight(this);
        ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).setMargins(0, statusTop, 0, 0);
        payOkButton = (Button) findViewById(R.id.ex_cap_pay_ok_btn);

        payResultNameText = (TextView) findViewById(R.id.ex_cap_pay_result_name_tv);
        payResultRemarkText = (TextView) findViewById(R.id.ex_cap_pay_result_remark_tv);
        payResultExpireDateText = (TextView) findViewById(R.id.ex_cap_pay_result_expire_date_tv);

        if (result == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.getServiceName())) {
            payResultNameText.setText(String.format(getString(R.string.ex_cap_pay_server_name), result.getServiceName()));
        }
        if (!TextUtils.isEmpty(result.getServiceRemark())) {
            payResultRemarkText.setText(String.format(getString(R.string.ex_cap_pay_server_remark), result.getServiceRemark()));
        }
        if (!TextUtils.isEmpty(result.getServiceTime())) {
            payResultExpireDateText.setText(String.format(getString(R.string.ex_cap_pay_server_expire_date), result.getServiceTime()));
        }
    }


    /**
     * Reads the transaction number from the JSON param and starts the union pay SDK only when it
     * is non-empty. A parse failure is only logged.
     */
    private void openUnionPaySdk(String urlString) {
        try {
            JSONObject json = new JSONObject(urlString);
            String tn = json.optString("");
            if (!TextUtils.isEmpty(tn)) {
                UPPayAssistEx.startPay(this, null, null, tn, "");
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with data is read as a union pay result, and the outcome is shown
        // right away.
        if (data != null) {
            Bundle bundle = data.getExtras();
            payResult = bundle.getString("pay_result");
            if (data.hasExtra("result_data")) {
                payResultData = bundle.getString("result_data");
            }
            showUnionPayResult();
        }
    }


    /**
     * Copies the parsed WeChat pay fields into a PayReq and sends it through the registered API.
     * If parsing fails, a dialog offers to retry through the broadcast.
     */
    private void payWeixinWithRequest(String url) {
        WeixinPayReq wxPayParams = WeixinPayReq.parse(url);
        if (wxPayParams != null) {
            PayReq req = new PayReq();

            req.appId = wxPayParams.appId;
            req.partnerId = wxPayParams.partnerId;
            req.prepayId = wxPayParams.prepayId;
            req.packageValue = wxPayParams.packageValue;
            req.nonceStr = wxPayParams.nonceStr;
            req.timeStamp = wxPayParams.timeStamp;
            req.sign = wxPayParams.sign;

            LogUtils.log("weixin_pay", "");

            wxApi.sendReq(req);
        } else {
            showWxPayFailDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swaps in an empty layout after super.onDestroy, releasing the old view tree from the
        // window.
        setContentView(new FrameLayout(getApplicationContext()));

        if (productModel != null) {
            productModel.clear();
        }
        handler = null;
        checkBoxes.clear();
        billingPresenter.release();
        if (renewPresenter != null) {
            renewPresenter.release();
        }
        // Matches the two registrations in onCreate. Unregistering a receiver that is not
        // registered throws, so these must stay paired.
        unregisterReceiver(wxPayRetryReceiver);
        unregisterReceiver(paymentCancelReceiver);
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    private boolean isWxAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Needs WeChat installed and a supported API level at or above the fixed threshold.
     * handleRenewResponse, payWeixin and getWxUnavailableReason all depend on this check.
     */
    private boolean isWxPaySupported() {
        int version = wxApi.getWXAppSupportAPI();
        boolean payVersionValid = version >= 570425345;
        return isWxAppInstalled() && payVersionValid;
    }

    /**
     * Not installed takes priority over an old version. If WeChat can pay, the reason stays empty.
     */
    private String getWxUnavailableReason() {
        String reason = "";
        if (!isWxAppInstalled()) {
            reason = getString(R.string.wx_not_install);
        } else if (!isWxPaySupported()) {
            reason = getString(R.string.wx_version_not_support_pay);
        }
        return reason;
    }

    private void showWxPayFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ExpandCapacityActivity.this);
        builder.setMessage(R.string.wx_pay_fail);
        // The retry button sends WX_PAY_RETRY_ACTION instead of calling payWeixin directly. The
        // registered receiver then shows loading and retries.
        builder.setNegativeButton(R.string.back,
                (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.wx_pay_fail_retry,
                (dialog, which) -> {
                    Intent intent = new Intent(ExpandCapacityActivity.WX_PAY_RETRY_ACTION);
                    sendBroadcast(intent);
                    dialog.dismiss();
                });
        builder.show();
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp arg0) {
    }


    /**
     * Payment success on the main thread. Type 4 posts SelfPostEvent and closes at once, and every
     * other type shows a success dialog whose button closes the screen.
     */
    public void onEventMainThread(PayRefreshEvent event) {
        if (productType == 4) {
            new SelfPostEvent().post();
            ExpandCapacityActivity.this.finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ExpandCapacityActivity.this);
            builder.setMessage(R.string.ex_cap_pay_success);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> finish());

            builder.create().show();
        }

    }

    /**
     * Clears loading and resets the poll count. renewing stays as it is, so a later onResume can
     * poll up to five more times.
     */
    public void onEventMainThread(RenewEvent event) {
        hideProgressLoading();
        renewRetryCount = 0;
    }


    private Dialog resultDialog;

    /**
     * The dialog is built once and kept. A second call shows it again with the first message. It
     * cannot be cancelled, and both its button and any dismissal close the screen.
     */
    private void showRenewResultDialog(String msg) {
        if (resultDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> finish());
            builder.setCancelable(false);
            builder.setOnDismissListener((dialog) -> {
                finish();
            });
            resultDialog = builder.create();
        }
        resultDialog.show();
    }

    private class AgreementClickSpan extends NoUnderlineSpan {

        @Override
        public void onClick(View widget) {
            WebViewUtils.openWebPage(getApplicationContext(), URL_AGREEMENT);
        }
    }

    private class AutoRenewAgreementClickSpan extends NoUnderlineSpan {

        @Override
        public void onClick(View widget) {
            WebViewUtils.openWebPage(getApplicationContext(), URL_RENEW_AGREEMENT);
        }
    }

    @Override
    public void onClickVipRight() {
        SignInWebActivity.launch(this,privilegeUrl);
    }

    @Override
    public void onClickContinuePay() {
        submitButton.performClick();
    }

    /**
     * Puts the renew flag under TICKETS and starts the screen with the default product type 1.
     */
    public static void launch(Activity context, boolean showRenew) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra(TICKETS, showRenew);
        context.startActivity(intent);
    }

    public static void launch(Activity context, boolean showRenew, String payFrom) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra(TICKETS, showRenew);
        intent.putExtra("payFrom", payFrom);
        context.startActivity(intent);
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case.
     */
    public static void launch(Context context, int type, String payFrom) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("payFrom", payFrom);
        LogUtils.log("payFrom:" + payFrom);
        //告诉系统在新的Activity中启动
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra("type", type);
        //告诉系统在新的Activity中启动
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts location updates only once fine-location permission is granted. A denial leaves
     * address null.
     */
    public void checkAndStartLocalService(final LocationHelper helper) {
        checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_access_location, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int index, int count, boolean last) {
                if (helper != null) {
                    helper.startLocation();
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int index, int count) {
                return false;
            }
        });
    }

    private void initLocation() {
        locationHelper = new LocationHelper();
        // Stops after the first fix and keeps its address for the next contract submission.
        locationHelper.setReceiver((resultCode, latitude, longitude, aMapLocation) -> {
            locationHelper.stopLocation();
            address = aMapLocation.getAddress();
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_expand_capacity;
    }
}
