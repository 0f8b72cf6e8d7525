/*
 * Shows the VIP package purchase page: a horizontal list of products, the privileges of the
 * selected one, the renewal and coupon rows, and the pay button. initView reads the arguments,
 * builds the adapters and presenter, and requests data. Results arrive through
 * PackageViewCallback, whose showProductsUpdate fills mProductList and calls refreshSelection.
 * Every selection ends in updateProductUi, which sets mSelectIndex, redraws prices and agreement
 * links, and derives payType from the product id. pay() then reads payType, isCardRecharge and the
 * renew box to start VipPayActivity or a recipient lookup, and the EventBus handlers reload,
 * finish the activity or click pay again.
 */
package com.main.partner.vip.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jni.sig115;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.partner.user.browserauth.LoginResultEvent;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.main.partner.vip.vip.adapter.VipPackageAdapter;
import com.main.partner.vip.vip.adapter.VipPrivilegeAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.helper.VipEventHolder;
import com.main.partner.vip.vip.helper.VipNotifyEvent;
import com.main.partner.vip.vip.helper.VipResponse;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.ProductModel;
import com.main.partner.vip.vip.mvp.model.VipCouponDetailModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 套餐购买
 */
public final class VipPackageFragment extends VipBaseFragment {

    public static final VipPackageFragmentFactory Companion =
            new VipPackageFragmentFactory(null);

    /**
     * These are the visible products: the server list without id 11. mSelectIndex and adapter
     * positions index into it. initData sets it to an empty list, so the isEmpty checks never see
     * null.
     */
    private List<? extends ProductModel> mProductList;
    /**
     * Holds the full successful response; selectRechargeItem reads getNormalIronProduct from it.
     * It is set before mProductList becomes non-empty.
     */
    private ProductListModel mProductListModel;
    /**
     * Holds the product with id 11. When non-null, refreshSelection can swap it in for product 5
     * and updateProductUi can show the renew row.
     */
    private ProductModel mRenewMonthModel;
    /**
     * Holds the last non-null product drawn by updateProductUi; updateRenewText checks its id to
     * choose the buy tip.
     */
    private ProductModel mProduct;
    /**
     * Stays null until showMonthlyRenew runs; pay() refuses a renewing payment while it is null.
     */
    private MonthlyRenewModel monthlyRenewModel;
    /**
     * Adapter position of the selected product, read by refreshSelection, selectRechargeItem and
     * showCouponList when they repaint.
     */
    private int mSelectIndex;
    /**
     * Starts as an empty model, so getCoupon_id can be called before any coupon result arrives.
     */
    private VipCouponDetailModel mVipCouponDetailModel = new VipCouponDetailModel();
    /**
     * Holds the trimmed recipient typed into et_recharge by pay(), which the confirm message uses.
     * It is null when paying for oneself.
     */
    private String phoneOrUid;
    private Account2 account;
    /**
     * True when payType is 11 or 12; updateProductUi sets it, and it switches pay() to the
     * recharge flow.
     */
    private boolean isCardRecharge = false;
    private boolean selectSilver;
    /**
     * While true, refreshSelection applies mDefaultCheckRenew and the payType-specific checks. It
     * is cleared on the first pass that reaches the swap, and VipNotifyEvent sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Read by PackageViewCallback when it fills the package adapter; initView sets the value from
     * the select_silver argument.
     */
    public final boolean isSelectSilver() {
        return selectSilver;
    }

    private boolean mDefaultCheckRenew;
    /**
     * Pay type sent to VipPayActivity. initView reads it from arguments with a default of 8, and
     * each updateProductUi call overwrites it from the selected product id.
     */
    private int payType = 8;
    private String payFrom = "Android_vip";
    private VipPackageAdapter vipPackageAdapter;
    private VipPrivilegeAdapter vipPrivilegeAdapter;
    private VipView mVipPresenter;
    /**
     * Cache of view lookups keyed by resource id; onDestroyView clears it.
     */
    private HashMap _$_findViewCache;

    // Accessors used by the listener and callback classes of this package.
    public static final void access$pay(VipPackageFragment fragment) {
        fragment.pay();
    }

    public static final void access$selectRecharge(VipPackageFragment fragment, int checkedId) {
        fragment.selectRechargeItem(checkedId);
    }

    public static final void access$setMonthlyRenew(VipPackageFragment fragment, MonthlyRenewModel model) {
        fragment.monthlyRenewModel = model;
    }

    public static final void access$setProductListModel(VipPackageFragment fragment, ProductListModel model) {
        fragment.mProductListModel = model;
    }

    public static final void access$setRenewProduct(VipPackageFragment fragment, ProductModel model) {
        fragment.mRenewMonthModel = model;
    }

    public static final void access$setCouponDetail(VipPackageFragment fragment, VipCouponDetailModel model) {
        fragment.mVipCouponDetailModel = model;
    }

    public static final void access$launchPayActivity(VipPackageFragment fragment, String userId) {
        fragment.launchPayActivity(userId);
    }

    public static final void access$showConfirmDialog(VipPackageFragment fragment, String title, String userId) {
        fragment.showConfirmDialog(title, userId);
    }

    public static final void access$setProductList(VipPackageFragment fragment, List<? extends ProductModel> productList) {
        fragment.mProductList = productList;
    }

    public static final void access$selectProductById(VipPackageFragment fragment,
            List<? extends ProductModel> productList, String id) {
        fragment.selectProductById(productList, id);
    }

    public static final void access$setDefaultCheckRenew(VipPackageFragment fragment, boolean defaultCheckRenew) {
        fragment.mDefaultCheckRenew = defaultCheckRenew;
    }

    public static final int access$getPayType$p(VipPackageFragment fragment) {
        return fragment.payType;
    }

    public static final void access$updateProductUi(VipPackageFragment fragment, int selectIndex) {
        fragment.updateProductUi(selectIndex);
    }

    public static final MonthlyRenewModel access$getMonthlyRenewModel$p(VipPackageFragment fragment) {
        return fragment.monthlyRenewModel;
    }

    /**
     * Only stores the index; callers repaint afterwards through refreshSelection or
     * updateProductUi.
     */
    public static final void access$setSelectedIndex$p(VipPackageFragment fragment, int selectIndex) {
        fragment.mSelectIndex = selectIndex;
    }

    public static final void access$dismissLoading(VipPackageFragment fragment) {
        fragment.hideLoading();
    }

    public static final VipView access$getPresenter(VipPackageFragment fragment) {
        return fragment.mVipPresenter;
    }

    public static final List<? extends ProductModel> access$getProductList(VipPackageFragment fragment) {
        return fragment.mProductList;
    }

    public static final VipPackageAdapter access$getPackageAdapter(VipPackageFragment fragment) {
        return fragment.vipPackageAdapter;
    }

    public static final int access$getSelectedIndex$p(VipPackageFragment fragment) {
        return fragment.mSelectIndex;
    }

    public static final VipCouponDetailModel access$getCouponDetail(VipPackageFragment fragment) {
        return fragment.mVipCouponDetailModel;
    }

    public static final String access$getRechargeInput$p(VipPackageFragment fragment) {
        return fragment.phoneOrUid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with unregisterIfRegistered in onDestroyView.
        EventBusUtils.registerIfAbsent(this);
        loadAccountInfo();
        // add listener
        Button btnPay = (Button) _$_findCachedViewById(R.id.btn_pay);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(btnPay, new VipPackageFragment$PayButtonClickListener(this));
        org.jetbrains.anko.Sdk15ListenersKt.onClick(_$_findCachedViewById(R.id.iv_help), new VipPackageFragment$HelpClickListener(this));
        org.jetbrains.anko.Sdk15ListenersKt.onClick(_$_findCachedViewById(R.id.price_decs_layout), new VipPackageFragment$PriceHintClickListener(this));
        TextView vipDetailsTv = (TextView) _$_findCachedViewById(R.id.vip_details_tv);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(vipDetailsTv, new VipPackageFragment$PrivilegeDetailClickListener(this));
        TextView cbRenew = (TextView) _$_findCachedViewById(R.id.cb_renew);
        // The renew box starts selected; on first load refreshSelection replaces this with the
        // server's default.
        cbRenew.setSelected(true);
        TextView cbRenew2 = (TextView) _$_findCachedViewById(R.id.cb_renew);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(cbRenew2, new VipPackageFragment$RenewToggleClickListener(this));
        TextView btnServiceAgreement = (TextView) _$_findCachedViewById(R.id.btn_service_agreement);
        // Each agreement label is wrapped in <u> and parsed by Html.fromHtml so it renders
        // underlined.
        btnServiceAgreement.setText(Html.fromHtml("<u>" + getString(R.string.vip_service_agreement) + "</u>"));
        TextView btnServiceAgreement2 = (TextView) _$_findCachedViewById(R.id.btn_service_agreement);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(btnServiceAgreement2, new VipPackageFragment$UserAgreementClickListener(this));
        TextView btnAutoAgreement = (TextView) _$_findCachedViewById(R.id.btn_auto_agreement);
        btnAutoAgreement.setText(Html.fromHtml("<u>" + getString(R.string.vip_auto_agreement) + "</u>"));
        TextView btnAutoAgreement2 = (TextView) _$_findCachedViewById(R.id.btn_auto_agreement);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(btnAutoAgreement2, new VipPackageFragment$AutoRenewAgreementClickListener(this));
        TextView btnPrivacyAgreement = (TextView) _$_findCachedViewById(R.id.btn_privacy_agreement);
        btnPrivacyAgreement.setText(Html.fromHtml("<u>" + getString(R.string.app_privacy_agreement) + "</u>"));
        TextView btnPrivacyAgreement2 = (TextView) _$_findCachedViewById(R.id.btn_privacy_agreement);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(btnPrivacyAgreement2, new VipPackageFragment$PrivacyClickListener(this));
        TextView btnSpaceAgreement = (TextView) _$_findCachedViewById(R.id.btn_space_agreement);
        btnSpaceAgreement.setText(Html.fromHtml("<u>" + getString(R.string.vip_space_agreement) + "</u>"));
        TextView btnSpaceAgreement2 = (TextView) _$_findCachedViewById(R.id.btn_space_agreement);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(btnSpaceAgreement2, new VipPackageFragment$SpaceAgreementClickListener(this));
        ((RadioGroup) _$_findCachedViewById(R.id.rg_recharge))
                .setOnCheckedChangeListener(new VipPackageFragment$RechargeRadioListener(this));
        // Invoice and other handlers are set before the lifetime check below, so that check's
        // setChecked already reaches RechargeRadioListener.
        LinearLayout llInvoice = (LinearLayout) _$_findCachedViewById(R.id.ll_invoice);
        org.jetbrains.anko.Sdk15ListenersKt.onClick(llInvoice, new VipPackageFragment$InvoiceClickListener(this));

        // Lifetime VIPs lose the pay-for-myself option and get rb_recharge checked. Because the
        // group listener is already attached, this check also makes et_recharge visible.
        if (AccountManager2.isLifetimeVip()) {
            RadioButton rbRechargeMyself = (RadioButton) _$_findCachedViewById(R.id.rb_recharge_myself);
            rbRechargeMyself.setVisibility(View.GONE);
            RadioButton rbRecharge = (RadioButton) _$_findCachedViewById(R.id.rb_recharge);
            rbRecharge.setChecked(true);
        }
    }

    /**
     * Fills the header from the DiskApplication account: name, avatar, VIP icon and a status tip.
     * A ToggleEvent with enabled true runs it again.
     */
    private final void loadAccountInfo() {
        account = DiskApplication.getInstance().getAccount();
        TextView nameTv = (TextView) _$_findCachedViewById(R.id.name_tv);
        nameTv.setText(account.getUserName());
        ImageLoader.loadFaceImage(getActivity(), account.getFaceUrl(), (CircleImageView) _$_findCachedViewById(R.id.head_iv));
        ImageView vipStatusIv = (ImageView) _$_findCachedViewById(R.id.vip_status_iv);
        vipStatusIv.setImageResource(AccountManager2.getVipTxtIconRes(account.getVipLevel()));

        TextView mTvTipTv = (TextView) _$_findCachedViewById(R.id.upgrade_tip_tv);
        String mTvTipStr;
        // The tip is chosen in order: lifetime VIP first, then hasValidSession with
        // getExpireFormat, then isAccountActive with getExpireDateText, and otherwise the upgrade
        // prompt.
        if (AccountManager2.isLifetimeVip()) {
            mTvTipStr = getString(R.string.vip_level_crown_vip) + " " + getString(R.string.vip_expire_time_forever);
        } else if (AccountManager2.hasValidSession()) {
            mTvTipStr = AccountManager2.getVipLevelName()
                    + getString(R.string.vip_expire_time, account.getExpireFormat());
        } else if (AccountManager2.isAccountActive()) {
            mTvTipStr = AccountManager2.getVipLevelName()
                    + getString(R.string.vip_expire_time, account.getExpireDateText());
        } else {
            mTvTipStr = getString(R.string.upgrade_vip_tip);
        }
        mTvTipTv.setText(mTvTipStr);
    }

    @Override
    protected void restoreState(Bundle data) {
        super.restoreState(data);
        // With a saved bundle, pay_type defaults to 1. Without one, it is read from the arguments,
        // where getInt returns 0 if the key is absent.
        payType = data != null ? data.getInt("pay_type", 1) : getArguments().getInt("pay_type");
    }

    @Override
    protected void initData() {
        // The empty list lets refreshSelection and selectRechargeItem return early before data
        // arrives. updateRenewText then draws the renew text for the current payType.
        mProductList = new ArrayList<>();
        updateRenewText();
    }

    @Override
    protected void initView() {
        super.initView();

        // Arguments are read here without a null check, so the fragment must be created with an
        // arguments bundle.
        selectSilver = getArguments().getBoolean("select_silver");
        payType = getArguments().getInt("pay_type", 8);
        payFrom = getArguments().getString("pay_from", "Android_vip");

        // The coupon row starts visible only for payType 1; later, updateProductUi shows it only
        // when product 1 is selected.
        if (payType == 1) {
            LinearLayout couponLayout = (LinearLayout) _$_findCachedViewById(R.id.coupon_layout);
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout couponLayout2 = (LinearLayout) _$_findCachedViewById(R.id.coupon_layout);
            couponLayout2.setVisibility(View.GONE);
        }
        // The auto-renew row needs payType 0 and a renew product; otherwise both the row and its
        // agreement link are hidden.
        if ((payType == 0) && (mRenewMonthModel != null)) {
            LinearLayout autoRenewLayout = (LinearLayout) _$_findCachedViewById(R.id.auto_renew_layout);
            autoRenewLayout.setVisibility(View.VISIBLE);
            TextView btnAutoAgreement = (TextView) _$_findCachedViewById(R.id.btn_auto_agreement);
            btnAutoAgreement.setVisibility(View.VISIBLE);
        } else {
            LinearLayout autoRenewLayout2 =
                    (LinearLayout) _$_findCachedViewById(R.id.auto_renew_layout);
            autoRenewLayout2.setVisibility(View.GONE);
            TextView btnAutoAgreement2 = (TextView) _$_findCachedViewById(R.id.btn_auto_agreement);
            btnAutoAgreement2.setVisibility(View.GONE);
        }
        // payType 15 shows only the space agreement, hides the VIP description and switches the
        // agreement text. updateProductUi applies the same switch for product 26, which maps to
        // type 15.
        if (payType == 15) {
            TextView btnServiceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_service_agreement);
            btnServiceAgreement.setVisibility(View.GONE);
            TextView btnPrivacyAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_privacy_agreement);
            btnPrivacyAgreement.setVisibility(View.GONE);
            TextView btnSpaceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_space_agreement);
            btnSpaceAgreement.setVisibility(View.VISIBLE);
            RelativeLayout vipDescLayout =
                    (RelativeLayout) _$_findCachedViewById(R.id.vip_desc_layout);
            vipDescLayout.setVisibility(View.GONE);
            TextView tvAgreement =
                    (TextView) _$_findCachedViewById(R.id.tv_agreement);
            tvAgreement.setText(getString(R.string.vip_buy_space_all_agreement));
        } else {
            RelativeLayout vipDescLayout =
                    (RelativeLayout) _$_findCachedViewById(R.id.vip_desc_layout);
            vipDescLayout.setVisibility(View.VISIBLE);
            TextView btnServiceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_service_agreement);
            btnServiceAgreement.setVisibility(View.VISIBLE);
            TextView btnPrivacyAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_privacy_agreement);
            btnPrivacyAgreement.setVisibility(View.VISIBLE);
            TextView btnSpaceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_space_agreement);
            btnSpaceAgreement.setVisibility(View.GONE);
            TextView tvAgreement =
                    (TextView) _$_findCachedViewById(R.id.tv_agreement);
            tvAgreement.setText(getString(R.string.vip_open_member_all_agreement));
        }

        vipPackageAdapter = new VipPackageAdapter(getActivity());
        // A tapped package reaches updateProductUi through PackageSelectListener.
        vipPackageAdapter.setClickListener(new VipPackageFragment$PackageSelectListener(this));

        // The package list scrolls horizontally under a LinearLayoutManager.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView packageRv = (RecyclerView) _$_findCachedViewById(R.id.package_rv);
        packageRv.setLayoutManager(gridLayoutManager);
        RecyclerView packageRv2 = (RecyclerView) _$_findCachedViewById(R.id.package_rv);
        packageRv2.setAdapter(vipPackageAdapter);

        vipPrivilegeAdapter = new VipPrivilegeAdapter(getActivity());
        // Privileges are laid out three per row. Nested scrolling is turned off so the grid
        // scrolls with the page instead of on its own.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);

        RecyclerView vipPrivilegedRv =
                (RecyclerView) _$_findCachedViewById(R.id.vip_privileged_rv);
        vipPrivilegedRv.setLayoutManager(manager);
        RecyclerView vipPrivilegedRv2 =
                (RecyclerView) _$_findCachedViewById(R.id.vip_privileged_rv);
        vipPrivilegedRv2.setAdapter(vipPrivilegeAdapter);
        RecyclerView vipPrivilegedRv3 =
                (RecyclerView) _$_findCachedViewById(R.id.vip_privileged_rv);
        vipPrivilegedRv3.setNestedScrollingEnabled(false);

        // viewCallback is an instance field initializer, so it is already set when initView runs.
        // The presenter reports every result to it.
        mVipPresenter = new VipOrderPresenter(
                viewCallback,
                new VipDataSourceImpl(getActivity())
        );
        // The loading view shown here is dismissed by showProductsUpdate or showMonthlyRenew in
        // the callback.
        showLoading();
        // The unfiltered product list; the callback gets it in showProductsUpdate.
        mVipPresenter.showCouponResult("", null);
        loadData();
    }

    private final void loadData() {
        // Calls the presenter's onFinish; a VipEventHolder event runs the same call again.
        mVipPresenter.onFinish();
    }

    /**
     * Redraws everything tied to the selected position and derives payType from it. The adapter
     * item may be null, and every access below guards against that. The order matters: the price
     * text is set before the row toggles, and payType plus updateRenewText come last, after
     * mProduct is stored.
     */
    private final void updateProductUi(int selectIndex) {
        mSelectIndex = selectIndex;
        ProductModel product = vipPackageAdapter.getItem(selectIndex);
        // The first-recharge row is shown only for ids 1, 5, 11 or 103 when isFirstRecharge() is
        // 1.
        if ((TextUtils.equals(product != null ? product.getId() : null, "1")
                || TextUtils.equals(product != null ? product.getId() : null, "5")
                || TextUtils.equals(product != null ? product.getId() : null, "11")
                || TextUtils.equals(product != null ? product.getId() : null, "103"))
                && product != null && product.isFirstRecharge() == 1) {
            LinearLayout firstLayout =
                    (LinearLayout) _$_findCachedViewById(R.id.first_layout);
            firstLayout.setVisibility(View.VISIBLE);
            // When product 103 is bought for someone else, the row shows the self-only tip and the
            // button shows the full price with no discount.
            if (product.getId().equals("103")
                    && ((RadioButton) _$_findCachedViewById(R.id.rb_recharge)).isChecked()) {
                TextView tvFirstMoney =
                        (TextView) _$_findCachedViewById(R.id.tv_first_money);
                tvFirstMoney.setText(getString(R.string.vip_first_only_myself_tip));

                Button btnPay = (Button) _$_findCachedViewById(R.id.btn_pay);
                String string = getString(R.string.pay_how_much_money);
                Object[] os = {product.getPriceInt()};
                String s = String.format(string, Arrays.copyOf(os, os.length));
                btnPay.setText(s);
            } else {
                TextView tvFirstMoney =
                        (TextView) _$_findCachedViewById(R.id.tv_first_money);
                String string = getString(R.string.vip_first_minus);
                Object[] os = {product.getFirstDiscount()};
                String s = String.format(string, Arrays.copyOf(os, os.length));
                tvFirstMoney.setText(s);

                Button btnPay = (Button) _$_findCachedViewById(R.id.btn_pay);
                String string2 = getString(R.string.pay_how_much_money);
                // The button shows the price minus the first-recharge discount: priceInt "30" with
                // a discount of 5 shows 25. A non-numeric priceInt makes parseInt throw
                // NumberFormatException.
                Object[] os2 = {Integer.parseInt(product.getPriceInt()) - product.getFirstDiscount()};
                String s2 = String.format(string2, Arrays.copyOf(os2, os2.length));
                btnPay.setText(s2);
            }
        } else {
            LinearLayout firstLayout = (LinearLayout) _$_findCachedViewById(R.id.first_layout);
            firstLayout.setVisibility(View.GONE);
            // Product 1 with a coupon shows the price minus cash_cny: priceInt "30" and cash_cny
            // "10" show 20. Any other product, or no coupon, shows priceInt unchanged.
            if (TextUtils.equals(product != null ? product.getId() : null, "1")
                    && !TextUtils.isEmpty(mVipCouponDetailModel.getCoupon_id())) {
                Button btnPay = (Button) _$_findCachedViewById(R.id.btn_pay);
                String string = getString(R.string.pay_how_much_money);
                Object[] os = {
                        (product != null && product.getPriceInt() != null)
                                ? Integer.valueOf(Integer.parseInt(product.getPriceInt())
                                - Integer.parseInt(mVipCouponDetailModel.getCash_cny())) : null };
                String s = String.format(string, Arrays.copyOf(os, os.length));
                btnPay.setText(s);
            } else {
                Button btnPay = (Button) _$_findCachedViewById(R.id.btn_pay);
                String string = getString(R.string.pay_how_much_money);
                Object[] os = {product != null ? product.getPriceInt() : null};
                String s = String.format(string, Arrays.copyOf(os, os.length));
                btnPay.setText(s);
            }
        }

        // The coupon row is tied to product 1 only.
        if (TextUtils.equals(product != null ? product.getId() : null, "1")) {
            LinearLayout couponLayout = (LinearLayout) _$_findCachedViewById(R.id.coupon_layout);
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout couponLayout = (LinearLayout) _$_findCachedViewById(R.id.coupon_layout);
            couponLayout.setVisibility(View.GONE);
        }

        // The renew row and its agreement link show for product 5 or 11, but only when a renew
        // product was found in the response.
        if ((TextUtils.equals(product != null ? product.getId() : null, "5")
                || TextUtils.equals(product != null ? product.getId() : null, "11"))
                && (mRenewMonthModel != null)) {
            LinearLayout autoRenewLayout =
                    (LinearLayout) _$_findCachedViewById(R.id.auto_renew_layout);
            autoRenewLayout.setVisibility(View.VISIBLE);
            TextView btnAutoAgreement = (TextView) _$_findCachedViewById(R.id.btn_auto_agreement);
            btnAutoAgreement.setVisibility(View.VISIBLE);
        } else {
            LinearLayout autoRenewLayout =
                    (LinearLayout) _$_findCachedViewById(R.id.auto_renew_layout);
            autoRenewLayout.setVisibility(View.GONE);
            TextView btnAutoAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_auto_agreement);
            btnAutoAgreement.setVisibility(View.GONE);
        }
        // The recipient radio group and input belong to product 103 only.
        if (TextUtils.equals(product != null ? product.getId() : null, "103")) {
            LinearLayout rechargeLayout =
                    (LinearLayout) _$_findCachedViewById(R.id.privileged_card_recharge_layout);
            rechargeLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout rechargeLayout =
                    (LinearLayout) _$_findCachedViewById(R.id.privileged_card_recharge_layout);
            rechargeLayout.setVisibility(View.GONE);
        }
        // This mirrors initView's payType 15 branch, so product 26 shows only the space agreement.
        if (TextUtils.equals(product != null ? product.getId() : null, "26")) {
            TextView btnServiceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_service_agreement);
            btnServiceAgreement.setVisibility(View.GONE);
            TextView btnPrivacyAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_privacy_agreement);
            btnPrivacyAgreement.setVisibility(View.GONE);
            TextView btnSpaceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_space_agreement);
            btnSpaceAgreement.setVisibility(View.VISIBLE);
            RelativeLayout vipDescLayout =
                    (RelativeLayout) _$_findCachedViewById(R.id.vip_desc_layout);
            vipDescLayout.setVisibility(View.GONE);
            TextView tvAgreement =
                    (TextView) _$_findCachedViewById(R.id.tv_agreement);
            tvAgreement.setText(getString(R.string.vip_buy_space_all_agreement));
        } else {
            RelativeLayout vipDescLayout =
                    (RelativeLayout) _$_findCachedViewById(R.id.vip_desc_layout);
            vipDescLayout.setVisibility(View.VISIBLE);
            TextView btnServiceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_service_agreement);
            btnServiceAgreement.setVisibility(View.VISIBLE);
            TextView btnPrivacyAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_privacy_agreement);
            btnPrivacyAgreement.setVisibility(View.VISIBLE);
            TextView btnSpaceAgreement =
                    (TextView) _$_findCachedViewById(R.id.btn_space_agreement);
            btnSpaceAgreement.setVisibility(View.GONE);
            TextView tvAgreement =
                    (TextView) _$_findCachedViewById(R.id.tv_agreement);
            tvAgreement.setText(getString(R.string.vip_open_member_all_agreement));
        }

        // Privileges are replaced only when the product has a non-null list; otherwise the grid
        // keeps the previous product's entries.
        if (product != null) {
            List<ProductModel.Privilege> privileges = product.getPrivilegeLists();
            if (privileges != null) {
                vipPrivilegeAdapter.setPrivileges(privileges);
            }
        }

        if (!TextUtils.isEmpty(product != null ? product.getPrivilegeTitle() : null)) {
            TextView vipTypeTv = (TextView) _$_findCachedViewById(R.id.vip_type_tv);
            vipTypeTv.setText(product != null ? product.getPrivilegeTitle() : null);
        } else {
            TextView vipTypeTv1 = (TextView) _$_findCachedViewById(R.id.vip_type_tv);
            // Without a privilege title, the heading is the product name and duration in this
            // pattern, for example name "A" and duration "1" give "A(1)特权".
            String string = "%s(%s)特权";
            Object[] os = {product != null ? product.getProductName() : null,
                    product != null ? product.getDuration() : null};
            String s = String.format(string, Arrays.copyOf(os, os.length));
            vipTypeTv1.setText(s);
        }
        if (product != null) {
            mProduct = product;

            // Map the selected product id to its pay type; unknown ids pay as type 1.
            int type = 1;
            String productId = product.getId();
            if (productId != null) {
                // For ids that both switches share, this is the reverse of the callback's payType
                // switch: "9" gives 5 and payType 5 preselects "9". Id "1" and unlisted ids keep
                // type 1.
                switch (productId) {
                    case "5":
                        type = 0;
                        break;
                    case "9":
                        type = 5;
                        break;
                    case "11":
                        type = 6;
                        break;
                    case "21":
                        type = 7;
                        break;
                    case "22":
                        type = 8;
                        break;
                    case "26":
                        type = 15;
                        break;
                    case "31":
                        type = 10;
                        break;
                    case "32":
                        type = 9;
                        break;
                    case "103":
                        type = 12;
                        break;
                    case "104":
                        type = 11;
                        break;
                    case "211":
                        type = 16;
                        break;
                    case "1203":
                        type = 17;
                        break;
                    case "1204":
                        type = 18;
                        break;
                    default:
                        break;
                }
            }
            payType = type;
            // Ids 103 and 104, which give types 12 and 11, make pay() use the recharge flow.
            isCardRecharge = payType == 11 ||
                    payType == 12;
            updateRenewText();
        }
    }

    private final void updateRenewText() {
        // Types 0 and 6 get the one-month renew text, 5 and 7 the six-month text, and 1 and 8 the
        // one-year text. Any other type leaves the current text unchanged.
        switch (payType) {
            case 0:
                TextView cbRenew = (TextView) _$_findCachedViewById(R.id.cb_renew);
                cbRenew.setText(getString(R.string.vip_member_auto_agreement,
                        getString(R.string.vip_member_auto_time_1month)));
                break;
            case 1:
                TextView cbRenew2 = (TextView) _$_findCachedViewById(R.id.cb_renew);
                cbRenew2.setText(getString(R.string.vip_member_auto_agreement,
                        getString(R.string.vip_member_auto_time_1year)));
                break;
            case 5:
                TextView cbRenew3 = (TextView) _$_findCachedViewById(R.id.cb_renew);
                cbRenew3.setText(getString(R.string.vip_member_auto_agreement,
                        getString(R.string.vip_member_auto_time_6month)));
                break;
            case 6:
                TextView cbRenew4 = (TextView) _$_findCachedViewById(R.id.cb_renew);
                cbRenew4.setText(getString(R.string.vip_member_auto_agreement,
                        getString(R.string.vip_member_auto_time_1month)));
                break;
            case 7:
                TextView cbRenew5 = (TextView) _$_findCachedViewById(R.id.cb_renew);
                cbRenew5.setText(getString(R.string.vip_member_auto_agreement,
                        getString(R.string.vip_member_auto_time_6month)));
                break;
            case 8:
                TextView cbRenew6 = (TextView) _$_findCachedViewById(R.id.cb_renew);
                cbRenew6.setText(getString(R.string.vip_member_auto_agreement,
                        getString(R.string.vip_member_auto_time_1year)));
                break;
            default:
                break;
        }

        // Product 26 shows the space tip. Otherwise the tip depends on whether the account has a
        // valid session.
        if (TextUtils.equals(mProduct != null ? mProduct.getId() : null, "26")) {
            TextView buyTipTv = (TextView) _$_findCachedViewById(R.id.buy_tip_tv);
            buyTipTv.setText(getString(R.string.buy_space_tip));
        } else {
            TextView buyTipTv = (TextView) _$_findCachedViewById(R.id.buy_tip_tv);
            if (AccountManager2.hasValidSession()) {
                buyTipTv.setText(getString(R.string.buy_time_add_tip));
            } else {
                buyTipTv.setText(getString(R.string.buy_more_privileges_tip));
            }
        }
    }

    private final void pay() {
        // Card recharge for someone else needs non-empty trimmed input; empty input shows a toast
        // and stops. Otherwise the presenter's showTip gets the input, and the answer reaches
        // showTransferInfo, which opens the confirm dialog. Paying for oneself clears phoneOrUid
        // and starts the pay activity with a null user id.
        if (isCardRecharge) {
            RadioButton rbRechargeMyself =
                    (RadioButton) _$_findCachedViewById(R.id.rb_recharge_myself);
            if (!rbRechargeMyself.isChecked()) {
                EditText etRecharge = (EditText) _$_findCachedViewById(R.id.et_recharge);
                phoneOrUid = etRecharge.getText().toString();

                phoneOrUid = phoneOrUid.trim();
                if (TextUtils.isEmpty(phoneOrUid)) {
                    ToastUtils.show(getContext(), getString(R.string.input_phone_or_115_tip));
                    return;
                }
                mVipPresenter.showTip(phoneOrUid, "");
                return;
            }
            phoneOrUid = null;
            launchPayActivity(null);
        } else {
            TextView cbRenew = (TextView) _$_findCachedViewById(R.id.cb_renew);
            // The renew checks apply only when the box is selected and the renew row is visible. A
            // missing renew status shows a wait toast, and an existing renewal opens the
            // management dialog instead of paying.
            if (cbRenew.isSelected() && _$_findCachedViewById(R.id.auto_renew_layout)
                    .getVisibility() == View.VISIBLE) {
                if (monthlyRenewModel == null) {
                    String string = getString(R.string.wait_data_success);
                    ToastUtils.show(getActivity(), string, 3);
                    return;
                }
                if (monthlyRenewModel.getRenewMember()) {
                    showContinuousManageDialog();
                    return;
                }
            }
            recordPayPlan();
            Intent intent = new Intent(getActivity(), VipPayActivity.class);
            intent.putExtra("pay_type", payType);
            intent.putExtra("pay_from", payFrom);
            // show_renew_enter is true only for payType 6 with the renew box selected.
            intent.putExtra("show_renew_enter", payType == 6 &&
                    ((TextView) _$_findCachedViewById(R.id.cb_renew)).isSelected());
            startActivity(intent);
        }
    }

    private final void launchPayActivity(String userId) {
        // Starts VipPayActivity with the current payType and payFrom; a null userId means the
        // purchase is for the logged-in account.
        VipPayActivity.launch(getActivity(), userId, payType, payFrom);
    }

    private final void showConfirmDialog(String title, String userId) {
        // The message comes from showTransferInfo. OK pays for userId, and Cancel dismisses
        // through the shared listener.
        new AlertDialog.Builder(getActivity()).setMessage(title)
                .setPositiveButton(R.string.ok, new VipPackageFragment$ConfirmDialogListener(this, userId))
                .setNegativeButton(R.string.cancel, VipPackageFragment$DismissDialogListener.INSTANCE).show();
    }


    private final void showContinuousManageDialog() {
        // The negative button has a null listener, so AlertDialog only closes the dialog. The
        // positive button opens renewal management.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.vip_renew_ios_tips)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.continuous_management_text,
                        new VipPackageFragment$RenewDialogClickListener(this)).show();
    }

    private final void recordPayPlan() {
        String content = "";
        switch (payType) {
            case 0:
                content = "1个月";
                break;
            case 1:
                content = "12个月";
                break;
            case 5:
                content = "6个月";
                break;
            case 6:
                content = "1个月";
                break;
            case 7:
                content = "6个月";
                break;
            case 8:
                content = "12个月";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
    }

    public final void onEventMainThread(VipEventHolder holder) {
        // Reruns the presenter's onFinish through loadData.
        loadData();
    }

    public final void onEventMainThread(VipNotifyEvent event) {
        // Resetting isFirstLoad makes the next refreshSelection apply the server's default renew
        // state again before the product list is requested anew.
        isFirstLoad = true;
        mVipPresenter.showCouponResult("", null);
    }

    public final void onEventMainThread(VipResponse event) {
        // A successful VipResponse closes the whole purchase activity.
        if (event.isCodeOk()) {
            getActivity().finish();
        }
    }

    public final void onEventMainThread(LoginResultEvent event) {
        sig115 sig = new sig115();
        // Calls sig_init with the sign from the login response. When FragmentUtils.isTagOf matches
        // the response device id, the pay button is clicked programmatically and the pay flow runs
        // again.
        sig.sig_init(getActivity(), event.getResponse().getSign());
        if (FragmentUtils.isTagOf(
                getActivity(), event.getResponse().getDeviceId())) {
            _$_findCachedViewById(R.id.btn_pay).callOnClick();
        }
    }

    public final void onEventMainThread(ToggleEvent toggleEvent) {
        // Only an enabled toggle refreshes the header; a disabled one is ignored.
        if (toggleEvent.enabled) {
            loadAccountInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering, releasing the presenter and clearing the view cache together keep a later
        // view from receiving events or reusing views from the destroyed one.
        EventBusUtils.unregisterIfRegistered(this);
        mVipPresenter.release();
        _$_clearFindViewByIdCache();
    }

    /**
     * The last matching position wins, and no match leaves mSelectIndex unchanged. For example,
     * [1, 5, 9] with id "9" sets 2.
     */
    private final void selectProductById(List<? extends ProductModel> productList, String id) {
        int i = 0;
        for (int size = productList.size(); i < size; i++) {
            if (TextUtils.equals(productList.get(i).getId(), id)) {
                mSelectIndex = i;
            }
        }
    }


    /**
     * Keeps the adapter's month slot in step with the renew box, then redraws mSelectIndex. It
     * returns early on an empty list. Without a renew product, it only clears the box and redraws.
     */
    public final void refreshSelection() {
        if (mProductList.isEmpty()) {
            return;
        }

        if (mRenewMonthModel == null) {
            TextView cbRenew = (TextView) _$_findCachedViewById(R.id.cb_renew);
            cbRenew.setSelected(false);
            updateProductUi(mSelectIndex);
            return;
        }

        hideLoading();

        // Searches for product 5. Reaching the last index without a match redraws and returns: [1,
        // 9] stops at index 1. A single-item list [1] returns at index 0, and isFirstLoad stays
        // true.
        int monthRenewProductIndex = 0;
        for (int size = mProductList.size(); monthRenewProductIndex < size; monthRenewProductIndex++) {
            if (mProductList.get(monthRenewProductIndex).getId().equals("5")) {
                break;
            }
            if (monthRenewProductIndex == mProductList.size() - 1) {
                updateProductUi(mSelectIndex);
                return;
            }
        }
        ProductModel monthRenewProductModel = mProductList.get(monthRenewProductIndex);

        // On first load the box takes the server's default before it is read below.
        if (isFirstLoad) {
            TextView cbRenew2 = (TextView) _$_findCachedViewById(R.id.cb_renew);
            cbRenew2.setSelected(mDefaultCheckRenew);
        }

        TextView cbRenew3 = (TextView) _$_findCachedViewById(R.id.cb_renew);
        // With the box selected, the renew product takes product 5's adapter position;
        // mProductList itself is not changed. On first load it is marked checked only for payType
        // 0 or 6.
        if (cbRenew3.isSelected()) {
            if (isFirstLoad) {
                if (payType == 0 || payType == 6) {
                    mRenewMonthModel.setCheck(true);
                }
                isFirstLoad = false;
            } else {
                mRenewMonthModel.setCheck(true);
            }
            vipPackageAdapter.replaceItem(mRenewMonthModel,
                    vipPackageAdapter.findPosition(monthRenewProductModel));
        } else {
            // With the box cleared, product 5 is put back at its index and checked. On first load
            // this happens only for payType 0.
            if (isFirstLoad) {
                if (payType == 0) {
                    mRenewMonthModel.setCheck(false);
                    monthRenewProductModel.setCheck(true);
                }
                isFirstLoad = false;
            } else {
                mRenewMonthModel.setCheck(false);
                monthRenewProductModel.setCheck(true);
            }
            vipPackageAdapter.replaceItem(monthRenewProductModel, monthRenewProductIndex);
        }

        updateProductUi(mSelectIndex);
    }

    /**
     * Works like refreshSelection but for product 103. Choosing rb_recharge puts the normal iron
     * product in its adapter slot, and any other choice restores product 103, before mSelectIndex
     * is redrawn.
     */
    private final void selectRechargeItem(int checkedId) {
        if (mProductList.isEmpty()) {
            return;
        }

        hideLoading();

        int cardProductIndex = 0;
        for (int size = mProductList.size(); cardProductIndex < size; cardProductIndex++) {
            if (mProductList.get(cardProductIndex).getId().equals("103")) {
                break;
            }
            if (cardProductIndex == mProductList.size() - 1) {
                updateProductUi(mSelectIndex);
                return;
            }
        }
        ProductModel cardProductModel = mProductList.get(cardProductIndex);

        RadioButton rbRecharge = (RadioButton) _$_findCachedViewById(R.id.rb_recharge);
        if (checkedId == rbRecharge.getId()) {
            // mProductListModel is non-null here, because mProductList becomes non-empty only in
            // the success path that stores the model first.
            ProductModel recharge = mProductListModel.getNormalIronProduct();
            recharge.setCheck(true);
            vipPackageAdapter.replaceItem(mProductListModel.getNormalIronProduct(),
                    cardProductIndex);
        } else {
            ProductModel recharge = mProductListModel.getNormalIronProduct();
            recharge.setCheck(false);
            cardProductModel.setCheck(true);
            vipPackageAdapter.replaceItem(cardProductModel, cardProductIndex);
        }

        updateProductUi(mSelectIndex);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.vip_fragment_package;
    }

    /**
     * Lazily creates the map and looks views up under getView(). It returns null without caching
     * while there is no root view; otherwise the findViewById result, null included, is cached per
     * id until it is cleared.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * As an instance field, the callback is created during construction, so initView can hand it
     * to the presenter.
     */
    private final VipPackageFragment$PackageViewCallback viewCallback =
            new VipPackageFragment$PackageViewCallback(this);
}
