/*
 * Shows one redeemed equity order and lets the user use what it grants. onCreate reads the order
 * id and builds a presenter whose result comes back through EquityOrderDetailCallback into
 * showOrderDetail, which fills the banner, dates, state icon and delivery list. Tapping the
 * exchange button starts a verification chain: onHomeClicked, then getVersionResult, then the
 * password checker messages in handleMessage, then the safe-key status lookup and, when required,
 * a fingerprint dialog. Each successful branch ends in handleExchangeType, which opens the screen
 * for the goods' exchange type code, so orderDetail must already be loaded by then.
 */
package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.library.banner.BannerLayout;
import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.lixian.DiskOfflineTaskAddActivity;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.model.AuthToken;
import com.main.life.diary.util.SafeKeyHelper;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.equity.adapter.EquityDeliveryListAdapter;
import com.main.world.equity.adapter.GoodsDetailBannerAdapter;
import com.main.world.equity.bean.OrderDetailModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.equity.dialog.GoodsDescDialog;
import com.main.world.equity.dialog.GoodsExchangeDescDialog;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VersionView so that the SafeKeySettingPresenter built with this activity can hand the
 * version check result to getVersionResult.
 */
public class EquityOrderDetailActivity extends BaseActivity implements VersionView {

    /**
     * Intent extra key for the order id; launch writes it, and onCreate reads it with 0 as the
     * default.
     */
    public static final String ORDER_ID = "order_id";

    @BindView(R.id.img_banner)
    BannerLayout imgBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_use_state)
    ImageView ivUseState;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_exchange_limit)
    TextView tvExchangeLimit;
    @BindView(R.id.btn_exchange)
    LinearLayout btnExchange;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_expired)
    TextView tvExpired;
    @BindView(R.id.express_list)
    RecyclerView expressList;
    @BindView(R.id.express_info_layout)
    LinearLayout expressInfoLayout;
    @BindView(R.id.layout_summary)
    LinearLayout layoutSummary;
    @BindView(R.id.layout_use_desc)
    LinearLayout layoutUseDesc;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.tv_banner_index)
    TextView tvBannerIndex;

    //实物配送列表适配器
    private EquityDeliveryListAdapter deliveryAdapter;
    private GoodsDetailBannerAdapter bannerAdapter;

    /**
     * Not assigned in this class itself; EquityOrderDetailCallback.bindPresenter fills it, and
     * both onCreate and onDestroy depend on that.
     */
    EquityPresenter presenter;
    private int orderId;
    /**
     * Set by showOrderDetail; handleExchangeType reads the exchange type code from it.
     */
    private OrderDetailModel orderDetail;

    /**
     * Holds only the latest dialog; createSafeKeyHelper clears the previous one before replacing
     * it.
     */
    private FingerprintDialog safeKeyDialog;
    private SafePwdChecker passwordHelper;
    /**
     * vipEnabled and safeKeyEnabled are cached by getVersionResult and passed to startVerification
     * in onSafeKeyStatus.
     */
    private boolean vipEnabled;
    private boolean safeKeyEnabled;
    private Handler handler = new EquityOrderDetailHandler(this);

    private SafeKeyPresenter safeKeyCallback = new EquitySafeKeyCallback(this);

    /**
     * Fills the page from a loaded order and makes layoutContent visible only at the end. Both
     * image lists are trimmed the same way: if there is more than one image, the first is dropped,
     * and then at most three are kept. For example, five images become images 2 to 4, while a
     * single image is kept. The removals change the model's own lists.
     */
    void showOrderDetail(OrderDetailModel detail) {
        this.orderDetail = detail;
        OrderDetailModel.DataBean data = orderDetail.getData();
        OrderDetailModel.DataBean.GoodsBean goodsBean = data.getGoods();
        List<String> thumbImgs = goodsBean.getImages_data().getThumb_imgs();
        List<String> imgs = goodsBean.getImages_data().getImgs();
        if (thumbImgs.size() > 1) {
            thumbImgs.remove(0);
        }
        if (imgs.size() > 1) {
            imgs.remove(0);
        }
        if (thumbImgs.size() > 3) {
            thumbImgs = thumbImgs.subList(0, 3);
        }
        if (imgs.size() > 3) {
            imgs = imgs.subList(0, 3);
        }
        // The counter appears only when there is more than one image and starts at 1, for example
        // 1/3; onBannerPageChanged keeps it updated.
        bannerAdapter = new GoodsDetailBannerAdapter(this, thumbImgs, imgs);
        imgBanner.setAdapter(bannerAdapter);
        if (thumbImgs.size() > 1) {
            tvBannerIndex.setVisibility(View.VISIBLE);
            tvBannerIndex.setText("1/" + thumbImgs.size());
        }
        imgBanner.a((pos, total) -> onBannerPageChanged(pos, total));
        imgBanner.setAutoPlaying(true);
        imgBanner.setCyclePlay(true);
        // getType picks the layout: 1 is a usable privilege, 3 is a coupon, and any other value is
        // a delivered item. Model times are in seconds and are multiplied by 1000L to get
        // milliseconds.
        if (goodsBean.getType() == 1) {
            // These two codes get no exchange button and show the use time instead of the expiry.
            if ("space20G".equals(goodsBean.getExchange_type_code()) || "privilege3d".equals(goodsBean.getExchange_type_code())) {
                btnExchange.setVisibility(View.GONE);
                tvExpired.setText(String.format(getString(R.string.goods_use_date),
                        DateTimeUtils.formatDateTimeWithResource(this, data.getGoods_use_time() * 1000L)));
            } else {
                tvExpired.setText(String.format(getString(R.string.goods_expiration_date),
                        DateTimeUtils.formatDateTimeWithResource(this, data.getGoods_expire() * 1000L)));
                btnExchange.setVisibility(View.VISIBLE);
                btnExchange.setOnClickListener(view -> onHomeClicked(view));
            }
        } else if (goodsBean.getType() == 3) {
            tvCoupon.setVisibility(View.VISIBLE);
            // Assumes there is at least one coupon; only the first one is shown.
            tvCoupon.setText((CharSequence) data.getCoupons().get(0));
            tvExpired.setText(String.format(getString(R.string.goods_exchange_date),
                    DateTimeUtils.formatDateTimeWithResource(this, data.getAdd_time() * 1000L)));
        } else {
            tvExpired.setText(String.format(getString(R.string.goods_exchange_date),
                    DateTimeUtils.formatDateTimeWithResource(this, data.getAdd_time() * 1000L)));
            // A nonzero delivery status builds the tracking list from the delivery progress.
            if (data.getDelivery_status() != 0) {
                expressInfoLayout.setVisibility(View.VISIBLE);
                deliveryAdapter = new EquityDeliveryListAdapter(this);
                expressList.setLayoutManager(new LinearLayoutManager(this));
                expressList.setAdapter(deliveryAdapter);
                deliveryAdapter.setData(data.getDelivery_progress());
            }
        }
        // The state checks below run after the type branch and override it: an expired item loses
        // its button and gets red date text.
        if (data.getIs_expire() == 1) {//已过期
            ivUseState.setImageResource(R.drawable.rights_goods_expired);
            btnExchange.setVisibility(View.GONE);
            tvExpired.setTextColor(getResources().getColor(R.color.red_ff4b30));
        }
        // Used items with goods_type 1 or 3 switch to the use date. Because this runs after the
        // expiry check, an item that is both expired and used shows the used icon with the use
        // date in red.
        if (data.getGoods_use_time() != 0) {//已使用
            if (data.getGoods_type() == 1 || data.getGoods_type() == 3) {
                ivUseState.setImageResource(R.drawable.rights_goods_used);
                tvExpired.setText(String.format(getString(R.string.goods_use_date),
                        DateTimeUtils.formatDateTimeWithResource(this, data.getGoods_use_time() * 1000L)));
                btnExchange.setVisibility(View.GONE);
            }
        }
        // Status 100 with goods_type 2 or 4 shows the signed icon, which replaces the expired
        // icon.
        if (data.getDelivery_status() == 100) {//已签收
            if (data.getGoods_type() == 2 || data.getGoods_type() == 4) {
                ivUseState.setImageResource(R.drawable.rights_goods_sign);
            }
        }
        tvName.setText(data.getGoods_name());
        tvDesc.setText(goodsBean.getDesc());
        layoutSummary.setOnClickListener(v -> showGoodsDesc(goodsBean, v));
        layoutUseDesc.setOnClickListener(v -> showExchangeDesc(goodsBean, v));
        layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * pos is zero-based, so page 0 of 3 reads 1/3.
     */
    private void onBannerPageChanged(int pos, int total) {
        if (isFinishing()) {
            return;
        }
        if (total > 1) {
            tvBannerIndex.setVisibility(View.VISIBLE);
            tvBannerIndex.setText((pos + 1) + "/" + total);
        }
    }

    /**
     * Both branches lead to loadSafeKeyVersion. With a bound mobile it is called directly.
     * Otherwise it is called after checkOldPassword succeeds, through
     * EquitySafeKeyCallback.showOldPasswordResult. The progress shown here is hidden in
     * getVersionResult. Without a network only a toast appears, and without a user model the tap
     * is ignored.
     */
    private void onHomeClicked(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            showProgressLoading();
            safeKeyChecker.loadSafeKeyVersion();
        } else {
            if (AccountManager2.getUserModel() == null) {
                return;
            }
            showProgressLoading();
            safeKeyPresenter.checkOldPassword();
        }
    }

    private void showGoodsDesc(OrderDetailModel.DataBean.GoodsBean bean, View v) {
        new GoodsDescDialog(this, bean);
    }

    private void showExchangeDesc(OrderDetailModel.DataBean.GoodsBean bean, View v) {
        new GoodsExchangeDescDialog(this, bean.getExchange_desc());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_detail_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra(ORDER_ID, 0);
        // The presenter instance is not stored here; loadOrderDetail below relies on the presenter
        // field having been set through orderCallback.
        new EquityPresenterImpl(orderCallback, new FallbackEquityRepository(new RemoteEquityRepository(this), new UnsupportedEquityRepository(this)));
        this.safeKeyPresenter = new SafeKeyPresenterImpl(safeKeyCallback, new ForwardingUserApi(new UserApiImpl(this)));
        safeKeyChecker = new SafeKeySettingPresenter(this);
        passwordHelper = new SafePwdChecker(this, handler);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundResource(R.drawable.transparent);
    }

    @Override
    protected void onDestroy() {
        // presenter is released only if the callback ever bound one.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The flags are cached before anything else. The checks then run in order: a failed request
     * shows a network error, a non-VIP account gets a tip dialog, and a VIP without a safe key is
     * sent to set one up. Only when both are enabled does SafePwdChecker.check continue the chain.
     */
    @Override
    public void getVersionResult(boolean isSuccess, boolean safeKeyEnable, boolean vipEnable) {
        this.safeKeyEnabled = safeKeyEnable;
        this.vipEnabled = vipEnable;
        hideProgressLoading();
        if (!isSuccess) {
            ToastUtils.showNetworkError(this);
        } else if (!vipEnable) {
            SafeKeyHelper.getInstance().showMessageDialog(EquityOrderDetailActivity.this,
                    getString(R.string.vip_set_safe_key_tip));
        } else if (!safeKeyEnable) {
            SafePasswordActivity.launch(EquityOrderDetailActivity.this, safeKeyEnable, vipEnable, null,
                    DiskApplication.getInstance().getAccount().getMobile());
        } else {
            Logger.debug("getVersionResult: " + safeKeyEnable + " " + vipEnabled);
            passwordHelper.check();
        }
    }

    /**
     * This is a field initializer, so the callback exists before onCreate passes it to the
     * presenter.
     */
    EquityView orderCallback = new EquityOrderDetailCallback(this);

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context, so
     * it is added only in that case.
     */
    public static void launch(Context context, int orderId) {
        Intent intent = new Intent(context, EquityOrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Any exception thrown while requesting or subscribing is printed, and the exchange flow stops
     * there.
     */
    private void checkSafeKeyOpenStatus() {
        Logger.debug("checkSafeKeyOpenStatus====");
        try {
            SafeKeyHelper.getInstance().requestKeyInfo(this, "vip_service").subscribe(settings -> onSafeKeyStatus(settings));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the state is true, the app lock setting is applied, and then either the fingerprint
     * dialog verifies the user or the exchange runs at once with the stored general token. When
     * the state is false, a network error is shown.
     */
    private void onSafeKeyStatus(PermissionSettings safeKeyOpenStatus) {
        Logger.debug("CheckSecurityKeyUtils====" + safeKeyOpenStatus.isState() + " safeKeyOpenStatus.isNeedPwd():" + safeKeyOpenStatus.getNotifyOnLogin());
        if (safeKeyOpenStatus.isState()) {
            AppLockManager.getInstance().setLockEnabled(safeKeyOpenStatus.getLockEnabled());

            // 设置弹密码
            if (safeKeyOpenStatus.getNotifyOnLogin()) {
                createSafeKeyHelper().startVerification(safeKeyEnabled, vipEnabled);
            } else {
                handleExchangeType(SettingUtil.getInstance().getGeneralToken());
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Null or empty messages are dropped rather than showing a blank toast.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg, 2);
        }
    }


    /**
     * 3009 continues to the safe-key status check, and 3011 carries an AuthToken whose token runs
     * the exchange. 3010 and 3012 show their string payload as a toast. Other codes, and any
     * message that arrives after the activity starts finishing, are ignored.
     */
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 3009:
                checkSafeKeyOpenStatus();
                break;
            case 3010:
                showToast((String) msg.obj);
                break;
            case 3011:
                AuthToken authToken = (AuthToken) msg.obj;
                handleExchangeType(authToken.getToken());
                break;
            case 3012:
                showToast((String) msg.obj);
                break;
        }
    }

    /**
     * Fixed folder values that handleUpload passes to both upload screens.
     */
    public String getCurrentCid() {
        return "0";
    }

    public String getCurrentAid() {
        return "1";
    }

    public String getCurrentDirName() {
        return DiskApplication.getInstance().getString(R.string.file);
    }

    /**
     * With fewer than two storage volumes, a single-select chooser opens on the first volume, or
     * on an empty path if none is reported. With two or more, the user first picks a card in
     * SettingDownLoadPathActivity. That intent uses the base context, so it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void handleUpload() {
        if (CommonUtils.getStorageVolumes().size() < 2) {
            ArrayList<String> list = CommonUtils.getStorageVolumes();
            new FileChooseIntentBuilder(this)
                    .setViewType(3)
                    .setTag(FragmentUtils.getSignature(this))
                    .setMultiSelect(false)
                    .setShowFolders(true)
                    .setLocalParams(UploadTarget.DISK, getCurrentCid(), this.getCurrentAid(), list.size() > 0 ? list.get(0) : "")
                    .start();
        } else {
            Intent selectIntent = new Intent(getBaseContext(), SettingDownLoadPathActivity.class);
            selectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            selectIntent.putExtra("isChooseMultipleSdcard", true);
            selectIntent.putExtra("target", UploadTarget.DISK);
            selectIntent.putExtra("cid", getCurrentCid());
            selectIntent.putExtra("aid", getCurrentAid());
            selectIntent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
            selectIntent.putExtra("upload_path", getCurrentDirName());
            startActivity(selectIntent);
        }
    }

    /**
     * Codes that match no case do nothing. The code must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    void handleExchangeType(String generalToken) {
        switch (orderDetail.getData().getGoods().getExchange_type_code()) {
            case "lixianquota3":   // 离线
            case "bigfilelixianquota1":   // 离线
                DiskOfflineTaskAddActivity.launch(this, null);
                break;

            case "bigfileup1": // 上传
                handleUpload();
                break;

            case "fileplay": // 在线播放
            case "fileonziponline": // 压缩包在线解压
                FileListActivity.launch(this, true);
                break;
            case "jhcs50":   // 论坛
                new ShareIntentBuilder(this).setTargetClass(HomePostActivity.class).start();
                break;
            case "sqcode":   // 授权码
                // In a test environment the host is swapped before show_code=0 is appended.
                String baseUrl = SettingUtil.getInstance().isTestEnvironment() ?
                        "https://q.portal.example/mapp/?c=payment&m=main".replaceAll("portal.example", "portalrc.example") : "https://q.portal.example/mapp/?c=payment&m=main";
                CreateCircleWebActivity.launch(EquityOrderDetailActivity.this,
                        baseUrl + "&show_code=0", 0);
                break;
        }
    }

    /**
     * safeKeyPresenter runs the old-password check for accounts without a bound mobile.
     * safeKeyChecker is also called from EquitySafeKeyCallback.
     */
    private SafeKeyPresenterImpl safeKeyPresenter;
    SafeKeySettingPresenter safeKeyChecker;

    /**
     * At most one dialog is active, and each new one reports to ExchangeFingerprintCallback.
     */
    private FingerprintDialog createSafeKeyHelper() {
        if (safeKeyDialog != null) {
            safeKeyDialog.clear();
        }
        safeKeyDialog = new FingerprintDialog(this, new ExchangeFingerprintCallback(this));
        return safeKeyDialog;
    }
}
