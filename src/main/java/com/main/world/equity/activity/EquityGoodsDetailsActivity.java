/*
 * Shows one equity item, fetched by its integer id, and runs the flow that redeems it for points.
 * onCreate builds the presenter with goodsCallback as its view and asks for the details.
 * showGoodsDetails fills the screen through bindGoods, which then loads the user's balance to
 * decide whether the exchange button can be used. A click asks the server to confirm, and the
 * confirm dialog leads into the safe-key checks: old password, safe-key version, handler messages,
 * then fingerprint or secret-key validation. Each successful path ends in order, which either
 * places the order or opens the express-info screen. goodsDetails, hasSafeKey and isSafeKeyOpen
 * are written by earlier steps and read by later ones.
 */
package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.example.library.banner.BannerLayout;
import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.CustomTipDialog;
import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.main.disk.file.uidisk.model.AuthToken;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.world.equity.adapter.GoodsDetailBannerAdapter;
import com.main.world.equity.bean.GoodsDetailsModel;
import com.main.world.equity.bean.OrderModel;
import com.main.world.equity.bean.UserBalanceModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.equity.dialog.GoodsDescDialog;
import com.main.world.equity.dialog.GoodsExchangeDescDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.List;

public class EquityGoodsDetailsActivity extends BaseActivity implements VersionView {
    /**
     * Intent extra and saved-state key for the item id; launch writes it and onCreate and
     * onSaveInstanceState read it.
     */
    public static final String GOODS_ID = "goods_id";
    /**
     * Server code handled in both showOrder and showBaseResult by a non-cancelable dialog showing
     * goods_limit_buy_tip.
     */
    public static final int LIMIT_BUY_CODE = 43301013;
    /**
     * Server code answered in both result handlers with the VIP upgrade dialog, the same dialog
     * onExchangeClick shows locally.
     */
    public static final int NO_VIP_CANT_BUY_CODE = 43304014;
    //已经拥有该权益
    public static final int EXIST_RIGHTS_CODE = 43304012;
    //已经是永久VIP，不能购买
    public static final int FOREVER_VIP_CODE = 43304016;
    @BindView(R.id.img_banner)
    BannerLayout imgBanner;
    @BindView(R.id.tv_banner_index)
    TextView tvBannerIndex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_no_vip_price)
    TextView tvNoVipPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_exchange_count)
    TextView tvExchangeCount;
    @BindView(R.id.tv_last_count)
    TextView tvLastCount;
    @BindView(R.id.tv_expired)
    TextView tvExpired;
    @BindView(R.id.tv_exchange_limit)
    TextView tvExchangeLimit;
    @BindView(R.id.btn_exchange)
    LinearLayout btnExchange;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.layout_content)
    View layoutContent;
    @BindView(R.id.layout_summary)
    LinearLayout layoutSummary;
    @BindView(R.id.layout_use_desc)
    LinearLayout layoutUseDesc;
    /**
     * Assigned only through goodsCallback.bindPresenter, never directly in this class.
     */
    EquityPresenter presenter;
    /**
     * Set only when the details response has state 1; showUserBalance, showBaseResult and order
     * all read it, and order is the only one that checks it for null.
     */
    GoodsDetailsModel goodsDetails;
    /**
     * Comes from the saved bundle or the launch intent, defaulting to 0 when the extra is missing;
     * confirmReceipt is sent this id, while loadOrder is sent the id taken from the details data.
     */
    private int goodsId;
    private GoodsDetailBannerAdapter bannerAdapter;
    /**
     * Written by getVersionResult and passed on to the fingerprint dialog in handleSafeKeyStatus,
     * so they only hold real values after a version result has arrived.
     */
    private boolean isSafeKeyOpen;
    private boolean hasSafeKey;
    SafeKeyPresenterImpl safeKeyPresenter;
    SafeKeySettingPresenter pwdHelper;
    /**
     * Held so that the next createValidateHelper call can clear the previous dialog before
     * replacing it.
     */
    private FingerprintDialog validateHelper;
    /**
     * Built with this activity's handler; its check() result is expected back as handler messages,
     * which handleMessage handles.
     */
    private SafePwdChecker secretKeyHelper;
    private Handler handler = new EquityGoodsDetailsHandler(this);

    /**
     * View side of the equity presenter; the presenter reports loading state, details, balance,
     * confirmation and order results through these overrides.
     */
    EquityView goodsCallback = new EquityViewStub() {
        @Override
        public void setPresenter(EquityPresenter presenter) {
            // Both setters end in bindPresenter, which stores the presenter on the activity.
            bindPresenter((EquityPresenter) presenter);
        }

        @Override
        public void bindPresenter(EquityPresenter presenter) {
            EquityGoodsDetailsActivity.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showGoodsDetails(GoodsDetailsModel goodsDetailsModel) {
            // Any state other than 1 is treated as failure: the server message is shown and the
            // screen closes, so bindGoods never runs with a bad model.
            if (goodsDetailsModel.getState() == 1) {
                goodsDetails = goodsDetailsModel;
                bindGoods(goodsDetailsModel);
            } else {
                ToastUtils.show(EquityGoodsDetailsActivity.this, goodsDetailsModel.getMessage(), 2);
                finish();
            }

        }

        @Override
        public void showUserBalance(UserBalanceModel userBalanceModel) {
            // Compares the balance with the member price for VIP accounts and with the normal
            // price otherwise. For example, a VIP with balance 600 and member price 500 gets an
            // enabled button. With a balance of 400 it falls through: the button is greyed, shows
            // maple_leaf_not_enough, hides the limit text and loses its click listener, so it
            // stays inert even though it is never explicitly disabled.
            int balance = userBalanceModel.getData().getBalance();
            if (DiskApplication.getInstance().getAccount().isVip()) {
                if (balance >= goodsDetails.getData().getPrice_member_points()) {
                    btnExchange.setEnabled(true);
                    return;
                }
            } else {
                if (balance >= goodsDetails.getData().getPrice_points()) {
                    btnExchange.setEnabled(true);
                    return;
                }
            }
            btnExchange.setBackgroundResource(R.drawable.shape_job_cancel_btn_bg);
            tvExchange.setText(R.string.maple_leaf_not_enough);
            tvExchangeLimit.setVisibility(View.GONE);
            tvExchange.setTextColor(getResources().getColor(R.color.color_70_1a2734));
            btnExchange.setOnClickListener(null);
        }

        @Override
        public void showOrder(OrderModel orderModel) {
            // State 1 means the order exists: the order detail screen is opened with the returned
            // order id and this screen closes. The other branches map the known codes to their own
            // dialog or toast and show any other failure as a plain toast.
            if (orderModel.getState() == 1) {
                ToastUtils.showResource(EquityGoodsDetailsActivity.this, R.string.conversion_success, 1);
                EquityOrderDetailActivity.launch(EquityGoodsDetailsActivity.this, orderModel.getData().getOrder_id());
                finish();
            } else if (orderModel.getCode() == LIMIT_BUY_CODE) {
                View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
                TextView tv = dialogView.findViewById(R.id.message);
                tv.setText(R.string.goods_limit_buy_tip);
                AlertDialog.Builder builder = new AlertDialog.Builder(EquityGoodsDetailsActivity.this);
                builder.setView(dialogView)
                        .setPositiveButton(R.string.diary_alert_ok, null)
                        .setCancelable(false)
                        .show();
            } else if (orderModel.getCode() == NO_VIP_CANT_BUY_CODE) {
                new VipDialogBuilder(EquityGoodsDetailsActivity.this)
                        .setMessage(getString(R.string.use_equity_upgrade_vip))
                        .setPositiveText(getString(R.string.Upgrade_vip_text))
                        .show();
            } else if (orderModel.getCode() == EXIST_RIGHTS_CODE || orderModel.getCode() == FOREVER_VIP_CODE) {
                ToastUtils.show(EquityGoodsDetailsActivity.this, orderModel.getMessage());
            } else {
                ToastUtils.show(EquityGoodsDetailsActivity.this, orderModel.getMessage(), 2);
            }
        }

        @Override
        public void showBaseResult(BaseRxModel baseModel) {
            // Success means the item can be exchanged; the dialog title shows the price that
            // applies to this account, and only its confirm button moves on to confirmExchange.
            // The failure codes are handled exactly as in showOrder.
            if (baseModel.isState()) {
                GoodsDetailsModel.DataBean goodsDetails = EquityGoodsDetailsActivity.this.goodsDetails.getData();
                String dialogTitle;
                if (DiskApplication.getInstance().getAccount().isVip()) {
                    // formatWan is called with false and 2 the same way everywhere in this class,
                    // so the dialog and the price labels match.
                    dialogTitle = String.format(getString(R.string.consume_maple_leaves), NumberFormatUtils.formatWan(goodsDetails.getPrice_member_points(), false, 2));
                } else {
                    dialogTitle = String.format(getString(R.string.consume_maple_leaves), NumberFormatUtils.formatWan(goodsDetails.getPrice_points(), false, 2));
                }
                String dialogContent = String.format(getString(R.string.exchange_goods), goodsDetails.getName());
                CustomTipDialogBuilder builder = new CustomTipDialogBuilder(EquityGoodsDetailsActivity.this);
                builder.setTitle(dialogTitle)
                        .setMessage(dialogContent)
                        .setCancelable(true)
                        .setConfirmButton(getString(R.string.ok), dialog -> confirmExchange(dialog))
                        .setCancelButton(getString(R.string.cancel), null)
                        .show();
            } else if (baseModel.getCode() == LIMIT_BUY_CODE) {
                View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
                TextView tv = dialogView.findViewById(R.id.message);
                tv.setText(R.string.goods_limit_buy_tip);
                AlertDialog.Builder builder = new AlertDialog.Builder(EquityGoodsDetailsActivity.this);
                builder.setView(dialogView)
                        .setPositiveButton(R.string.diary_alert_ok, null)
                        .setCancelable(false)
                        .show();
            } else if (baseModel.getCode() == NO_VIP_CANT_BUY_CODE) {
                new VipDialogBuilder(EquityGoodsDetailsActivity.this)
                        .setMessage(getString(R.string.use_equity_upgrade_vip))
                        .setPositiveText(getString(R.string.Upgrade_vip_text))
                        .show();
            } else if (baseModel.getCode() == EXIST_RIGHTS_CODE || baseModel.getCode() == FOREVER_VIP_CODE) {
                ToastUtils.show(EquityGoodsDetailsActivity.this, baseModel.getMessage());
            } else {
                ToastUtils.show(EquityGoodsDetailsActivity.this, baseModel.getMessage(), 2);
            }
        }

        // Runs from the confirm dialog. Accounts with a bound mobile go straight to the safe-key
        // version load, and that branch leaves the dialog open. Other accounts first check the old
        // password and dismiss the dialog; showOldPasswordResult then triggers the same version
        // load, so both branches end in getVersionResult.
        private void confirmExchange(CustomTipDialog dialog) {
            if (!NetworkUtils.isNetworkAvailable(EquityGoodsDetailsActivity.this)) {
                ToastUtils.showNetworkError(EquityGoodsDetailsActivity.this);
                return;
            }
            if (DiskApplication.getInstance().getAccount().isBindMobile()) {
                showProgressLoading();
                pwdHelper.loadSafeKeyVersion();
            } else {
                if (DiskApplication.getInstance().getAccount() == null) {
                    return;
                }
                showProgressLoading();
                safeKeyPresenter.checkOldPassword();
                dialog.dismiss();
            }
        }

        @Override
        public void showError(int errorCode, String errorMessage) {
            ToastUtils.show(EquityGoodsDetailsActivity.this, errorMessage, 2);
        }
    };
    /**
     * View side of the safe-key presenter that confirmExchange uses for the old-password check.
     */
    private SafeKeyPresenter safeKeyCallback = new SafeKeyViewWrapper() {
        @Override
        public void showMessageWithCode(String message, int code) {
            if (isFinishing()) {
                return;
            }

            // These two codes only get a toast. Every other code gets a dialog whose positive
            // button starts the forgotten-password path.
            if (code == 40101032 || code == Integer.MAX_VALUE) {
                ToastUtils.show(EquityGoodsDetailsActivity.this, message, 2);
                return;
            }
            new AlertDialog.Builder(EquityGoodsDetailsActivity.this)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                        // With a mobile number on the account, the validation screen is launched
                        // with that number and the user id. Without one, goToUpdateSecretKey
                        // decides whether a phone must be bound first.
                        if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                            new EmptyBaseBuilder(EquityGoodsDetailsActivity.this)
                                    .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                    .setShowSafeMobile(true)
                                    .setUserId(AccountManager2.getUserId())
                                    .setTargetClass(UpdateSecretKeyValidateActivity.class)
                                    .launch();
                        } else {
                            goToUpdateSecretKey();
                        }
                    }).setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setCancelable(true).create().show();
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading)
                showProgressLoading();
            else
                hideProgressLoading();
        }

        @Override
        public void showOldPasswordResult(CheckOldPasswordModel model) {
            // Only reached after a password check, and it continues the same way as the
            // bound-mobile branch of confirmExchange.
            pwdHelper.loadSafeKeyVersion();
        }

        private void goToUpdateSecretKey() {
            if (isFinishing()) {
                return;
            }
            // Boolean.TRUE.equals treats a null result the same as false, so the user is sent to
            // the bind-phone prompt instead of failing.
            if (Boolean.TRUE.equals(DiskApplication.getInstance().getAccount().isBindMobile())) {
                UpdateSecretKeyActivity.launch(EquityGoodsDetailsActivity.this, true);
            } else {
                new AlertDialog.Builder(EquityGoodsDetailsActivity.this)
                        .setMessage(getString(R.string.safe_bind_phone_hint))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> goToBindMobile())
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .setCancelable(true).create().show();
            }
        }

        private void goToBindMobile() {
            new BindMobileNextBuilder(EquityGoodsDetailsActivity.this)
                    .setTargetClass(BindMobileTransitionActivity.class)
                    .launch();
        }
    };

    /**
     * Fills every view from the details data, which must already be stored in goodsDetails because
     * the data is read from the field and not from the parameter. The images, prices, stock,
     * expiry and button are set here, and the content layout is only shown once all of them are
     * filled.
     */
    private void bindGoods(GoodsDetailsModel goodsDetails) {
        GoodsDetailsModel.DataBean goods = this.goodsDetails.getData();
        // The two lists are changed in place: the first image is dropped when there is more than
        // one, then at most three are kept. For example, 5 images become 4 and then the first 3,
        // and the index shows "1/3". Two images become one, so no index is shown, and a single
        // image is kept as it is.
        List<String> thumbImgList = goods.getImages_data().getThumb_imgs();
        List<String> bannerImgList = goods.getImages_data().getImgs();
        if (thumbImgList.size() > 1) {
            thumbImgList.remove(0);
        }
        if (bannerImgList.size() > 1) {
            bannerImgList.remove(0);
        }
        if (thumbImgList.size() > 3) {
            thumbImgList = thumbImgList.subList(0, 3);
        }
        if (bannerImgList.size() > 3) {
            bannerImgList = bannerImgList.subList(0, 3);
        }
        bannerAdapter = new GoodsDetailBannerAdapter(this, thumbImgList, bannerImgList);
        imgBanner.setAdapter(bannerAdapter);
        if (thumbImgList.size() > 1) {
            tvBannerIndex.setVisibility(View.VISIBLE);
            tvBannerIndex.setText("1/" + thumbImgList.size());
        }
        // The lambda receives a zero-based index and a size; for index 1 of 3 it writes "2/3". It
        // ignores calls once the activity is finishing and never shows the label when there is
        // only one image.
        imgBanner.a((index, size) -> {
            if (isFinishing()) {
                return;
            }
            if (size > 1) {
                tvBannerIndex.setVisibility(View.VISIBLE);
                tvBannerIndex.setText(index + 1 + "/" + size);
            }
        });
        imgBanner.setAutoPlaying(true);
        imgBanner.setCyclePlay(true);
        tvName.setText(goods.getName());
        tvDesc.setText(goods.getDesc());
        // A member price of zero or less means no exchange is needed at that price, so the
        // maple-leaf icon is removed; otherwise the icon is drawn to the right of the text with 3
        // dp padding.
        if (goods.getPrice_member_points() <= 0) {
            tvVipPrice.setText(getString(R.string.not_exchange_required));
            tvVipPrice.setCompoundDrawables(null, null, null, null);
        } else {
            tvVipPrice.setText(NumberFormatUtils.formatWan(goods.getPrice_member_points(), false, 2));
            Drawable drawable = getResources().getDrawable(R.drawable.rights_maple_leaf);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVipPrice.setCompoundDrawables(null, null, drawable, null);
            tvVipPrice.setCompoundDrawablePadding(CommonUtils.dimenToPx(EquityGoodsDetailsActivity.this, 3));
        }
        tvNoVipPrice.setText(String.format(getString(R.string.no_vip_price), goods.getPrice_points() <= 0 ? getString(R.string.not_exchange_now) : NumberFormatUtils.formatWan(goods.getPrice_points(), false, 2)));
        // The market price is hidden when it is empty or reads exactly "0", "0.0" or "0.00"; a
        // value such as "12.50" is shown through the market_price format.
        if (TextUtils.isEmpty(goods.getMarket_price_cny()) || TextUtils.equals("0", goods.getMarket_price_cny()) || TextUtils.equals("0.0", goods.getMarket_price_cny()) || TextUtils.equals("0.00", goods.getMarket_price_cny())) {
            tvMarketPrice.setVisibility(View.GONE);
        } else {
            tvMarketPrice.setText(String.format(getString(R.string.market_price), goods.getMarket_price_cny()));
            tvMarketPrice.setVisibility(View.VISIBLE);
        }
        if (goods.getBuy_count() > 0) {
            tvExchangeCount.setText(String.format(getString(R.string.redeemed), goods.getBuy_count()));
        } else {
            tvExchangeCount.setVisibility(View.GONE);
        }
        // A flag of 1 means unlimited stock, shown as "999+". Otherwise the real count is shown,
        // and 15 or fewer, for example 12, turns the text red.
        if (goods.getIs_unlimit_count() == 1) {
            tvLastCount.setText(String.format(getString(R.string.remainder), "999+"));
        } else {
            tvLastCount.setText(String.format(getString(R.string.remainder), String.valueOf(goods.getRemain_count())));
            if (goods.getRemain_count() <= 15) {
                tvLastCount.setTextColor(getResources().getColor(R.color.red));
            }
        }
        // end_time is in seconds and is scaled to milliseconds for formatting; for example, 100
        // becomes 100000.
        tvExpired.setText(String.format(getString(R.string.goods_removed_date), DateTimeUtils.formatDateTimeWithResource(this, goods.getEnd_time() * 1000L)));
        // Sold out means no remaining count and no unlimited flag. In that case no click listener
        // is attached and no balance is loaded, so the button stays disabled from onCreate. In
        // every other case the button's enabled state depends on showUserBalance.
        if (goods.getRemain_count() == 0 && goods.getIs_unlimit_count() == 0) {
            btnExchange.setBackgroundResource(R.drawable.shape_job_cancel_btn_bg);
            tvExchange.setText(R.string.exchange_finish);
            tvExchange.setTextColor(getResources().getColor(R.color.color_70_1a2734));
        } else {
            if (goods.getUser_limit_count() > 0) {
                tvExchangeLimit.setVisibility(View.VISIBLE);
                tvExchangeLimit.setText(String.format(getString(R.string.goods_user_buy_limit), goods.getUser_limit_count()));
            }
            // The click listener is attached before the balance request so that showUserBalance
            // can remove it again when the balance is too low.
            btnExchange.setOnClickListener(v -> onExchangeClick(goods, v));
            presenter.loadUserBalance();
        }
        layoutSummary.setOnClickListener(v -> showGoodsDesc(goodsDetails, v));
        layoutUseDesc.setOnClickListener(v -> showExchangeDesc(goods,v));
        layoutContent.setVisibility(View.VISIBLE);
    }

    private void onExchangeClick(GoodsDetailsModel.DataBean goods, View v) {
        // A non-VIP user facing a normal price of zero or less cannot buy at all, so the upgrade
        // dialog is shown without contacting the server. Everyone else gets a server confirmation,
        // answered in showBaseResult.
        if (!DiskApplication.getInstance().getAccount().isVip() && goods.getPrice_points() <= 0) {
            new VipDialogBuilder(this)
                    .setMessage(getString(R.string.use_equity_upgrade_vip))
                    .setPositiveText(getString(R.string.Upgrade_vip_text))
                    .show();
            return;
        }
        presenter.confirmReceipt(goodsId);
    }

    private void showGoodsDesc(GoodsDetailsModel goods, View v) {
        // Only the dialog's constructor is called and the instance is not kept.
        new GoodsDescDialog(this, goods);
    }
    private void showExchangeDesc(GoodsDetailsModel.DataBean goods, View v) {
        new GoodsExchangeDescDialog(this, goods.getExchange_desc());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved bundle takes priority, so the id survives recreation even though the intent
        // may not be read again.
        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getInt(GOODS_ID);
        } else {
            goodsId = getIntent().getIntExtra(GOODS_ID, 0);
        }
        // The result is not stored because the presenter reaches the activity through
        // goodsCallback.bindPresenter. The next line needs that to have happened already, or
        // presenter would still be null.
        new EquityPresenterImpl(goodsCallback, new FallbackEquityRepository(new RemoteEquityRepository(EquityGoodsDetailsActivity.this), new UnsupportedEquityRepository(EquityGoodsDetailsActivity.this)));
        presenter.loadGoodsDetails(goodsId);

        // The forwarding API is shared by the safe-key presenter; pwdHelper reports to this
        // activity through getVersionResult.
        ForwardingUserApi forwardApi = new ForwardingUserApi(new UserApiImpl(this));

        /* 设置保险箱 */
        safeKeyPresenter = new SafeKeyPresenterImpl(safeKeyCallback, forwardApi);
        pwdHelper = new SafeKeySettingPresenter(this);
        /* 检测保险箱密码是否需要验证 */
        secretKeyHelper = new SafePwdChecker(this, handler);
        // Runs after super.onCreate, which must already have bound the views. The button starts
        // disabled and only showUserBalance enables it.
        btnExchange.setEnabled(false);
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        // Replaces the toolbar background with a transparent drawable so the content shows behind
        // it.
        toolbar.setBackgroundResource(R.drawable.transparent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the bundle read in onCreate.
        outState.putInt(GOODS_ID, goodsId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_goods_details_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Guarded because presenter is only non-null if bindPresenter has already run.
            presenter.release();
        }
    }
    /**
     * Reached from handler message 3009. It requests the "vip_service" key info and handles the
     * result in handleSafeKeyStatus; an exception thrown while subscribing is only printed.
     */
    private void resetToolbarFocus() {
        Logger.debug("checkSafeKeyOpenStatus====" );
        try {
            SafeKeyHelper.getInstance().requestKeyInfo(this, "vip_service").subscribe(
                    this::handleSafeKeyStatus
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSafeKeyStatus(PermissionSettings PermissionSettings) {
        Logger.debug("CheckSecurityKeyUtils====" + PermissionSettings.isState() + " safeKeyOpenStatus.isNeedPwd():" + PermissionSettings.getNotifyOnLogin());
        // When the state is true, the app lock setting is updated first. The flow then asks for
        // fingerprint verification when notify-on-login is set, and otherwise orders at once with
        // the general token. Any other state is reported as a network error.
        if (PermissionSettings.isState()) {
            AppLockManager.getInstance().setLockEnabled(PermissionSettings.getLockEnabled());
            if (PermissionSettings.getNotifyOnLogin()) {
                FingerprintDialog fingerprintHelper = createValidateHelper();
                fingerprintHelper.startVerification(hasSafeKey, isSafeKeyOpen);
            } else {
                order(SettingUtil.getInstance2().getGeneralToken());
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }
    /**
     * Clears any earlier dialog before building a new one. Success orders with the returned
     * ticket, and cancel falls back to secret-key validation. Errors and fallback do nothing, so
     * the flow simply stops there.
     */
    private FingerprintDialog createValidateHelper() {
        if (validateHelper != null) {
            validateHelper.clear();
        }
        validateHelper = new FingerprintDialog(this, new FingerprintCallback() {
            @Override
            public void onSuccess(String ticket) {
                order(ticket);
            }

            @Override
            public void onError(int erroCode, String errorMsg) {

            }

            @Override
            public void onCancel() {
                try {
                    // Model 5 and the account's mobile are passed to the validation screen, and
                    // its listener places the order only when it reports a valid ticket.
                    new ValidateSecretLauncher(EquityGoodsDetailsActivity.this)
                            .setSelfMobile(DiskApplication.getInstance().getAccount().getMobile())
                            .setModel(5)
                            .setGetGeneralTokenListener((valid, mobile, ticket) -> {
                                if (valid) {
                                    order(ticket);
                                }
                            }).launch(ValidateSecretKeyActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFallback() {
            }
        });
        return validateHelper;
    }
    /**
     * Empty or null messages are dropped, so handler messages without text show nothing.
     */
    private void showError(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.show(this, message, 2);
    }

    @Override
    public void getVersionResult(boolean success, boolean hasSafeKey, boolean isOpen) {
        this.hasSafeKey = hasSafeKey;
        this.isSafeKeyOpen = isOpen;
        hideProgressLoading();
        if (!success) {
            ToastUtils.showNetworkError(this);
        } else if (!isSafeKeyOpen) {
            SafeKeyHelper.getInstance().showMessageDialog(EquityGoodsDetailsActivity.this, getString(R.string.vip_set_safe_key_tip));
        } else {
            if (!hasSafeKey) {
                SafePasswordActivity.launch(EquityGoodsDetailsActivity.this, hasSafeKey, isOpen, null, DiskApplication.getInstance().getAccount().getMobile());
            } else {
                Logger.debug("getVersionResult: " + hasSafeKey + " " + isOpen);
                secretKeyHelper.check();
            }
        }
    }
    /**
     * Entry point for every successful verification path; without loaded details it does nothing.
     * Types 0, 1 and 3 go through the presenter, and showOrder receives the result. Any other type
     * opens the express-info screen for the goods id. The ticket is not passed to either call.
     */
    public void order(String ticket) {
        if (goodsDetails!=null) {
            GoodsDetailsModel.DataBean goodsDetailsData = goodsDetails.getData();
            if (goodsDetailsData.getType()==0||goodsDetailsData.getType()==1||goodsDetailsData.getType()==3) {
                presenter.loadOrder(goodsDetailsData.getGoods_id());
            } else {
                EquityExpressInfoActivity.launch(this, goodsDetailsData.getGoods_id());
            }
        }
    }
    public static void launch(Context context, int goodsId) {
        Intent intent = new Intent(context, EquityGoodsDetailsActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Receives messages on this activity's handler and ignores them once the activity is
     * finishing. 3009 starts the key-info request, 3011 orders with the token carried in an
     * AuthToken, and 3010 and 3012 both show the message string they carry.
     */
    public void handleMessage(Message msg) {
        if (isFinishing())
            return;
        switch (msg.what) {
            case 3009:
                resetToolbarFocus();
                break;
            case 3010:
                showError((String) msg.obj);
                break;
            case 3011:
                order(((AuthToken) msg.obj).getToken());
                break;
            case 3012:
                showError((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
