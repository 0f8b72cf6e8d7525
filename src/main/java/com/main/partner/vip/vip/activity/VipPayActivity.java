/*
 * Runs the purchase screen for a membership or storage product. It reads the pay type and source
 * from the launching intent, loads the product list, shows the chosen product's price, lets the
 * user pick Alipay, WeChat, UnionPay or PayPal, and submits the order. Requests go to
 * VipOrderPresenter, and its answers come back through the couponListener callbacks, which move
 * the flow on in stages: place the order, open the payment SDK or page, then query the result and
 * show a success view. Pay-button taps pass a one-second throttle, a network check, the agreement
 * checkbox and the contract presenter before submitFirstStep runs. Shared fields such as
 * productList, firstRechargeState, couponId, payment and the WeChat polling counters carry state
 * between stages, while lifecycle callbacks and EventBus events drive polling and cleanup.
 */
package com.main.partner.vip.vip.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.webview.CustomWebView;
import com.main.common.labels.SourceLabels;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ViewUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.file.file.event.StickyTextEvent;
import com.main.disk.file.transfer.event.SelfPostEvent;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.settings.model.WeixinPayReq;
import com.main.partner.settings.mvp.AgreeContractPresenterView;
import com.main.partner.settings.mvp.AgreeContractView;
import com.main.partner.settings.mvp.PrivacyDataSourceImpl;
import com.main.partner.settings.mvp.PrivacyTogglePresentation;
import com.main.partner.settings.mvp.PrivacyTogglePresenter;
import com.main.partner.settings.mvp.contract.AgreeContractPresenter;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.SwitchEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.pay.event.PayRefreshEvent;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.fragment.ExpandServiceContinueDialogFragment;
import com.main.partner.vip.vip.fragment.PayActionListener;
import com.main.partner.vip.vip.fragment.VipCancelPaymentDialogFragment;
import com.main.partner.vip.vip.helper.VipEventHolder;
import com.main.partner.vip.vip.helper.VipInstanceHolder;
import com.main.partner.vip.vip.helper.VipNotifyEvent;
import com.main.partner.vip.vip.helper.VipResponse;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.main.partner.vip.vip.mvp.model.PayResultModel;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.ProductModel;
import com.main.partner.vip.vip.mvp.model.ResultModel;
import com.main.partner.vip.vip.mvp.model.VipCouponDetailModel;
import com.main.partner.vip.vip.mvp.model.VipGetCouponModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.partner.vip.vip.request.AlipayHelper;
import com.main.partner.vip.vip.span.NoUnderlineSpan;
import com.main.partner.vip.vip.view.CouponDetailDialog;
import com.main.partner.vip.vip.view.VipDisplayPaySuccessView;
import com.main.world.circle.view.IconTextCheckView;
import com.main.world.legend.menu.PostCounter;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.UI.dialog.BindMobileChecker;
import com.oblefen.androidclient.UI.model.MobileBindResult;
import com.oblefen.androidclient.network.SettingUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 方法总体设计：选择产品->展示价格 -> Click  Pay-> ajax 获取order Url -> 查询支付结果
 */

public class VipPayActivity extends VipBaseActivity implements AgreeContractPresenterView, PayActionListener {
    /**
     * Intent extra key written by launchOrder and read in resetToolbarFocus; a missing value
     * becomes an empty order id, which is still passed to product loading and to every order
     * submission.
     */
    public static final String ORDER_ID = "order_id";
    /**
     * Compared with the order's code in both showOrder and showOrderResult; a match shows a
     * non-cancelable dialog whose button posts a notify event and closes the screen.
     */
    public static final int FIRST_RECHARGE_ERROR_CODE = 30070002;
    public static final String TAG = "VipPayActivity";
    /**
     * Only showOrderResult checks this code, and it handles it exactly like
     * FIRST_RECHARGE_ERROR_CODE.
     */
    public static final int COUPON_ERROR_CODE = 3007003;
    /**
     * An order failing with this code shows the close-order tip instead of the server's message.
     */
    public static final int CANCEL_ORDER_ERROR_CODE = 6500;

    /**
     * Action of the broadcast sent when the user chooses retry in the WeChat failure dialog.
     */
    public static final String WX_PAY_RETRY_ACTION = "com.main.partner.payment.vip.activity.VipPayActivity.WxPayRetryReceiver";
    /**
     * pollOrderStatus increments wxQueryCount before each query while it is below this value, so
     * with 5 the server is queried five times (counts 0 to 4) and the sixth call ends polling.
     */
    private static final int MAX_WX_QUERY_COUNT = 5; // 微信支付最多请求服务器5次
    /**
     * Set by handleProductList from a successful product response and null until then;
     * submitPayment, payByWeixin and autoRenewWeixin check for null, but the display and lookup
     * methods dereference it, so they must only run after a list has arrived.
     */
    private ProductListModel productList;

    /**
     * Set from the order in handlePayOrder; onResume and showPayResult compare it with the
     * UnionPay method value.
     */
    String payment;  //支付渠道：是支付宝支付，还是银联支付，微信支付
    /**
     * Filled from a StickyTextEvent; when non-empty it is appended to the product url and, with
     * the file-share source, switches pollOrderStatus to the coupon query.
     */
    private String kzId = "";
    /**
     * Assigned only through setPresenter; onCloseClicked uses it to show the contract before any
     * payment starts.
     */
    private AgreeContractView settingsPresenter;
    /**
     * Built in resetToolbarFocus with couponListener as its view, so the presenter's answers
     * arrive in that listener.
     */
    private VipView orderPresenter;
    /**
     * Kept by showRenewSuccess so later renewal successes reuse the same dialog instead of
     * building another.
     */
    private Dialog contractDialog;
    /**
     * True only if, when products loaded, the list had a nonzero action end time still in the
     * future; once set it stays true, and agreeContractSuccess uses it to spot an offer that ended
     * while the screen was open.
     */
    private boolean actionActive;
    /**
     * Copied from the displayed product's first-recharge flag; sent with each order and each
     * renewal request and checked in agreeContractSuccess.
     */
    private int firstRechargeState;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.ex_cap_package_layout)
    View mPackagesViewLayout;
    @BindView(R.id.ex_cap_payment)
    View exCapPaymentView;
    @BindView(R.id.ex_cap_checkbox)
    CheckBox mAgreementCkb;
    @BindView(R.id.ex_cap_agreement_tv)
    TextView agreementTv;
    @BindView(R.id.ex_cap_pay_submit_btn)
    Button mPayBtn;
    @BindView(R.id.ex_cap_no_packages_available_tv)
    TextView mNoPackagesTv;    //没有可用的套餐显示提示信息
    @BindView(R.id.back_btn)
    ImageView arrow;
    @BindViews({R.id.itc_alipay, R.id.itc_wx, R.id.itc_union, R.id.itc_paypal})
    IconTextCheckView[] mIconTextCheckView;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_buy_rule_hint)
    TextView tvBuyRuleHint;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.tv_coupon_tip)
    TextView tvCouponTip;
    @BindView(R.id.ll_coupon_tip)
    LinearLayout llCouponTip;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;


    /**
     * Set by showCouponList when a coupon applies; submitPayment sends it with every order, as an
     * empty string when no coupon was found.
     */
    String couponId = "";
    private WxPayRetryReceiver resultReceiver;
    /**
     * Read from the "pay_type" extra with default 1; it chooses the product, background, agreement
     * text, contract type, product source and what happens after payment succeeds.
     */
    private int payType;  // 支付的类型
    /**
     * Source tag from the intent, "Android_vip" when absent; appended as the p parameter of the
     * product url and compared in pollOrderStatus and scheduleCancelDialog.
     */
    private String payFrom;
    private String orderId;
    @BindView(R.id.bg_product)
    LinearLayout mProductBg;
    @BindView(R.id.iv_product_icon)
    ImageView mProductIcon;
    @BindView(R.id.tv_product_price)
    TextView mProductNameTv;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_des)
    TextView mTvProductDes;
    @BindView(R.id.checkbox_continue)
    CheckBox mCheckBoxContinue;
    @BindView(R.id.ex_continue_agreement)
    TextView mContinueAgreementTip;
    @BindView(R.id.ex_continue_agreement_tv)
    TextView mContinueAgreement;
    @BindView(R.id.bottom_continue_payment_layout)
    View mContinuePaymentLayout;

    /**
     * When the intent sets it, WeChat is preselected, Alipay and UnionPay are hidden, and a WeChat
     * payment goes through the auto-renewal request instead of a plain order.
     */
    private boolean showRenewEnter;
    /**
     * Page opened by onClickVipRight; onCreate appends a flag for accounts with forever
     * membership.
     */
    private String vipUrl;
    /**
     * Set by payWeixin and cleared after the last allowed poll; while false, pollOrderStatus does
     * nothing.
     */
    private boolean waitingWxResult = false;     //是否在等待微信支付的结果
    /**
     * Reset to 0 by payWeixin and by a VipResponse event, so each of those grants a fresh set of
     * five polls.
     */
    private int wxQueryCount = 0;               //查询的次数
    /**
     * True between onStop and onResume; showCancelPaymentDialog does not add its fragment while it
     * is set.
     */
    private boolean stopped;
    /**
     * "0" when the intent carries no target user; any other value turns off the first-recharge
     * price in showProduct and is sent with the order.
     */
    private String targetUserId;

    /**
     * Bound to all four payment options; each click goes to onHomeClicked, which leaves only the
     * clicked option checked.
     */
    @OnClick({R.id.itc_alipay, R.id.itc_wx, R.id.itc_union, R.id.itc_paypal})
    void onPayCheckClick(View view) {
        onHomeClicked(view);
    }

    @OnClick({R.id.back_btn, R.id.ex_cap_no_packages_available_tv, R.id.continue_help})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Tapping the no-packages message reloads products, which shows the loading indicator
            // again, and hides the message until the next failure.
            case R.id.ex_cap_no_packages_available_tv:
                loadProducts();
                mNoPackagesTv.setVisibility(View.GONE);
                break;
            case R.id.continue_help:
                ExpandServiceContinueDialogFragment.show(this);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_expand_capacity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contract presenter gets this activity as its view; settingsPresenter itself is only
        // filled in through setPresenter.
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(this));
        new AgreeContractPresenter(this, userApi);
        vipUrl = "https://vip.example/?ct=index&ac=privilege";
        // Must run before loadProducts: it reads payType and creates orderPresenter, and
        // loadProducts needs both.
        resetToolbarFocus();
        // Creates wxApi and registers resultReceiver; onDestroy unregisters that receiver without
        // a check, so this call has to happen in every onCreate.
        initWeChat();
        loadPhoneInfo();
        loadProducts();
        // Sticky registration also delivers a stored StickyTextEvent, which is how kzId can be
        // set.
        EventBusUtils.registerStickyIfAbsent(this);
        Account2 current = DiskApplication.getInstance().getAccount();
        // vipUrl is only read when onClickVipRight runs, so appending the flag after product
        // loading has started still takes effect.
        if (current != null && current.isForeverVip()) {
            vipUrl += "&is_forever=1";
        }
        String label = SourceLabels.getSourceLabel(payFrom);
        if (!TextUtils.isEmpty(label)) {
        }

    }

    private void resetToolbarFocus() {
        // The UnionPay option (index 2 in the bound array: Alipay 0, WeChat 1, UnionPay 2, PayPal
        // 3) is shown here and hidden again below in renewal mode.
        ViewUtils.showView(mIconTextCheckView[2]);
        targetUserId = getIntent().getStringExtra("target_user_id");
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = "0";
        }
        orderId = getIntent().getStringExtra(ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            orderId = "";
        }

        payFrom = getIntent().getStringExtra("pay_from");
        showRenewEnter = getIntent().getBooleanExtra("show_renew_enter", false);
        if (TextUtils.isEmpty(payFrom)) {
            payFrom = "Android_vip";
        }
        // Renewal mode preselects WeChat and hides Alipay and UnionPay, leaving WeChat and, when
        // handlePhoneInfo allows it, PayPal.
        if (showRenewEnter) {
            mContinueAgreement.setVisibility(View.VISIBLE);
            mIconTextCheckView[0].setChecked(false);
            mIconTextCheckView[1].setChecked(true);
            mIconTextCheckView[0].setVisibility(View.GONE);
            mIconTextCheckView[2].setVisibility(View.GONE);
        }

        payType = getIntent().getIntExtra("pay_type", 1);
        arrow.getDrawable().setAlpha(204);
        mProductNameTv.getPaint().setFakeBoldText(true);
        String agree;
        NoUnderlineSpan agreeClick;
        // Pay types 3 and 15 use the space-card agreement and tie the pay button's enabled state
        // and text color to the agreement checkbox; other types leave the button as the layout
        // sets it.
        if (payType == 3 || payType == 15) {
            agree = getString(R.string.ex_space_agreement);
            agreeClick = new SpaceCardAgreementClickListener(this);
            mPayBtn.setBackground(getResources().getDrawable(R.drawable.selector_vip_pay_btn_bg));
            mAgreementCkb.setOnCheckedChangeListener((compoundButton, b) -> {
                updatePayButton(compoundButton, b);
            });
        } else {
            agree = getString(R.string.ex_cap_agreement);
            agreeClick = new AgreementClickListener(this);
        }
        SpannableString agreementText = new SpannableString(agree);
        // The clickable span runs from the first "《" to the end of the string, so only that tail
        // opens the agreement page; text without "《" is not clickable at all.
        if (agree.contains("《")) {
            agreementText.setSpan(agreeClick, agree.indexOf("《"), agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        agreementTv.setText(agreementText);
        // LinkMovementMethod is what lets the span receive taps inside a plain TextView.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        String autoAgreement = getString(R.string.vip_auto_agreement);
        SpannableString agreementText2 = new SpannableString(autoAgreement);
        if (autoAgreement.contains("《")) {
            agreementText2.setSpan(new AutoRenewAgreementClickListener(this), autoAgreement.indexOf("《"),
                    autoAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mContinueAgreement.setText(agreementText2);
        mContinueAgreement.setMovementMethod(LinkMovementMethod.getInstance());


        VipDataSourceImpl dataSource = new VipDataSourceImpl(this);
        // Tying the presenter to couponListener here means every later request made through
        // orderPresenter reports back there; onDestroy releases it.
        orderPresenter = new VipOrderPresenter(couponListener, dataSource);
        setProductBackground();
    }

    private void updatePayButton(CompoundButton compoundButton, boolean b) {
        // b is the checkbox's new state: checked enables the button with white text, unchecked
        // disables it with the dimmed color.
        mPayBtn.setEnabled(b);
        mPayBtn.setTextColor(getResources().getColor(b ? R.color.white : R.color.color_4d_1a2734));
    }

    private void setProductBackground() {
        // The icon is shown first and hidden again by the cases whose background image already
        // carries the branding.
        mProductIcon.setVisibility(View.VISIBLE);
        // Pay types not listed, such as 13 and 14, keep the layout's background and a visible
        // icon.
        switch (payType) {
            case 3:
            case 15:
                mProductBg.setBackgroundResource(R.mipmap.bg_space);
                mProductIcon.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mProductBg.setBackgroundResource(R.mipmap.bg_download_pack);
                mProductIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
            case 2:
            case 8:
                mProductBg.setBackgroundResource(R.mipmap.zf_zs);
                mProductIcon.setVisibility(View.INVISIBLE);
                break;
            case 0:
            case 16:
            case 17:
            case 18:
                mProductBg.setBackgroundResource(R.mipmap.zf_by);
                mProductIcon.setImageResource(R.mipmap.logo_by);
                break;
            case 6:
            case 7:
                mProductBg.setBackgroundResource(R.mipmap.zf_by);
                mProductIcon.setImageResource(R.mipmap.logo_by);
                break;
            case 5:
                mProductBg.setBackgroundResource(R.mipmap.zf_bj);
                mProductIcon.setImageResource(R.mipmap.logo_bj);
                break;
            case 9:
                mProductBg.setBackgroundResource(R.mipmap.zf_hj);
                mProductIcon.setImageResource(R.mipmap.logo_hj);
                break;
            case 10:
                mProductBg.setBackgroundResource(R.mipmap.zf_qt);
                mProductIcon.setImageResource(R.mipmap.logo_qt);
                break;
            case 11:
                mProductBg.setBackgroundResource(R.mipmap.zf_qt_new);
                mProductIcon.setVisibility(View.INVISIBLE);
                break;
            case 12:
                mProductBg.setBackgroundResource(R.mipmap.zf_ht);
                mProductIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }


    private String getTitleText() {
        // Used as the success view's title; only types 3 and 15 change it from the default.
        int titleRes = R.string.setting_expand_capacity_title;
        switch (payType) {
            case 3:
                titleRes = R.string.setting_title_space;
                break;
            case 15:
                titleRes = R.string.one_tb_space;
                break;
        }
        return getString(titleRes);
    }

    private void showProductInfo() {
        // The discount line uses product "11"'s price when the list has it and the fixed text "55"
        // otherwise.
        ProductModel findDiscount = findProduct("11");
        updateContinuePaymentLayout(false);
        if (findDiscount != null) {
            mContinueAgreementTip.setText(Html.fromHtml(getString(R.string.continue_open_special_discount,
                    findDiscount.getPriceInt())));
        } else {
            mContinueAgreementTip.setText(Html.fromHtml(getString(R.string.continue_open_special_discount, "55")));
        }
        // Each pay type maps to one or more product ids; when none is in the list, showProduct
        // returns early, leaving the price empty, yet exCapPaymentView is still made visible
        // below.
        switch (payType) {
            case 0:
                showProduct(findProduct("5"), ContextCompat.getColor(this, R.color.color_4E5A73));
                break;
            case 1:
            case 8:
                // Types 1 and 8 are handled inline: the first-recharge price applies whenever the
                // product is flagged, without showProduct's pay-type and target-user checks, and
                // the description loses its parentheses.
                ProductModel product = findProduct("1", "22");
                if (product == null) {
                    break;
                }
                String priceText = getResources().getString(R.string.label_product, product.getPriceInt());
                mProductNameTv.setText(priceText);
                if (product.isFirstRecharge() == 1) {
                    llFirst.setVisibility(View.VISIBLE);
                    tvFirst.setText(String.format(getString(R.string.vip_first_minus), product.getFirstDiscount()));
                    llCouponTip.setVisibility(View.VISIBLE);
                    tvCouponTip.setText(R.string.vip_first_use_tip);
                    // Example: price 30 with first discount 5 shows 25 in tvPrice, while
                    // mProductNameTv keeps the full 30.
                    priceText = getResources().getString(R.string.label_product, String.valueOf(Integer.valueOf(product.getPriceInt()) - product.getFirstDiscount()));
                } else if (orderPresenter != null) {
                    orderPresenter.showLoading();
                }
                tvPrice.setText(priceText);
                firstRechargeState = product.isFirstRecharge();
                mTvProductName.setText(TextUtils.isEmpty(product.getAlias()) ? product.getName() : product.getAlias());
                String desc = product.getDesc().replace("(", "").replace(")", "");
                mTvProductDes.setText(desc);
                productList.setCurrProduct(product);
                mTvProductName.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvProductDes.setTextColor(ContextCompat.getColor(this, R.color.white));
                mProductNameTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 2:
            case 3:
            case 4:
                // Types 2, 3 and 4 take the first product in the list, whatever its id.
                showProduct(productList.getProduct(0), ContextCompat.getColor(this, R.color.white));
                break;
            case 5:
            case 7:
                showProduct(findProduct("9", "21"), ContextCompat.getColor(this, R.color.white));
                break;
            case 6:
                showProduct(findProduct("11"), ContextCompat.getColor(this, R.color.color_4E5A73));
                break;
            case 9:
                showProduct(findProduct("32"), ContextCompat.getColor(this, R.color.color_785B2E));
                break;
            case 10:
                showProduct(findProduct("31"), ContextCompat.getColor(this, R.color.color_735846));
                break;
            case 11:
                showProduct(findProduct("104"), ContextCompat.getColor(this, R.color.color_735846));
                break;
            case 12:
                showProduct(findProduct("103"), ContextCompat.getColor(this, R.color.color_3C5063));
                break;
            case 13:
                showProduct(findProduct("102"), ContextCompat.getColor(this, R.color.white));
                break;
            case 14:
                showProduct(findProduct("101"), ContextCompat.getColor(this, R.color.white));
                break;
            case 15:
                showProduct(findProduct("26"), ContextCompat.getColor(this, R.color.white));
                break;
            case 16:
                showProduct(findProduct("211"), ContextCompat.getColor(this, R.color.color_4E5A73));
                break;
            case 17:
                showProduct(findProduct("1203"), ContextCompat.getColor(this, R.color.color_4E5A73));
                break;
            case 18:
                showProduct(findProduct("1204"), ContextCompat.getColor(this, R.color.color_4E5A73));
                break;
        }
        exCapPaymentView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first product in list order whose id equals any argument, so findProduct("1",
     * "22") picks whichever of the two comes first in the list rather than preferring "1"; returns
     * null when nothing matches.
     */
    private ProductModel findProduct(String... productIds) {
        ProductModel product = null;
        for (ProductModel item : productList.getProducts()) {
            if (Arrays.asList(productIds).contains(item.getId())) {
                product = item;
                break;
            }
        }
        return product;
    }

    private void showProduct(ProductModel product, int color) {
        // A null product leaves every view and the current product unchanged.
        if (product == null) return;
        String priceText = getResources().getString(R.string.label_product, product.getPriceInt());
        // The full price is shown unless all three hold: pay type 0, 1, 6 or 12, buying for
        // oneself (target user empty or "0"), and the product's first-recharge flag equal to 1.
        mProductNameTv.setText(priceText);
        // 下载套餐不显示首冲优惠
        if ((payType == 1 || payType == 0 || payType == 6 || payType == 12) &&
                (TextUtils.isEmpty(targetUserId) || TextUtils.equals("0", targetUserId)) &&
                product.isFirstRecharge() == 1) {
            llFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(String.format(getString(R.string.vip_first_minus), product.getFirstDiscount()));
            llCouponTip.setVisibility(View.VISIBLE);
            tvCouponTip.setText(R.string.vip_first_use_tip);
            priceText = getResources().getString(R.string.label_product, String.valueOf(Integer.valueOf(product.getPriceInt()) - product.getFirstDiscount()));
        }
        tvPrice.setText(priceText);
        // Stored so the order request and agreeContractSuccess know whether the first-recharge
        // offer was shown.
        firstRechargeState = product.isFirstRecharge();
        mTvProductName.setText(TextUtils.isEmpty(product.getAlias()) ? product.getName() : product.getAlias());
        mTvProductDes.setText(product.getDesc());
        // The description line is hidden when the product has no description.
        mTvProductDes.setVisibility(TextUtils.isEmpty(product.getDesc()) ? View.GONE : View.VISIBLE);
        mTvProductName.setTextColor(color);
        mTvProductDes.setTextColor(color);
        mProductNameTv.setTextColor(color);
        productList.setCurrProduct(product);
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        resultReceiver = new WxPayRetryReceiver(this);

        // From API 33 a dynamic receiver must declare its export state and RECEIVER_NOT_EXPORTED
        // keeps other apps from reaching it; older versions instead require senders to hold an
        // app-specific permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, resultReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, resultReceiver.getIntentFilter(), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // Toggling the renewal checkbox shows or hides the auto-renewal agreement; onCloseClicked
        // reads that visibility to choose its warning text.
        mCheckBoxContinue.setOnCheckedChangeListener((compoundButton, b) -> {
            setContinueAgreementVisible(compoundButton, b);
        });
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap within a second submits once.
        RxView.clicks(mPayBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            onCloseClicked(v);
        }, Throwable::printStackTrace);
    }

    private void setContinueAgreementVisible(CompoundButton compoundButton, boolean b) {
        mContinueAgreement.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void onCloseClicked(Void aVoid) {
        // Gate before the contract step: with no network, or with the agreement unchecked, the tap
        // ends here with a toast and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (!mAgreementCkb.isChecked()) {
            if (mContinueAgreement.getVisibility() == View.VISIBLE) {
                ToastUtils.show(this, getString(R.string.ex_cap_check_agreement_first_and_continue));
            } else {
                ToastUtils.show(this, getString(R.string.ex_cap_check_agreement_first));
            }
            return;
        }
        logPaymentChoice();
        // Space-card types 3 and 15 show contract type 3 and every other type from 0 to 18 shows
        // type 2; the next step, agreeContractSuccess, runs once the contract is accepted, and any
        // other pay type only shows a toast.
        switch (payType) {
            case 3:
            case 15:
                settingsPresenter.showAgreeContract(new AgreeContractEntry(this, 3, ""));
                break;
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
                settingsPresenter.showAgreeContract(new AgreeContractEntry(this, 2, ""));
                break;
            default:
                ToastUtils.show(this, "类型没有，重新设置！");
                break;
        }
    }

    private void logPaymentChoice() {
        String lab = SourceLabels.getSourceLabel(payFrom);
        String payment = "";
        if (mIconTextCheckView[0].isChecked()) {
            payment = "支付宝";
        } else if (mIconTextCheckView[2].isChecked()) {
            payment = "银行卡";
        } else if (mIconTextCheckView[1].isChecked()) {
            payment = "微信";
        }
        if (!TextUtils.isEmpty(lab) && !TextUtils.isEmpty(payment)) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        // UnionPay pays in a separate page, so coming back here hides the loading indicator that
        // submitFirstStep showed.
        if ("unionpay_2_mbl".equals(payment)) {
            //返回app，或者返回pay jar成功/失败界面
            hideProgressLoading();
        }
        mPayBtn.setClickable(true);
        // Each return to the screen counts as one WeChat result poll while waitingWxResult is set.
        pollOrderStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Read by showCancelPaymentDialog so no fragment transaction is started after the screen
        // stops.
        stopped = true;
    }

    private void loadProducts() {
        // The loading indicator stays until a product answer hides it.
        showProgressLoading();
        String source = "";
        // Pay types 4, 3, 2 and 11 to 14 send their own source value; every other type sends an
        // empty source.
        if (payType == 4) {
            source = "3";
        } else if (payType == 3) {
            source = "-2";
        } else if (payType == 2) {
            source = "-1";
        } else if (payType == 11 || payType == 12 || payType == 13 || payType == 14) {
            source = "5";
        }
        orderPresenter.showCouponResult(source, orderId);
    }

    @Override
    public void setPresenter(AgreeContractView presenter) {
        this.settingsPresenter = presenter;
    }


    @Override
    public void agreeContractSuccess() {
        // The expiry prompt appears only when an offer was running at load time and has since
        // passed, and the pay type is 1 or 2, or 0 or 6 with a first-recharge product. The end
        // time is in seconds, so an end time of 1000 is compared as 1,000,000 ms. Confirming
        // continues to submitFirstStep; cancelling stops.
        if (actionActive && (((payType == 0 || payType == 6) && firstRechargeState == 1)
                || payType == 1 || payType == 2) && System.currentTimeMillis() > productList.getActionEndTime() * 1000L) {
            new AlertDialog.Builder(this)
                    .setMessage(payType == 12 ? R.string.iron_action_end_tip : R.string.vip_action_end_tip)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onContractConfirmed(dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            // The notify event is posted as soon as the prompt appears, before the user answers
            // it.
            VipNotifyEvent.postNotify();
        } else {
            submitFirstStep();
        }
    }

    private void onContractConfirmed(DialogInterface dialog, int which) {
        submitFirstStep();
    }

    @Override
    public void agreeContractFail(String error, int code) {
        ToastUtils.show(this, error, 2);
    }

    @Override
    public void showAgreeContractLoading(boolean show) {
        if (show) {
            showProgressLoading();
        } else {
            hideProgressLoading();
        }
    }


    private void handleProductList(ProductListModel productList) {
        if (productList == null) {
            return;
        }
        this.productList = productList;
        // A zero end time means no offer, so actionActive stays false.
        if (this.productList.getActionEndTime() != 0 && System.currentTimeMillis() <= this.productList.getActionEndTime() * 1000L) {
            actionActive = true;
        }
        String url = this.productList.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Example: a url without a query gets "?p=Android_vip" and one with a query gets
            // "&p=Android_vip"; kz_id follows only if kzId is already set at this moment, so a
            // value arriving later is not added.
            if (!url.contains("?")) {
                url += "?p=" + payFrom;
            } else {
                url += "&p=" + payFrom;
            }
            if (!TextUtils.isEmpty(kzId)) {
                url += "&kz_id=" + kzId;
            }
        }
        // An empty url is stored back unchanged.
        this.productList.setUrl(url);
        showProductInfo();
    }

    private void loadPhoneInfo() {
        // BindMobileChecker.prepareRequest runs on an io thread and its result is handled on the
        // main thread.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) milk -> {
            loadPhoneNumbers(milk);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((o) -> handlePhoneInfo(o), (e) -> onPhoneInfoError(e));
    }

    private void loadPhoneNumbers(Subscriber milk) {
        BindMobileChecker checker = new BindMobileChecker(this);
        milk.onNext(checker.prepareRequest());
    }

    private void handlePhoneInfo(Object result) {
        if (this.isFinishing()) {
            return;
        }

        if (result instanceof MobileBindResult) {
            MobileBindResult bindResult = ((MobileBindResult) result);
            com.common.log.Logger.e("LB", " phone " + bindResult.getMobile());
            // PayPal is offered only for a bound account whose country code does not start with
            // "86"; any other result, or an error, hides the option.
            if (bindResult.isAccountBound() && !bindResult.getCountryCode().startsWith("86")) {
                mIconTextCheckView[3].setVisibility(View.VISIBLE);
            } else {
                mIconTextCheckView[3].setVisibility(View.GONE);
            }
        } else {
            mIconTextCheckView[3].setVisibility(View.GONE);
        }
    }

    private void onPhoneInfoError(Throwable e) {
        // The finishing and null checks keep the error path from touching views of a closing
        // screen.
        if (this.isFinishing() || null == mIconTextCheckView) {
            return;
        }
        mIconTextCheckView[3].setVisibility(View.GONE);
    }

    private void showMessage(String message) {
        // An empty server message falls back to the generic fetch-failure text.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showResource(this, R.string.get_data_fail, 2);
        } else {
            ToastUtils.show(this, message);
        }
    }

    private void submitFirstStep() {
        // Options are checked in the order Alipay, UnionPay, WeChat, an optional fifth option,
        // then PayPal, so the first checked one wins; onHomeClicked normally leaves only one
        // checked. The loading shown here is hidden later by the result callbacks or error paths.
        if (null != mIconTextCheckView) {
            showProgressLoading();
            if (mIconTextCheckView[0].isChecked()) {
                payByAlipay();
            } else if (mIconTextCheckView[2].isChecked()) {
                payByUnionpay();
            } else if (mIconTextCheckView[1].isChecked()) {
                payByWeixin();
            } else if (mIconTextCheckView.length > 4 && mIconTextCheckView[4].isChecked()) {
                payByUnionpayRetry();
            } else if (mIconTextCheckView[3].isChecked()) {
                payByPaypal();
            }
        }
    }

    private void onHomeClicked(View view) {
        // Radio-group behaviour: the clicked option is checked and every other option unchecked.
        for (IconTextCheckView view2 : mIconTextCheckView) {
            if (view2.getId() == view.getId()) {
                view2.setChecked(true);
            } else {
                view2.setChecked(false);
            }
        }
    }

    private void payByAlipay() {
        submitPayment("alipay_2_mbl");
    }

    private void payByUnionpay() {
        // Locale.setDefault changes the default locale for the whole process, and it stays changed
        // after this screen closes.
        Locale.setDefault(Locale.CHINA);
        submitPayment("unionpay_2_mbl");
    }

    private void submitPayment(String payMethod) {
        // Sends target user, product url, current product id, payment method, first-recharge flag,
        // coupon id and order id; without a product list only a toast is shown.
        if (null != productList) {
            com.common.log.Logger.c("进入第一步下单： 套餐Id=" + productList.getCurrCheckId() + " payment=" + payMethod + " url=" + productList.getUrl());
            orderPresenter.showOrderDetails(targetUserId, productList.getUrl(), productList.getCurrCheckId(),
                    payMethod, firstRechargeState, couponId, orderId);
        } else {
            ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
        }
    }

    private void handleOrderResult(OrderModel orderModel) {
        // A successful order is handed back to the presenter through showOrder for the next stage.
        if (!orderModel.isState()) {
            ToastUtils.show(this, orderModel.getMessage());
            hideProgressLoading();
            return;
        } else {
            orderPresenter.showOrder(orderModel);
        }
    }

    //进入第二步: 查询支付状态
    private void loadPaymentResult(String url) {
        // Called from showPayResult with the result url once the payment itself is confirmed.
        orderPresenter.showWarning(url);
    }

    //STEP 3
    private void onPaymentSuccess(String orderInfo) {
        // payUrl is the order url saved in handlePayOrder, sent together with the SDK or page
        // result.
        orderPresenter.showToast(payUrl, orderInfo);
    }

    private void updateContinuePaymentLayout(boolean show) {
        // Types 0, 1, 5, 9 and 10 leave the renewal layout as the layout sets it; every other type
        // hides it.
        switch (payType) {
            case 0:
            case 1:
            case 5:
            case 9:
            case 10:
                break;
            default:
                mContinuePaymentLayout.setVisibility(View.GONE);
                break;
        }
    }

    final void payByWeixin() {
        // In renewal mode the order goes through the renewal request instead of submitPayment;
        // without a usable WeChat the loading is hidden, the button re-enabled, and the toast
        // names the reason.
        if (isWxPaySupported()) {
            if (null != productList) {
                if (showRenewEnter) {
                    autoRenewWeixin("weixin_auto_renewal_mbl");
                    com.common.log.Logger.b("weixin_pay", "wxPay url=" + productList.getRenewalUrl());
                } else {
                    submitPayment("weixin_2_mbl");
                }

            } else {
                ToastUtils.show(this, getString(R.string.ex_cap_no_product_is_available));
            }
        } else {
            hideProgressLoading();
            ToastUtils.show(this, getWxPayError(), 3);
            mPayBtn.setClickable(true);
        }
    }

    private void autoRenewWeixin(String autoPayWeixin) {
        if (productList == null) {
            return;
        } else {
            // The renewal request carries the current product id, an empty value, the WeChat
            // renewal method, true, and the first-recharge state.
            orderPresenter.showRenewInfo(productList.getCurrCheckId(), "", autoPayWeixin, true, firstRechargeState);
        }
    }

    final void pollOrderStatus() {
        if (waitingWxResult) {
            // Example: after payWeixin sets the count to 0, five resumes or retries raise it to 5
            // with one query each; the next call hides loading, offers the cancel dialog and stops
            // polling.
            if (wxQueryCount < MAX_WX_QUERY_COUNT) {
                wxQueryCount++;
                showProgressLoading();
                // The file-share source with a kzId uses the coupon query; every other case uses
                // onFinish.
                if (TextUtils.equals("Android_vip_fileshare", payFrom) && !TextUtils.isEmpty(kzId)) {
                    orderPresenter.showCoupon(payFrom, kzId);
                } else {
                    orderPresenter.onFinish();
                }
            } else {
                hideProgressLoading();
                scheduleCancelDialog();
                waitingWxResult = false;
            }
        }
    }

    private void payWeixin(OrderModel orderModel) {
        // Used for auto-renewal orders: WeChat opens the order url, and the outcome is polled when
        // the user comes back and onResume runs.
        if (isWxPaySupported()) {
            waitingWxResult = true;
            wxQueryCount = 0;
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = orderModel.getUrl();
            wxApi.sendReq(req);
        } else {
            hideProgressLoading();
            ToastUtils.show(this, getWxPayError(), 3);
            mPayBtn.setClickable(true);
        }
    }

    private void payByUnionpayRetry() {
        submitPayment("unionpay_2_mbl");
    }

    private void payByPaypal() {
        int type = 1;
        // Pay type 1 sends 1 and any other type sends 5.
        if (payType != 1) {
            type = 5;
        }
        String prePayHaiwaiUrl = "https://vip.example/?ac=autopaypalh5&c=" + type + "&p=" + payFrom;
        // The test-server page is built without the source parameter.
        if (SettingUtil.getInstance().isTestServer()) {
            prePayHaiwaiUrl = "http://vip-test.example/?ac=autopaypalh5&c=" + type;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            CommonUtils.openWebPageShare(this, prePayHaiwaiUrl, false);
            // The screen closes with RESULT_OK one second after the page opens, without waiting
            // for a payment result.
            mPayBtn.postDelayed(() -> finishWithResult(), 1000);
        }
    }

    private void finishWithResult() {
        if (mPayBtn != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private String payUrl;

    void handlePayOrder(OrderModel orderModel) {
        // payment and payUrl are saved first because later stages (onResume, showPayResult,
        // onPaymentSuccess) read them after the SDK or page returns.
        payment = orderModel.getPayment();
        payUrl = orderModel.getUrl();
        if ("alipay_2_mbl".equals(payment)) {
            try {
                // A failure to resume the web view is only printed; payment continues.
                new CustomWebView(this).resumeWebView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            final String param = orderModel.getParam();
            // The Alipay SDK call returns its result synchronously, so it runs on an io thread and
            // the result comes back on the main thread to handleAlipayResult; a failed call shows
            // the remote-call error.
            rx.Observable.create((rx.Observable.OnSubscribe<Object>) (subscriber) -> {
                payAlipayViaSdk(param, subscriber);
            }).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    onSubscribeResult((BaseRxModel) o);
                }

                public void onSubscribeResult(BaseRxModel result) {
                    com.common.log.Logger.c("subscibe 在线程：" + Thread.currentThread());
                    handleAlipayResult(result.getMessage());
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    onSubscribeError((Throwable) o);
                }

                public void onSubscribeError(Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtils.show(VipPayActivity.this, getString(R.string.remote_call_failed), 2);
                }
            });
        } else if ("unionpay_2_mbl".equals(payment)) {
            try {
                new CustomWebView(this).resumeWebView();
                // The UnionPay parameters go to ViewUtils.payFromJson; onActivityResult reads the
                // outcome from any returned result.
                openPage(orderModel.getParam());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("weixin_2_mbl".equals(payment)
                || "weixin_auto_renewal_mbl".equals(payment)) {
            com.common.log.Logger.b("weixin_pay", "支付方式：" + orderModel.getPayment());
            com.common.log.Logger.b("weixin_pay", "订单数据：" + orderModel.getParam());
            // Plain and auto-renewal WeChat orders both go to payWeixinSdk with the order's
            // parameters.
            payWeixinSdk(orderModel.getParam());
        }
    }

    private void payAlipayViaSdk(String param, Subscriber subscriber) {
        // Runs on the io thread, emits one result and completes.
        AlipayHelper alipay = new AlipayHelper();
        BaseRxModel result = alipay.pay(this, param);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }


    final void handleAlipayResult(String result) {
        com.common.log.Logger.c(TAG, result);
        // Only "9000" continues to the result query; "4000" is only logged, "6001" calls
        // VipInstanceHolder's postEvent, and every other status, including the "00115" fallback
        // from parseResultStatus, shows a dialog with ResultModel's message for it.
        String resultStatus = parseResultStatus(result);
        com.common.log.Logger.c("支付码： " + resultStatus);
        if (TextUtils.equals(resultStatus, "9000")) {
            // 判断resultStatus 为9000则代表支付成功
            //STEP 3
            onPaymentSuccess(result);
        } else {
            if (TextUtils.equals(resultStatus, "4000")) {
                com.common.log.Logger.c(TAG, "trade status = " + resultStatus + ",ret = " + result);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // just cancel
                VipInstanceHolder.companion.postEvent();
            } else {
                showResultDialog(ResultModel.getMsgByStatus(resultStatus));
            }
        }
    }

    final void handleUnionpayResult() {
        // Matching ignores case; success sends unionPayData to the result query, and anything
        // unrecognised, including the initial empty string, shows the error tip.
        if ("success".equalsIgnoreCase(unionPayResult)) {
            onPaymentSuccess(unionPayData);
        } else if ("fail".equalsIgnoreCase(unionPayResult)) {
            ToastUtils.showResource(this, R.string.union_pay_fail, 3);
        } else if ("cancel".equalsIgnoreCase(unionPayResult)) {
            VipInstanceHolder.companion.postEvent();
        } else {
            ToastUtils.showResource(this, R.string.union_pay_error_tip, 2);
        }
    }

    private void showResultDialog(final String result) {
        // The dialog opens after 200 ms, and isFinishing is checked again when it fires because
        // the screen may close in between.
        if (isFinishing()) {
            return;
        }
        mPayBtn.postDelayed(() -> showResultMessage(result), 200);
    }

    private void showResultMessage(String result) {
        if (isFinishing()) {
            return;
        }
        // Confirming and dismissing both make the pay button clickable again.
        new AlertDialog.Builder(this)
                .setMessage(result)
                .setPositiveButton(R.string.ex_cap_pay_ok, (dialog, which) -> onResultConfirmed(dialog, which))
                .setOnDismissListener((dialog) -> onResultDismissed(dialog))
                .setCancelable(true)
                .show();
    }

    private void onResultConfirmed(DialogInterface dialog, int which) {
        if (mPayBtn != null) {
            mPayBtn.setClickable(true);
            dialog.dismiss();
        }
    }

    private void onResultDismissed(DialogInterface dialog) {
        if (mPayBtn != null) {
            mPayBtn.setClickable(true);
        }
    }

    String parseResultStatus(String result) {
        // Example: "resultStatus={X};memo=..." yields X, the text between "resultStatus={" and
        // "};memo="; any string without that prefix yields "00115".
        if (result.startsWith("resultStatus={") && !TextUtils.isEmpty(result)) {
            return result.substring(result.indexOf("resultStatus=")
                    + "resultStatus={".length(), result.indexOf("};memo="));
        } else {
            return "00115";
        }
    }

    private void handleOrderResultQuery(ResultModel result) {
        String label = SourceLabels.getSourceLabel(payFrom);
        if (!TextUtils.isEmpty(label)) {
        }
        // 检测支付成功
        sendBroadcast(new Intent("com.melverel.androidclient.updateSpaceBroadcast"));
        SwitchEvent event = new SwitchEvent();
        EventBus.getDefault().post(event);
        refreshUserSettings();
        if (result.isState()) {
            com.common.log.Logger.c(TAG, "query pay result success");
            showPaySuccessView(result);
        } else {
            ToastUtils.show(this, result.getMessage());
            com.common.log.Logger.c(TAG, "query pay result error");
        }
        hideProgressLoading();
        // Pay type 1 resets the post and reply counters to 0; pay type 4 posts SelfPostEvent and
        // closes the screen right after the success view was added.
        if (payType == 1) {
            PostCounter.savePostCount(this, 0);
            PostCounter.saveReplyCount(this, 0);
        } else if (payType == 4) {
            new SelfPostEvent().post();
            finish();
        }
    }

    private void refreshUserSettings() {
        PrivacyDataSourceImpl dataSource = new PrivacyDataSourceImpl(this);
        // A new privacy presenter and data source are built for each call to set the public flag
        // to false.
        new PrivacyTogglePresentation(new PrivacyTogglePresenter(), dataSource).setPublicFlag(false);
    }

    final void showNoPackages() {
        // INVISIBLE keeps the package layout's space while the reload message is shown.
        mPackagesViewLayout.setVisibility(View.INVISIBLE);
        mNoPackagesTv.setVisibility(View.VISIBLE);
    }

    void showPaySuccessView(ResultModel result) {
        VipDisplayPaySuccessView paySuccessView = new VipDisplayPaySuccessView(this);
        paySuccessView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT));
        paySuccessView.setOnVipPaySuccessViewListener(() -> finishWithSuccess());
        // Everything in the root layout is replaced by the success view, so the purchase controls
        // are gone from then on; the view's listener closes with RESULT_OK.
        mRootLayout.removeAllViews();
        mRootLayout.addView(paySuccessView);
        paySuccessView.setPaySuccessResult(result);
        String title = getTitleText();
        paySuccessView.setTitle(title);
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }


    private void openPage(final String param) {
        ViewUtils.payFromJson(this, param);
    }

    /* 银联支付结果 */
    private String unionPayResult = "";
    /**
     * Holds result_data from the UnionPay return and is sent to the result query on success.
     */
    private String unionPayData = "";
    /**
     * Counts retried UnionPay result queries; each retry waits two seconds longer than the last,
     * and a successful result resets it to 0.
     */
    int payRetryCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (data != null) {
            unionPayResult = data.getExtras().getString("pay_result");
            if (data.hasExtra("result_data")) {
                unionPayData = data.getExtras().getString("result_data");
            }
            handleUnionpayResult();
        }
    }

    private void payWeixinSdk(String param) {
        // The parsed fields are copied one to one into the SDK's PayReq; parameters that do not
        // parse offer the retry dialog instead.
        WeixinPayReq parseResult = WeixinPayReq.parse(param);
        if (parseResult != null) {
            PayReq request = new PayReq();
            request.appId = parseResult.appId;
            request.partnerId = parseResult.partnerId;
            request.prepayId = parseResult.prepayId;
            request.packageValue = parseResult.packageValue;
            request.nonceStr = parseResult.nonceStr;
            request.timeStamp = parseResult.timeStamp;
            request.sign = parseResult.sign;
            com.common.log.Logger.b("weixin_pay", "进入微信支付");
            wxApi.sendReq(request);
        } else {
            showWxRetryDialog();
        }
    }

    /**
     * Created in initWeChat; used for the install and version checks and to send both pay and
     * web-view requests.
     */
    private IWXAPI wxApi;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orderPresenter and resultReceiver are set up unconditionally in onCreate, so they are
        // released here without checks; settingsPresenter is checked because it may never have
        // been set.
        if (productList != null) {
            productList.clear();
        }
        orderPresenter.release();
        unregisterReceiver(resultReceiver);
        EventBus.getDefault().unregister(this);
        if (settingsPresenter != null) {
            settingsPresenter.release();
        }
    }

    private boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    private boolean isWxPaySupported() {
        boolean isSupported = false;
        // Supported means installed and reporting a support API level of at least 0x22000001.
        int supportAPI = wxApi.getWXAppSupportAPI();
        isSupported = supportAPI >= 0x22000001;
        return isWxInstalled() && isSupported;
    }

    //获取微信支付无法继续的错误信息
    private String getWxPayError() {
        // "OK" is only returned when WeChat is both installed and supported; callers ask for this
        // text only after isWxPaySupported failed.
        String error = "OK";
        if (!isWxInstalled()) {
            error = getString(R.string.wx_not_install);
        } else if (!isWxPaySupported()) {
            error = getString(R.string.wx_version_not_support_pay);
        }
        return error;
    }

    //微信支付失败后的重试选择
    private void showWxRetryDialog() {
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
                // The retry broadcast is what resultReceiver, registered in initWeChat, can pick
                // up.
                Intent intent = new Intent(WX_PAY_RETRY_ACTION);
                sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void onEventMainThread(PayRefreshEvent event) {
        // Pay type 4 posts SelfPostEvent and closes at once; other types show a success dialog
        // whose OK posts a notify event and closes.
        if (payType == 4) {
            new SelfPostEvent().post();
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.ex_cap_pay_success);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> onTradeConfirmed(dialog, which));
            builder.create().show();
        }
    }

    private void onTradeConfirmed(DialogInterface dialog, int which) {
        VipNotifyEvent.postNotify();
        finish();
    }

    public void onEventMainThread(VipInstanceHolder holder) {
        // A non-null event on a live screen offers the cancel-payment dialog, subject to
        // scheduleCancelDialog's rules.
        if (holder == null || isFinishing()) {
            return;
        } else {
            scheduleCancelDialog();
        }
    }

    public void onEventMainThread(VipResponse response) {
        // A VipResponse ends the wait: loading is hidden, the WeChat poll counter reset and the
        // privacy setting refreshed.
        hideProgressLoading();
        wxQueryCount = 0;
        refreshUserSettings();
    }


    public void onEventMainThread(StickyTextEvent event) {
        // Also delivered on sticky registration; an empty text leaves kzId as it was.
        if (event != null && !TextUtils.isEmpty(event.getText())) {
            kzId = event.getText();
        }
    }


    final void showRenewSuccess(String message) {
        // The dialog is built once and not cancelable; confirming or dismissing it finishes the
        // activity.
        if (contractDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> onFinishConfirmed(dialog, which));
            builder.setCancelable(false);
            builder.setOnDismissListener((dialog) -> onFinishDismissed(dialog));
            contractDialog = builder.create();
        }
        contractDialog.show();
    }

    /**
     * Receives every presenter answer; overrides that call super let VipViewDelegate run its own
     * handling first.
     */
    private VipListView couponListener = new VipViewDelegate() {

        @Override
        public void showOrder(OrderModel orderModel) {
            // A successful auto-renewal order opens WeChat and starts polling; any other
            // successful order only hides loading.
            if (orderModel.isState()) {
                if (TextUtils.equals("weixin_auto_renewal_mbl", orderModel.getPayment())) {
                    payWeixin(orderModel);
                } else {
                    hideProgressLoading();
                }
            } else {
                hideProgressLoading();
                // Failures with the first-recharge code get a blocking dialog, the close-order
                // code a resource toast, and the rest the server message.
                if (orderModel.getCode() == FIRST_RECHARGE_ERROR_CODE) {
                    View view = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
                    TextView textView = (TextView) view.findViewById(R.id.message);
                    textView.setText(orderModel.getMessage());
                    new AlertDialog.Builder(VipPayActivity.this).setView(view).setPositiveButton(R.string.i_know, (dialog, which) ->
                            onAuthDialogConfirmed(dialog, which)).setCancelable(false).show();
                } else if (orderModel.getCode() == CANCEL_ORDER_ERROR_CODE) {
                    ToastUtils.showResource(VipPayActivity.this, R.string.close_order_tip, 3);
                } else {
                    ToastUtils.show(VipPayActivity.this, orderModel.getMessage());
                }
            }
        }

        private void onAuthDialogConfirmed(DialogInterface dialog, int which) {
            VipNotifyEvent.postNotify();
            finish();
        }


        @Override
        public void showProductsUpdate(ProductListModel response) {
            super.showProductsUpdate(response);
            hideProgressLoading();
            // On failure the package layout is hidden and the reload message shown in its place.
            if (response.isState()) {
                handleProductList(response);
                mPackagesViewLayout.setVisibility(View.VISIBLE);
            } else {
                showNoPackages();
            }
        }

        @Override
        public void showPayResult(PayResultModel resultModel) {
            super.showPayResult(resultModel);
            if (resultModel.isState()) { //表示这次支付成功，访问结果 url
                //STEP 3
                com.common.log.Logger.c("handlePayedFinish: " + resultModel.toString());
                payRetryCount = 0;
                loadPaymentResult(resultModel.getResultUrl());
            } else if (resultModel.isRetry()) {
                // Only UnionPay retries here; example: the first retry waits 2 s, the second 4 s,
                // the third 6 s, each re-running handleUnionpayResult with the stored outcome.
                // Other channels hide loading and show the message.
                if ("unionpay_2_mbl".equals(payment)) {
                    payRetryCount++;
                    ToastUtils.show(VipPayActivity.this, getString(R.string.expand_unionpay_retry,
                            resultModel.getMessage(), payRetryCount * 2));
                    mRootLayout.postDelayed(() -> retryPayQuery(), payRetryCount * 2 * 1000);
                } else {
                    hideProgressLoading();
                    showMessage(resultModel.getMessage());
                }
            }
        }

        private void retryPayQuery() {
            handleUnionpayResult();
        }

        @Override
        public void showResult(ResultModel model) {
            super.showResult(model);
            // Success hands off to handleOrderResultQuery and posts a notify event; failure hides
            // loading and shows the message.
            if (model.isState()) {
                handleOrderResultQuery(model);
                VipNotifyEvent.postNotify();
            } else {
                hideProgressLoading();
                showMessage(model.getMessage());
            }
        }


        @Override
        public void showCouponList(VipGetCouponModel getCoupon) {
            if (getCoupon.isState()) {
                VipCouponDetailModel couponDetail = getCoupon.getData();
                // A coupon applies only when its id is set and product "1" exists; the price
                // becomes product "1"'s price minus the coupon cash, e.g. 30 minus 10 shows 20,
                // replacing any first-recharge price shown earlier.
                ProductModel model1 = findProduct("1");
                if (couponDetail != null && !TextUtils.isEmpty(couponDetail.getCoupon_id()) && model1 != null) {
                    llCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setText("-" + "¥" + couponDetail.getCash_cny());
                    tvCoupon.setOnClickListener(view -> {
                        new CouponDetailDialog(VipPayActivity.this, couponDetail);
                    });
                    tvPrice.setText(getResources().getString(R.string.label_product,
                            String.valueOf(Integer.valueOf(model1.getPriceInt()) - Integer.valueOf(couponDetail.getCash_cny()))));
                    couponId = couponDetail.getCoupon_id();
                    llCouponTip.setVisibility(View.VISIBLE);
                    tvCouponTip.setText(R.string.vip_coupon_use_tip);
                }
            }
        }

        @Override
        public void showOrderResult(OrderModel orderModel) {
            super.showOrderResult(orderModel);
            // Coupon and first-recharge errors both show a blocking dialog whose button posts a
            // notify event and closes the screen.
            if (orderModel.isState()) {
                handleOrderResult(orderModel);
            } else {
                hideProgressLoading();
                if (orderModel.getCode() == COUPON_ERROR_CODE || orderModel.getCode() == FIRST_RECHARGE_ERROR_CODE) {
                    View view = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
                    TextView textView = (TextView) view.findViewById(R.id.message);
                    textView.setText(orderModel.getMessage());
                    new AlertDialog.Builder(VipPayActivity.this).setView(view).setPositiveButton(R.string.i_know, (dialog, which) ->
                            onCouponDialogConfirmed(dialog, which)).setCancelable(false).show();
                } else if (orderModel.getCode() == CANCEL_ORDER_ERROR_CODE) {
                    ToastUtils.showResource(VipPayActivity.this, R.string.close_order_tip, 3);
                } else {
                    showMessage(orderModel.getMessage());
                }
            }
        }


        @Override
        public void showOrderStatus(OrderModel orderModel) {
            super.showOrderStatus(orderModel);
            // Loading is hidden before handlePayOrder opens the channel, whether or not the order
            // succeeded.
            hideProgressLoading();
            if (orderModel.isState()) {
                handlePayOrder(orderModel);
            } else {
                String result = TextUtils.isEmpty(orderModel.getMessage()) ? getString(R.string.get_data_fail) :
                        orderModel.getMessage();
                ToastUtils.show(VipPayActivity.this, result);
            }
        }

        @Override
        public void showMonthlyRenew(MonthlyRenewModel monthlyModel) {

            if (monthlyModel.isState()) {
                // A true state that is not yet renewed queries again after one second through
                // pollOrderStatus, which only queries while waitingWxResult is set and counts
                // toward its five-query limit.
                if (monthlyModel.getRenewMember()) {
                    //表示续费成功
                    hideProgressLoading();
                    VipEventHolder.instance.postEvent();
                    VipNotifyEvent.postNotify();
                    showRenewSuccess(TextUtils.isEmpty(monthlyModel.getMessage()) ? getString(R.string.vip_renew_success) :
                            monthlyModel.getMessage());
                } else {
                    // 1秒后再次查询
                    RxUtils.scheduleOnce(1, TimeUnit.SECONDS, aLong -> retryOrderQuery(aLong));
                }
            } else {
                hideProgressLoading();
                ToastUtils.show(VipPayActivity.this, TextUtils.isEmpty(monthlyModel.getMessage()) ? getString(R.string
                        .vip_renew_fail) : monthlyModel.getMessage());
            }
        }

        private void retryOrderQuery(Long aLong) {
            pollOrderStatus();
        }


        private void onCouponDialogConfirmed(DialogInterface dialog, int which) {
            VipNotifyEvent.postNotify();
            finish();
        }
    };
    private void onFinishConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private void onFinishDismissed(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra.
        outState.putBoolean("show_renew_enter", showRenewEnter);
    }

    @Override
    public void onClickVipRight() {
        SignInWebActivity.launch(this, vipUrl);
    }

    @Override
    public void onClickContinuePay() {
        // performClick runs the button's click handling, so the throttle, network and agreement
        // checks apply as for a real tap.
        mPayBtn.performClick();
    }

    private void scheduleCancelDialog() {
        try {
            // No cancel dialog for pay types 3 and 11 to 15 or for the "Android_yixiazai" source;
            // otherwise it appears after 300 ms.
            if (payType == 3 || "Android_yixiazai".equals(payFrom)) {
                return;
            }
            if (payType == 11 || payType == 12 || payType == 13
                    || payType == 14 || payType == 15) {
                return;
            }
            mPayBtn.postDelayed(() -> showCancelPaymentDialog(), 300);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showCancelPaymentDialog() {
        if (isFinishing() || stopped) {
            return;
        }
        VipCancelPaymentDialogFragment dialog = VipCancelPaymentDialogFragment.newInstance();
        FragmentTransaction dialogO1 = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the fragment be added even after state was saved, where
        // commit would throw.
        dialogO1.add(dialog, "VipCancelPaymentDialogFragment").commitAllowingStateLoss();
    }

    public static void launch(Context context) {
        // No extras are set, so resetToolbarFocus falls back to pay type 1 and source
        // "Android_vip".
        context.startActivity(new Intent(context, VipPayActivity.class));
    }

    public static void launch(Context context, int payType, String paySource) {
        final Intent intent = new Intent(context, VipPayActivity.class);
        intent.putExtra("pay_type", payType);
        intent.putExtra("pay_from", paySource);
        com.common.log.Logger.c("pay_from:" + paySource);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, int payType) {
        final Intent intent = new Intent(context, VipPayActivity.class);
        intent.putExtra("pay_type", payType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * No pay_from is sent, so the source defaults to "Android_vip"; the target user is only added
     * when non-empty, otherwise it defaults to "0".
     */
    public static void launchOrder(Context context, int payType, String orderId, String targetUserId) {
        final Intent intent = new Intent(context, VipPayActivity.class);
        intent.putExtra("pay_type", payType);
        intent.putExtra(ORDER_ID, orderId);
        if (!TextUtils.isEmpty(targetUserId)) {
            intent.putExtra("target_user_id", targetUserId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String userId, int payType, String paySource) {
        final Intent intent = new Intent(context, VipPayActivity.class);
        intent.putExtra("target_user_id", userId);
        intent.putExtra("pay_type", payType);
        intent.putExtra("pay_from", paySource);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /** Opens an agreement page from the agreement text; quick repeated taps open it once. */
    private static class AgreementPageSpan extends NoUnderlineSpan {
        private final Activity activity;
        private final String url;

        AgreementPageSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (!AppUtils.isRapidRepeat()) {
                WebViewUtils.openWeb(activity, url);
            }
        }
    }

    /** The service agreement. */
    static class AgreementClickListener extends AgreementPageSpan {
        AgreementClickListener(Activity activity) {
            super(activity, "https://vip.vendor.example/agreement.html");
        }
    }

    /** The space-card agreement (pay types 3 and 15). */
    static class SpaceCardAgreementClickListener extends AgreementPageSpan {
        SpaceCardAgreementClickListener(Activity activity) {
            super(activity, "https://vip.vendor.example/space_card_agreement.html");
        }
    }

    /** The auto-renewal agreement. */
    static class AutoRenewAgreementClickListener extends AgreementPageSpan {
        AutoRenewAgreementClickListener(Activity activity) {
            super(activity, "https://vip.vendor.example/autorenewagreement.html");
        }
    }
}
