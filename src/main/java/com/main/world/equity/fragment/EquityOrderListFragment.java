/*
 * Shows a paged list of equity orders of one type and lets the user exchange an order after a
 * safe-key check. Orders come from an EquityPresenter into OrderListAdapter. The fragment gets
 * that presenter through OrderListViewCallback. Pull-to-refresh and scroll-to-end both call
 * getOrderList, each with its own offset. Confirming an item stores it in selectedOrder and walks
 * a chain of checks: key version (getVersionResult), then the password check via SafePwdChecker
 * posting to handler, then the key status request, then an optional fingerprint or secret-key
 * screen. The chain ends in handleExchange, which routes on the stored order's exchange type code,
 * so exchangeOrder must run before any path reaches it.
 */
package com.main.world.equity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.CustomTipDialog;
import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.lixian.DiskOfflineTaskAddActivity;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.model.AuthToken;
import com.main.life.diary.util.SafeKeyHelper;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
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
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.equity.adapter.OrderListAdapter;
import com.main.world.equity.bean.OrderListModel.DataBean.ListBean;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.job.utils.RvLoadMoreListener;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * Implements VersionView so that SafeKeySettingPresenter.loadSafeKeyVersion reports back through
 * getVersionResult.
 */
public class EquityOrderListFragment extends BaseFragment implements VersionView {

    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.text)
    TextView emptyText;

    OrderListAdapter adapter;

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;

    /**
     * Stays 1 only when the fragment has no arguments; with arguments but no "order_type" key,
     * Bundle.getInt gives 0.
     */
    int orderType = 1;
    /**
     * Counts pages, not items: load-more multiplies it by pageSize to get the start index.
     */
    int offset = 0;
    int pageSize = 50;
    /**
     * Set by reloadOrders and cleared by OrderListViewCallback on a result or error; while true,
     * the next result replaces the list instead of being appended.
     */
    boolean isRefreshing;
    /**
     * Assigned only by OrderListViewCallback.bindPresenter; this class never sets it itself.
     */
    EquityPresenter presenter;

    /**
     * Handed to SafePwdChecker; its messages come back through FragmentMessageHandler to
     * handleMessage.
     */
    private Handler handler = new FragmentMessageHandler(this);
    private SafeKeyPresenterImpl safeKeyPresenter;
    /**
     * Receives SafeKeyPresenterImpl results; a successful old-password check leads on to
     * loadSafeKeyVersion.
     */
    private SafeKeyPresenter secretKeyCallback = new OrderListSafeKeyWrapper(this);
    SafeKeySettingPresenter securityKeyHelper;
    private FingerprintDialog secretKeyDialog;
    /**
     * Cached from getVersionResult and passed on to the fingerprint dialog's startVerification.
     */
    private boolean hasSafeKey;
    private boolean needPassword;
    private SafePwdChecker checkPresenter;
    /**
     * The order being exchanged; set in exchangeOrder and read by handleExchange on every exchange
     * path.
     */
    private ListBean selectedOrder;


    /**
     * Passed to EquityPresenterImpl; it writes results into this fragment's adapter, presenter and
     * refresh fields.
     */
    EquityView orderListCallback = new OrderListViewCallback(this);

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_order_list_layout;
    }

    /**
     * Stores the order type under "order_type", which onActivityCreated reads back.
     */
    public static EquityOrderListFragment newInstance(int orderType) {
        EquityOrderListFragment fragment = new EquityOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getInt("order_type");
        }
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(getContext(), orderType);
        // A tap on an order opens the confirm dialog rather than exchanging at once.
        adapter.setClickListener(this::showExchangeConfirm);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: on the second load-more, offset becomes 2 and the request asks for
                // items from 100, 50 at a time.
                offset++;
                presenter.getOrderList(orderType, offset * pageSize, pageSize);
            }
        });

        emptyText.setText(R.string.no_related_content);
        refreshLayout.setOnRefreshListener(this::reloadOrders);
        // The constructed presenter is not kept here; presenter is filled only if
        // OrderListViewCallback.bindPresenter is called with it, and the getOrderList call below
        // needs that.
        new EquityPresenterImpl(this.orderListCallback, new FallbackEquityRepository(new RemoteEquityRepository(getContext()), new UnsupportedEquityRepository(getContext())));
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(getContext()));
        safeKeyPresenter = new SafeKeyPresenterImpl(secretKeyCallback, userApi);
        this.securityKeyHelper = new SafeKeySettingPresenter(getContext(), this);
        checkPresenter = new SafePwdChecker(getContext(), handler);

        // The first page starts at item 0 with offset still 0.
        presenter.getOrderList(orderType, this.offset, this.pageSize);
    }

    private void showExchangeConfirm(ListBean data) {
        new CustomTipDialogBuilder(getContext()).setTitle(String.format(getString(R.string.confirm_exchange_tip), data.getGoods_name()))
                .setConfirmButton(getString(R.string.ok), (dialog) -> exchangeOrder(data, dialog))
                .setCancelButton(getString(R.string.cancel), null)
                .show();
    }

    private void exchangeOrder(ListBean data, CustomTipDialog dialog) {
        // The dialog is closed first so it does not stay open on the early returns below.
        dialog.dismiss();
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // Remembered before any check starts because the asynchronous callbacks only reach
        // handleExchange, which reads this field.
        selectedOrder = data;
        boolean hasPwd = DiskApplication.getInstance().getAccount().isBindMobile();

        // Accounts with a bound mobile go straight to the key version check; others first pass
        // checkOldPassword, whose success result also calls loadSafeKeyVersion.
        if (hasPwd) {
            showLoading12();
            securityKeyHelper.loadSafeKeyVersion();
            return;
        }
        // With no user model the method returns without any message or loading indicator.
        if (AccountManager2.getUserModel() == null) {
            return;
        }
        showLoading12();
        safeKeyPresenter.checkOldPassword();

    }

    @Override
    public void getVersionResult(boolean state, boolean needPassword, boolean hasSafeKey) {
        this.needPassword = needPassword;
        this.hasSafeKey = hasSafeKey;
        hideLoading();
        if (state) {
            if (hasSafeKey) {

                if (!needPassword) {
                    // No password is needed, so SafePasswordActivity is opened with the account's
                    // mobile and this flow stops here.
                    SafePasswordActivity.launch(getContext(), needPassword, hasSafeKey, null, DiskApplication.getInstance().getAccount().getMobile());
                } else {
                    Logger.debug("getVersionResult: " + needPassword + " " + hasSafeKey);
                    // SafePwdChecker reports through handler; message 3009 continues with
                    // checkSafeKeyStatus.
                    checkPresenter.check();
                }


            } else {
                // The user has no safe key yet, so only a hint dialog is shown and the exchange
                // does not proceed.
                SafeKeyHelper.getInstance().showMessageDialog(getActivity(), getString(R.string.vip_set_safe_key_tip));
            }
        } else {
            ToastUtils.showNetworkError(getContext());

        }
    }

    /**
     * Resets paging to the first page and flags the result to replace the current items.
     */
    private void reloadOrders() {
        offset = 0;
        isRefreshing = true;
        presenter.getOrderList(orderType, offset, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter may still be null if no presenter was ever bound.
        if (presenter != null) {
            presenter.release();
        }
    }

    //-----------------------保险箱部分--------------------------
    private void checkSafeKeyStatus() {
        String serviceName = "vip_service";
        Logger.debug("checkSafeKeyOpenStatus====");
        try {
            // Only exceptions thrown while building or subscribing are caught here; the
            // subscription handles just the success value.
            SafeKeyHelper.getInstance().requestKeyInfo(getContext(), serviceName).subscribe(this::onSafeKeyStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * state false shows the network-error toast; otherwise the lock flag is applied and the user
     * is either asked to verify or goes straight to the exchange with the general token.
     */
    private void onSafeKeyStatus(PermissionSettings s) {

        Logger.debug("CheckSecurityKeyUtils====" + s.isState() + " safeKeyOpenStatus.isNeedPwd():" + s.getNotifyOnLogin());

        if (s.isState()) {
            AppLockManager.getInstance().setLockEnabled(s.getLockEnabled());
            if (s.getNotifyOnLogin()) {
                showSecretKeyDialog().startVerification(needPassword, hasSafeKey);
            } else {
                handleExchange(SettingUtil.getInstance2().getGeneralToken());
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * Clears any earlier dialog before making a new one and returns it so the caller can start
     * verification.
     */
    private FingerprintDialog showSecretKeyDialog() {
        if (secretKeyDialog != null) {
            secretKeyDialog.clear();
        }
        secretKeyDialog = new FingerprintDialog(getContext(), new FingerprintCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onCancel() {
                // Cancelling fingerprint falls back to the secret-key screen; its listener
                // continues the exchange only when it reports success.
                try {
                    new ValidateSecretLauncher(getContext())
                            .setSelfMobile(DiskApplication.getInstance().getAccount().getMobile())
                            .setModel(5)
                            .setGetGeneralTokenListener((state, msg, token) -> handleResult(state, msg, token))
                            .launch(ValidateSecretKeyActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResult(boolean b, String s, String s1) {
                if (b) {
                    handleExchange(s1);
                }
            }

            @Override
            public void onFallback() {

            }

            @Override
            public void onSuccess(String data) {
                // A successful fingerprint check passes its result string to handleExchange as the
                // token.
                handleExchange((String) data);
            }

        });
        return secretKeyDialog;
    }

    private void showToast(String data) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(data)) {
            ToastUtils.show(getContext(), (String) data, 2);
        }
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached or its activity is finishing are
        // dropped.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // 3009 starts the key status request, 3010 and 3012 show their string payload, 3011
        // carries an AuthToken whose token goes to handleExchange; other codes are ignored.
        switch (msg.what) {
            case 3009:
                checkSafeKeyStatus();
                break;
            case 3010:
                showToast((String) msg.obj);
                break;
            case 3011:
                AuthToken t1 = (AuthToken) msg.obj;
                handleExchange(t1.getToken());
                break;
            case 3012:
                showToast((String) msg.obj);
                break;


        }
    }

    public String getDiskRootName() {
        return DiskApplication.getInstance().getString(R.string.file);
    }

    public void chooseDownloadPath() {
        // With fewer than two storage volumes, the in-app file chooser opens on the first volume,
        // or on "" when none exist; otherwise SettingDownLoadPathActivity is opened to pick among
        // several.
        if (CommonUtils.getStorageVolumes().size() < 2) {
            ArrayList<String> sdcardList = CommonUtils.getStorageVolumes();
            new FileChooseIntentBuilder(getActivity())
                    .setViewType(3)
                    .setTag(FragmentUtils.getSignature(this))
                    .setMultiSelect(false)
                    .setShowFolders(true)
                    .setLocalParams(UploadTarget.DISK, getCid(), getAid(), sdcardList.size() > 0 ? sdcardList.get(0) : "")
                    .start();
        } else {
            Intent intent = new Intent(getActivity().getBaseContext(), SettingDownLoadPathActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isChooseMultipleSdcard", true);
            intent.putExtra("target", UploadTarget.DISK);
            intent.putExtra("cid", getCid());
            intent.putExtra("aid", getAid());
            intent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
            intent.putExtra("upload_path", getDiskRootName());
            this.startActivity(intent);
        }
    }

    /**
     * Fixed value passed as the cid extra and chooser parameter in chooseDownloadPath.
     */
    public String getCid() {
        return "0";
    }

    public String getAid() {
        return "1";
    }

    final void handleExchange(String token) {
        // Needs selectedOrder to be set; the token is not read by any branch, and a code not
        // listed here does nothing.
        switch (selectedOrder.getExchange_type_code()) {
            case "sqcode":

                String url = "https://q.vendor.example/mapp/?c=payment&m=main";
                // When isFeatureDisabledTwo is true, the host in the payment URL is swapped before
                // "&show_code=0" is appended.
                if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
                    url=url.replaceAll("vendor.example","vendor-rc.example");
                }

                CreateCircleWebActivity.launch(getContext(), url + "&show_code=0", 0);
                break;
            case "lixianquota3"://离线下载
                DiskOfflineTaskAddActivity.launch(getActivity(), null);
                break;
            case "bigfileup1"://大文件上传
                chooseDownloadPath();
                break;
            case "fileplay"://文件播放
            case "fileonziponline"://在线解压
                FileListActivity.launch(getContext(), true);
                break;
            case "bigfilelixianquota1":
                DiskOfflineTaskAddActivity.launch(getActivity(), null);
                break;
            case "jhcs50":
                new ShareIntentBuilder(getContext()).setTargetClass(HomePostActivity.class).start();
                break;

        }
    }

}
