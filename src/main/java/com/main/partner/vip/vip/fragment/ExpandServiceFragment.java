/*
 * Fragment for the VIP service page: it lists the user's VIP card, space and coin balances, opens
 * the purchase dialog, and runs each purchase through a safe-key check. An open* method records
 * the chosen route in payChannel and asks payHelper to check the safe key. The answer comes back
 * through getVersionResult, which either prompts for a safe key or password or starts
 * verification; openPayPage branches on payChannel to pick the destination. Activity results chain
 * the card list to the mobile check, and the mobile validation back to openPayPage. EventBus
 * events reload the list, user info or renewal data, and onDestroy releases subscriptions, the bus
 * and the receiver.
 */
package com.main.partner.vip.vip.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ClickUtils;
import com.main.disk.file.uidisk.event.ShowVipDialogEvent;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.activity.BindMobileActivity;
import com.main.partner.user2.activity.ForeverVipActivity;
import com.main.partner.user.configration.activity.MobileBindValidateActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.helper.PaymentHelper;
import com.main.partner.user.configration.model.SecurityConfig;
import com.main.partner.user.configration.mvp.view.SafeKeyView;
import com.main.partner.vip.vip.activity.ContinuousManageActivity;
import com.main.partner.vip.vip.activity.VipCoinActivity;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.VipItemModel;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.oblefen.androidclient.UI.event.VipInfoChangedEvent;
import com.oblefen.androidclient.config.host.HostConfig;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class ExpandServiceFragment extends BaseFragment implements SafeKeyView, ExpandServiceDialogFragment.OnMoreClickListener {

    @BindView(R.id.tv_vip_count)
    TextView mVipCount;
    @BindView(R.id.iv_vip_bg)
    ImageView mIvVipBg;
    @BindView(R.id.ex_cap_vip_expire)
    TextView mVipExpireTv;
    @BindView(R.id.btn_open_vip)
    TextView mBtnVip;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_forever_layout)
    View mLlForeverLayout;
    @BindView(R.id.payment_continue)
    View paymentContinue;

    com.main.partner.user.sync.SyncHelper syncHelper;

    /**
     * Both come from the fragment arguments and are only handed on to the purchase dialog; vipType
     * defaults to 1.
     */
    String payFrom;
    int vipType;
    private PaymentHelper paymentHelper;
    private com.main.partner.settings.helper.SettingsHelper settingsHelper;
    private com.main.partner.vip.vip.adapter.VipServiceAdapter vipAdapter;
    private Handler handler;
    private com.main.partner.user.model.Account userInfo;
    private com.main.partner.user.user.manager.UserInfoManager userDataManager;
    private int vipCoins;
    private String serviceUrl;
    private MonthlyRenewModel renewModel;
    private com.main.partner.vip.vip.contract.RenewContract.Presenter vipPresenter;
    private com.main.partner.vip.vip.contract.RenewContract.View renewView;
    BroadcastReceiver receiver;
    private ExpandServiceDialogFragment serviceDialog;
    private boolean shouldRenew;
    private com.main.partner.user.configration.mvp.presenter.SafeKeyPresenter payHelper;

    /**
     * Route set by the last open* call: 0 space, 1 VIP card, 2 forever VIP, 3 payment center.
     * openPayPage branches on it.
     */
    int payChannel;
    public static String VIP_PRIVILEGE_URL = "https://member.portal.example/?ct=index&ac=privilege";
    rx.subscriptions.CompositeSubscription subscription;

    @OnClick(R.id.btn_look)
    void onClickLookVip() {
        openForeverVip();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expand_vip_service;
    }

    @Override
    public void getVersionResult(boolean result, boolean hasPwd, boolean hasSafePwd) {
        // Receives the result of the safe-key check started by an open* method; the progress shown
        // there is hidden first.
        hideProgress();
        if (result) {
            // The checks run in order. Without a safe key only a message is shown; with a safe key
            // but no password the password screen opens; only with both does verification start.
            if (!hasSafePwd) {
                com.main.life.diary.util.SafeKeyHelper.getInstance().showMessageDialog(getActivity(), getString(R.string.vip_set_safe_key_tip));
            } else if (!hasPwd) {
                SafePasswordActivity.launch(getContext(), hasPwd, hasSafePwd, null, DiskApplication.getInstance().getAccount().getMobile());
            } else {
                paymentHelper.startVerify();
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    @Override
    public void onMoreClick() {
        SignInWebActivity.launch(getContext(), VIP_PRIVILEGE_URL);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.register(this);

        // When offline, the method returns before any helper, view or adapter is set up.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // initArgs runs first because it loads userInfo, which initViews reads; settingsHelper is
        // created in initViews, so it is used only after that.
        initArgs(savedInstanceState);
        initPaymentClick();
        initViews();
        loadData();
        settingsHelper.requestSettings(getContext());
    }

    private void initViews() {
        paymentHelper = new PaymentHelper(getContext(), handler);
        userDataManager = new com.main.partner.user.user.manager.UserInfoManager(getContext(), handler);
        settingsHelper = new com.main.partner.settings.helper.SettingsHelper(handler);
        IntentFilter filter = new IntentFilter("com.melverel.androidclient.username.pic.gender.changed");
        getActivity().registerReceiver(receiver, filter);
        vipAdapter = new com.main.partner.vip.vip.adapter.VipServiceAdapter(getContext());
        vipAdapter.setOnItemClickListener(new com.main.partner.vip.vip.adapter.VipServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VipItemModel vip) {
                // Item types match those built in loadVipList: 2 space, 1 VIP card, 4 coins. Any
                // other type is ignored.
                switch (vip.getType()) {
                    case 2:
                        openSpaceVip();
                        break;
                    case 1:
                        openVipCard();
                        break;
                    case 4:
                        VipCoinActivity.launch(getContext(), 0);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(vipAdapter);
        mRecyclerView.addItemDecoration(new com.main.partner.device.widget.LineItemDecoration(getContext(), 1,
                androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), 15.0F), ContextCompat.getColor(getContext(), R.color.divider_color)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A default SecurityConfig is put in place when the application has none.
        if (DiskApplication.getInstance().getSecurityConfig() == null) {
            DiskApplication.getInstance().setSecurityConfig(new SecurityConfig());
        }
        if (userInfo != null && userInfo.isForeverVip()) {
            VIP_PRIVILEGE_URL += "&is_forever=1";
            serviceUrl += "?is_forever=1";
        }

        com.main.partner.vip.vip.data.RenewRepository repository = new com.main.partner.vip.vip.data.RenewRepository(getContext());
        vipPresenter = new com.main.partner.vip.vip.mvp.presenter.RenewPresenterImpl(renewView, repository);

        payHelper = new com.main.partner.user.configration.mvp.presenter.SafeKeyPresenterImpl(getContext());


    }

    private void initPaymentClick() {
        com.main.common.utils.click.ViewClickUtils.setOnThrottleClick(paymentContinue, v -> {
            // Taps are throttled. Nothing happens until both the account and the renewal model are
            // known, and the model gets the current VIP expiry before the renewal screen opens.
            if (userInfo != null && renewModel != null) {
                renewModel.setExpireTime(userInfo.getVipExpireTime());
                ContinuousManageActivity.Companion.launch(getContext(), renewModel);
            }
        });
    }

    private void initArgs(Bundle savedInstanceState) {
        userInfo = DiskApplication.getInstance().getAccount();
        payFrom = getArguments().getString("payFrom");
        mBtnVip.setOnClickListener(v -> showVipDialog());

        vipType = getArguments().getInt("vipType", 1);
        // showPrompt opens the dialog only on a fresh start, not when state is restored, so
        // recreating the fragment does not show it again.
        if (getArguments().getBoolean("showPrompt", false) && savedInstanceState == null) {
            showVipDialog();
        }

        // The default openKeyDialog value of -1 matches no case and opens nothing.
        handleOpenKeyDialog(getArguments().getInt("openKeyDialog", -1));
    }

    private void loadVipList() {
        // Coin and VIP info are loaded together and combined into one list. The card row is added
        // only when the user has a card and its count is above 0, while the space and coin rows
        // are always added. vipCoins is updated as a side effect of combining.
        subscription.a(rx.Observable
                .a(settingsHelper.loadCoinInfo(getContext()), settingsHelper.loadVipInfo(getContext()), (coinInfo, vipInfo) -> {
                    List<VipItemModel> vipList = new ArrayList<>();
                    if (vipInfo.hasVipCard() && vipInfo.getVipCardCount() > 0) {
                        vipList.add(new VipItemModel(1, vipInfo.getVipCardCount(), getActivity()));
                    }
                    vipCoins = vipInfo.getCoinCount();
                    vipList.add(new VipItemModel(2, vipInfo.getSpaceCount(), getActivity()));
                    vipList.add(new VipItemModel(4, coinInfo.getBalance(), getActivity()));
                    return vipList;
                })

                .b(Schedulers.io())
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .d(vipList -> {
                    if (!vipList.isEmpty()) {
                        vipAdapter.setItems(vipList);
                    }
                }));
    }

    private boolean isExpiringSoon() {
        // Returns true only when the expiry lies more than 30 days (30 × 24 × 60 × 60 × 1000 =
        // 2,592,000,000 ms) after now; with no account it is false.
        return userInfo != null && userInfo.getVipExpireTime() - System.currentTimeMillis() > 30 * 24 * 60 * 60 * 1000L;
    }

    private void refreshRenewal() {
        if (vipPresenter != null) {
            vipPresenter.loadRenewInfo();
        }
    }

    private void showVipDialog() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }
        // && binds tighter than ||, so renewal is offered when an auto-renew model exists or
        // isExpiringSoon holds. For example, no renew model and an expiry 40 days away give true.
        shouldRenew = renewModel != null && renewModel.isAutoRenew() || isExpiringSoon();
        serviceDialog = ExpandServiceDialogFragment.newInstance(payFrom, vipType, shouldRenew);
        // Any exception from showing is printed and swallowed, which leaves serviceDialog set but
        // not shown.
        try {
            serviceDialog.show(getActivity().getFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(ShowVipDialogEvent event) {
        // The dialog is shown 500 ms later through the decor view's queue. By then the activity
        // may be finishing or a dialog may already be open, so both are checked again to avoid a
        // second copy.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity().isFinishing()) {
                    return;
                }

                if (serviceDialog != null && serviceDialog.isShowing()) {
                    return;
                }
                showVipDialog();
            }
        }, 500);

    }

    private void loadData() {
        showProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list, the forever layout and the renewal info are refreshed on every resume, so
        // changes made on screens opened from here show on return.
        loadVipList();
        updateForeverLayout();
        refreshRenewal();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (syncHelper != null) {
            syncHelper.pause();
        }

    }

    @Override
    public void onDestroy() {
        if (vipPresenter != null) {
            vipPresenter.detach();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (syncHelper != null) {
            syncHelper.release();
        }
        EventBusUtils.unregister(this);

        try {
            // unregisterReceiver throws if the receiver was never registered, as when setup was
            // skipped offline; the exception is printed and destruction continues.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void updateForeverLayout() {
        if (getActivity().isFinishing() || userInfo == null) {
            return;
        }
        // Once the activity is alive and the account is known, the forever block is always hidden.
        mLlForeverLayout.setVisibility(View.GONE);
    }

    private void handleOpenKeyDialog(int openKeyDialog) {
        // Values 0, 1 and 3 match payChannel routes; 2 and any other value do nothing.
        switch (openKeyDialog) {
            case 0:
                openSpaceVip();
                break;
            case 1:
                openVipCard();
                break;
            case 3:
                openPaymentCenter();
                break;
        }
    }

    public void openSpaceVip() {
        // Taps that ClickUtils flags as fast, with 1000 passed, are dropped before payChannel
        // changes.
        if (ClickUtils.isFastClick(1000)) return;
        payChannel = 0;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // A forever VIP goes straight to the safe-key check without the userInfo test; other users
        // need a loaded account and then take the same path.
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgress();
            payHelper.checkSafeKey();
            return;
        }
        if (userInfo == null) {
            return;
        }

        showProgress();
        payHelper.checkSafeKey();

    }

    public void openVipCard() {
        if (ClickUtils.isFastClick(1000)) return;
        payChannel = 1;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgress();
            payHelper.checkSafeKey();
            return;
        }
        if (userInfo == null) {
            return;
        }
        showProgress();
        payHelper.checkSafeKey();
    }

    public void openPaymentCenter() {
        if (ClickUtils.isFastClick(1000)) return;
        payChannel =3;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgress();
            payHelper.checkSafeKey();
            return;
        }
        if (userInfo == null) {
            return;
        }
        showProgress();
        payHelper.checkSafeKey();
    }

    public void openForeverVip() {
        // Unlike the other open* methods there is no fast-click guard, and a user with no mobile
        // on file is sent to mobile binding before the safe-key check.
        payChannel=2;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgress();
            payHelper.checkSafeKey();
            return;
        }
        if (userInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(userInfo.getMobile())) {
            checkBindMobile();
            return;
        }

        showProgress();
        payHelper.checkSafeKey();

    }


    public void openPayPage(String token) {
        // Routes 0 and 1 both open the card list with request code 0 and differ only in the type
        // extra, so onActivityResult treats them the same.
        if (payChannel==0) {
            Intent intent = new Intent(getContext(), VipCardListActivity.class);
            intent.putExtra("type_vip_space", "space");
            intent.putExtra("token",token);
            startActivityForResult(intent, 0);
        } else if (payChannel==1) {
            Intent intent = new Intent(getContext(), VipCardListActivity.class);
            intent.putExtra("type_vip_space", "vip");
            intent.putExtra("token",token);
            startActivityForResult(intent, 0);
        }
        else if (payChannel==2) {
            // The token is carried in the forever page address, and the activity starts in a new
            // task.
            String url ="https://member.portal.example/forever/info/?token="+token;
            Intent intent = new Intent(getContext(), ForeverVipActivity.class);
            intent.putExtra("show_share", false);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }else if(payChannel==3){
            String url="";
            if (HostConfig.getInstance().useAlternateHost()){
                url="https://circle.portal.example/mapp/?c=payment&m=main";
                url=url.replaceAll("","");
            }else{
                url="https://circle.portal.example/mapp/?c=payment&m=main";
            }
            // The token is appended to the payment page address as a query parameter.
            CreateCircleWebActivity.launch(getContext(), url+"&token="+token, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results chain the flow: OK from the card list (request 0) leads to the mobile check, and
        // OK from mobile validation (request 1) reopens the current route with an empty token.
        // Other codes and non-OK results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                openPayPage("");
            } else if (requestCode == 0) {
                checkBindMobile();
            }
        }
    }

    //检测是否绑定手机号
    private void checkBindMobile() {
        // If there is no account, or the account has no mobile, a toast is shown and the user is
        // sent to bind one; otherwise validation starts.
        String mobil = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            mobil = userInfo.getMobile();
        }
        if (TextUtils.isEmpty(mobil)) {
            ToastUtils.show(getContext(), getString(R.string.dynamic_password_bind_first));
            new BindMobileActivity.IntentBuilder(getContext()).
                    setTargetClass(BindMobileActivity.class).start();
        } else {
            bindMobileAndValidate(mobil);
        }
    }

    //根据手机号跳转验证页面
    private void bindMobileAndValidate(String mobile) {
        CountryCodes.CountryCode countryCode = getCountryCode();
        // The number is split only when a country key is stored; with no key, the code set by
        // getCountryCode is kept.
        if (!"".equals(countryCode.key)) {
            mobile = parseMobile(countryCode, mobile);
        }
        Intent intent = new Intent(getContext(), MobileBindValidateActivity.class);
        // Validation returns with request code 1, which onActivityResult turns into a call to
        // openPayPage.
        intent.putExtra("valid_type", 3);
        intent.putExtra("mobile", mobile);
        intent.putExtra("key_code", countryCode);
        startActivityForResult(intent, 1);
    }

    //获取国际电话国家区号
    protected CountryCodes.CountryCode getCountryCode() {
        CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
        String key = DiskApplication.getInstance().getAccount().getCountryKey();
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        countryCode.key = key;
        // An empty or missing key falls back to code 86; a non-empty key leaves the code at the
        // CountryCode default.
        if ("".equals(key)) {
            countryCode.code = 86;
        }
        return countryCode;
    }

    //解析手机号
    private String parseMobile(CountryCodes.CountryCode countryCode, String mobile) {
        String cutStr;
        // A prefix before the first hyphen becomes the country code: "852-12345678" gives code 852
        // and mobile "12345678". An empty or non-numeric prefix, as in "-123", makes parseInt
        // throw NumberFormatException. Without a hyphen the number is returned unchanged.
        if (mobile.contains("-")) {
            int i = mobile.indexOf("-");
            cutStr = mobile.substring(0, i);
            countryCode.code = Integer.parseInt(cutStr);
            mobile = mobile.substring(i + 1);
        }
        return mobile;
    }

    public void onEventMainThread(VipInfoChangedEvent event) {
        if (event != null) {
            loadVipList();
        }
    }

    public void onEventMainThread(com.main.partner.user.user.event.ForeverVipChangedEvent event) {
        if (event != null && event.changed) {
            // Only an event marked as changed refreshes the forever block.
            updateForeverLayout();
        }
    }

    public void onEventMainThread(com.main.partner.user.user.event.UserInfoChangedEvent event) {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // userDataManager is created in initViews, so before setup, or when setup was skipped
        // offline, the reload is skipped.
        if (userDataManager != null) {
            userDataManager.loadUserInfo();
        }

    }

    public void onEventMainThread(com.main.partner.vip.vip.event.RenewChangedEvent event) {
        if (event != null) {
            refreshUserInfo();
            refreshRenewal();
        }
    }

    public void onEventMainThread(com.main.partner.vip.vip.event.VipListChangedEvent event) {
        if (event != null) {
            // The list is not reloaded while the activity is finishing.
            if (getActivity().isFinishing()) {
                return;
            }
            loadVipList();
        }
    }

}
