/*
 * Shows the companion home page: the avatar, name, id and VIP badge from the current account, a
 * cover image handled by CompanionCoverPresenter, the sign-in button state and the number of
 * logged-in devices. Two presenters work side by side. The base fragment's presenter is created
 * through createPresenterImpl and drives the cover image via getImageView, while presenter4 is
 * built in onActivityCreated and reports back through the PrivacyPresenterView callbacks. onResume
 * and several bus events trigger reloads, and the entry rows open other screens, some only after a
 * network check. The fragment registers on the event bus in onActivityCreated and unregisters in
 * onDestroy, where it also releases presenter4.
 */
package com.main.partner.settings.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnLongClick;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import com.common.log.Logger;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.life.calendar.event.CalendarRedrawEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.device.activity.DevicesLoginManagerActivity;
import com.main.partner.job.activity.FindJobActivity;
import com.main.partner.settings.activity.CustomServiceActivity;
import com.oblefen.androidclient.settings.activity.SettingsNewActivity;
import com.main.partner.settings.activity.UserInfoActivityV3;
import com.main.partner.settings.activity.UserReportH5Activity;
import com.main.partner.settings.mvp.presenter.CompanionCoverPresenter;
import com.main.partner.settings.devices.CompanionLoadingView;
import com.main.partner.settings.event.ReloadEvent;
import com.main.partner.settings.event.TextEvent;
import com.main.partner.settings.event.ValueEvent;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.model.SignStatusModel;
import com.main.partner.settings.mvp.PrivacyDataSourceImpl;
import com.main.partner.settings.mvp.PrivacyPresenterView;
import com.main.partner.settings.mvp.PrivacyToggleView;
import com.main.partner.settings.mvp.PrivacyTogglePresentation;
import com.main.partner.settings.view.SignRounedButton;
import com.main.partner.user.configration.settings.LoginDeviceList;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.partner.vip.vip.helper.VipEventStub;
import com.main.disk.file.uidisk.event.ItemEvent;
import com.main.disk.file.uidisk.event.NameEvent;
import com.main.disk.file.uidisk.event.SerializableEvent;
import com.main.world.message.event.KeywordEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

public class CompanionFragment extends MVPBaseFragment
        implements LazyLoadable, CompanionLoadingView, PrivacyPresenterView {

    /**
     * Sign-in button. It is disabled once the server reports the user as signed (see
     * setSignEnabled), and its margins are changed on pre-Lollipop devices.
     */
    @BindView(R.id.iv_sign)
    SignRounedButton mSignView;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Shows the login device count and also serves as the entry to the device manager.
     */
    @BindView(R.id.tv_devices_num)
    TextView tv_devices_num;

    /**
     * Container whose height is computed at runtime in onActivityCreated.
     */
    @BindView(R.id.ft_container)
    FrameLayout ft_container;

    @BindView(R.id.tv_setting)
    View tvSetting;

    @BindView(R.id.tv_customer_service)
    View tvCustomerService;

    @BindView(R.id.tv_find_job)
    View tvFindJob;

    @BindView(R.id.tv_add_service)
    View tvAddService;

    @BindView(R.id.tv_data_report)
    View tvDtaReport;

    @BindView(R.id.iv_lazy_avatar)
    ImageView tvAvatar;

    /**
     * Cover image handed to the cover presenter through getImageView. A long press on it is
     * consumed.
     */
    @BindView(R.id.companion_bg_imageview)
    ImageView companion_bg_imageview;

    /**
     * Second presenter, separate from the base fragment's presenter. It is null until
     * onActivityCreated or setPresenter assigns it, hence the null checks before each use.
     */
    private PrivacyToggleView presenter4;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_companion;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    /**
     * Used by the base class because shouldUsePresenter returns true. Every later cast of
     * presenter to CompanionCoverPresenter relies on createPresenterImpl returning that type.
     */
    @Override
    protected Presenter createPresenter() {
        return createPresenterImpl();
    }

    /**
     * Only stores the given presenter in presenter4 through bindPresenter.
     */
    @Override
    public void setPresenter(PrivacyToggleView presenter) {
        bindPresenter(((PrivacyToggleView) presenter));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pairs with the unregister in onDestroy, so the fragment stays on the bus for that whole
        // span.
        EventBusUtils.registerIfAbsent(this);

        // 容器高度按屏幕高度的0.618计算，并两次减去状态栏高度
        int mStatusBarHeight = AppUtils.getStatusBarHeight(getActivity());
        // With a 1920 px screen, a 60 px status bar and a 40 px padding: 1920 * 0.618 = 1186.56,
        // minus 60 gives 1126.56, which is truncated to 1126, plus 40 gives 1166.
        int mHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.618f - mStatusBarHeight)
                + getResources().getDimensionPixelSize(R.dimen.home_disk_bottom_padding);
        // The status bar height is taken off a second time, so the example ends at 1106 px. The
        // truncation happens before the padding is added and before this second subtraction.
        mHeight = mHeight - mStatusBarHeight;
        // The existing params object is changed and set back so the new height takes effect.
        ViewGroup.LayoutParams params = ft_container.getLayoutParams();
        params.height = mHeight;
        ft_container.setLayoutParams(params);

        // presenter4 is built here, before onResume, so refreshAll finds it non-null on the first
        // resume.
        PrivacyDataSourceImpl dataSource = new PrivacyDataSourceImpl(getActivity());
        presenter4 = new PrivacyTogglePresentation(this, dataSource);

        ((CompanionCoverPresenter) presenter).loadCover();

        bindClickListeners();

        // Fills the avatar, name, VIP icon and id from the stored account right away, without
        // waiting for any event.
        refreshUserInfo();

        // Only below Lollipop, the sign button gets a top and a right margin computed by b_2.a
        // from 35 and 16. Its left and bottom margins are set to zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && mSignView != null) {
            ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) mSignView.getLayoutParams());
            mlp.setMargins(0, b_2.a(getActivity(), 35.0F), b_2.a(getActivity(), 16.0F), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the agreement state and the public settings on every resume, so changes made on
        // other screens show up on return.
        refreshAll(false);
    }

    /**
     * Unregisters from the bus before super, and releases presenter4 only if it was created.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter4 != null) {
            presenter4.release();
        }
        super.onDestroy();
    }

    protected CompanionCoverPresenter createPresenterImpl() {
        return new CompanionCoverPresenter();
    }

    private void refreshCompanion() {
        if (presenter4 != null) {
            presenter4.loadPublicSettings();
        }
    }

    /**
     * The flag is inverted: a signed user (true) gets a disabled button, and an unsigned user an
     * enabled one.
     */
    private void setSignEnabled(boolean s) {
        mSignView.setEnabled(!s);
    }

    /**
     * Starts the agreement load first, then the public settings load.
     */
    private void refreshAll(boolean isRefresh) {
        startPresenterLoad();
        refreshCompanion();
    }

    /**
     * Forwards the flag to presenter4's setPublicFlag. KeywordEvent passes false.
     */
    private void applyPresenterState(boolean isRefresh) {
        if (presenter4 != null) {
            presenter4.setPublicFlag(isRefresh);
        }
    }

    private void startPresenterLoad() {
        if (presenter4 != null) {
            presenter4.loadAgreeContract();
        }
    }

    /**
     * A ReloadEvent repeats the full reload that onResume does.
     */
    public void onEventMainThread(ReloadEvent event) {
        if (event != null) {
            refreshAll(false);
        }
    }

    /**
     * A calendar redraw reloads only the public settings, not the agreement state.
     */
    public void onEventMainThread(CalendarRedrawEvent event) {
        if (event != null) {
            refreshCompanion();
        }
    }

    /**
     * Refreshes the header only when the event reports enabled. A disabled event is ignored.
     */
    public void onEventMainThread(ToggleEvent event) {
        if (event == null) {
            return;
        }
        if (event.enabled) {
            refreshUserInfo();
        }
    }

    /**
     * Reads the account held by the application and changes nothing when there is none. A VIP
     * level of 0 sets no badge, which leaves any drawable the name view already has. Other levels
     * are mapped to an icon through getVipIconRes.
     */
    public void refreshUserInfo() {
        Account2 ac = DiskApplication.getInstance().getAccount();
        if (ac != null) {
            loadAvatar(ac.getFaceUrl());
            tv_name.setText(ac.getUserName());
            int vipLevel = ac.getVipLevel();
            if (vipLevel != 0) {
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), getVipIconRes(vipLevel)), null);
            }
            tv_number.setText(ac.getUserId());
        }
    }

    /**
     * Returning true consumes the long press, and nothing else is done with it.
     */
    @OnLongClick(R.id.companion_bg_imageview)
    public boolean changeBgImage(View view) {
        return true;
    }

    /**
     * Gives the cover presenter a context through CompanionLoadingView. It is null while the
     * fragment is not attached.
     */
    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    @Override
    public ImageView getImageView() {
        return companion_bg_imageview;
    }

    /**
     * Passes file list changes straight to the cover presenter.
     */
    public void onEventMainThread(SerializableEvent event) {
        ((CompanionCoverPresenter) presenter).onFileListChanged(event);
    }

    /**
     * The event text is taken as the new avatar URL and loaded directly, without rereading the
     * account.
     */
    public void onEventMainThread(TextEvent event) {
        if (event != null) {
            loadAvatar(event.getText());
        }
    }

    /**
     * A changed account value redraws the header from the stored account.
     */
    public void onEventMainThread(ValueEvent event) {
        if (event != null) {
            refreshUserInfo();
        }
    }

    /**
     * A VIP change redraws the header, so a new level shows its icon.
     */
    public void onEventMainThread(VipEventStub event) {
        if (event != null) {
            refreshUserInfo();
        }
    }

    /**
     * Passes false to presenter4's public flag whenever a KeywordEvent arrives.
     */
    public void onEventMainThread(KeywordEvent event) {
        applyPresenterState(false);
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String newUrl) {
        // Skips the load when the activity is gone, because Glide.with on a destroyed activity
        // fails.
        if (DiaryUtils.isActivityGone(getActivity())) {
            return;
        }

        // An empty or null URL leaves the current avatar as it is instead of showing the
        // placeholder.
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }

        // The URL goes through CacheKeyGlideUrl.from. The face_default placeholder shows while
        // loading, animation is off, and the corners are rounded by 4 dp.
        GlideApp.with(getActivity())
                .load(TextUtils.isEmpty(newUrl) ? "" : CacheKeyGlideUrl.from(newUrl))
                .placeholder(R.drawable.face_default)
                .dontAnimate()
                .transform(new RoundedCornersTransform(getActivity(), AppUtils.dpToPx(getActivity(), 4), 0))
                .into(tvAvatar);
    }

    /**
     * The item's message is the cover URL. The presenter first loads the file, then records that
     * URL.
     */
    public void onEventMainThread(ItemEvent event) {
        Logger.log("COMPANION_FRAGMENT", "获取封面图地址成功：" + event.getItem().message);
        ((CompanionCoverPresenter) presenter).loadFile(event.getItem());
        ((CompanionCoverPresenter) presenter).updateCoverUrl(event.getItem().message);
    }

    /**
     * Saves the downloaded cover name in the network_disk preferences under a key ending in the
     * current user id, so each account keeps its own cover. apply writes asynchronously, and the
     * presenter then gets the name as the cover URL.
     */
    public void onEventMainThread(NameEvent event) {
        SharedPreferences preferences = DiskApplication.getInstance().getPreferences("network_disk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_param_name_disk_cover_" + AccountManager2.getUserId(), event.getName());
        editor.apply();
        Logger.log("COMPANION_FRAGMENT", "下载封面图成功：" + event.getName());
        ((CompanionCoverPresenter) presenter).updateCoverUrl(event.getName());
    }

    /**
     * Maps 1 to the month icon, 2 to the year icon, 3 to together_increment_fover_vip and 4 to the
     * super icon. Any other value, such as 5 or -1, yields the no-VIP icon.
     */
    private int getVipIconRes(int vipLevel) {
        int vipIcon;
        switch (vipLevel) {
            case 1:
                vipIcon = R.mipmap.together_increment_month_vip;
                break;
            case 2:
                vipIcon = R.mipmap.together_increment_year_vip;
                break;
            case 3:
                vipIcon = R.mipmap.together_increment_fover_vip;
                break;
            case 4:
                vipIcon = R.mipmap.together_increment_super_vip;
                break;
            default:
                vipIcon = R.mipmap.together_increment_no_vip;
                break;
        }
        return vipIcon;
    }

    /**
     * All eight clickable views are wired through RxUtils.onThrottledClick with method references
     * that take a Void argument.
     */
    private void bindClickListeners() {
        RxUtils.onThrottledClick(tvSetting, this::onSettingsClick);
        RxUtils.onThrottledClick(tvCustomerService, this::onCustomServiceClick);
        RxUtils.onThrottledClick(mSignView, this::onSignClick);
        RxUtils.onThrottledClick(tvFindJob, this::onFindJobClick);
        RxUtils.onThrottledClick(tvAddService, this::onVipClick);
        RxUtils.onThrottledClick(tvDtaReport, this::onDataReportClick);
        RxUtils.onThrottledClick(tv_devices_num, this::onDevicesClick);
        RxUtils.onThrottledClick(tvAvatar, this::onAvatarClick);
    }

    /**
     * Settings opens only when a network is available; otherwise a network error toast is shown.
     */
    private void onSettingsClick(Void aVoid) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        ActivityLauncher.startActivity(getActivity(), SettingsNewActivity.class);
    }

    private void onCustomServiceClick(Void aVoid) {
        CustomServiceActivity.launch(getContext());
    }

    /**
     * When isFeatureDisabledTwo is true, the host in the sign URL is replaced before the web
     * sign-in page is launched. Without a network only a toast appears.
     */
    private void onSignClick(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String signUrl = "https://service.example/?ct=sign";
            if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
                signUrl = signUrl.replace("service.example", "servicerc.example");
            }
            SignInWebActivity.launch(getActivity(), signUrl);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void onFindJobClick(Void aVoid) {
        FindJobActivity.launch(getActivity());
    }

    private void onVipClick(Void aVoid) {
        VipMainActivity.launch(getActivity(), "Android_vip");
    }

    /**
     * The report page needs a network, like settings and sign-in. Customer service, find job, VIP,
     * devices and avatar open without a check.
     */
    private void onDataReportClick(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            UserReportH5Activity.launch(getActivity());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void onDevicesClick(Void aVoid) {
        DevicesLoginManagerActivity.launch(getActivity());
    }

    private void onAvatarClick(Void aVoid) {
        UserInfoActivityV3.launch(getActivity());
    }

    /**
     * tv_devices_num is null after unbind, so results that arrive late are dropped. On success the
     * item count fills the device string, so 3 items give the argument "3". A failed result leaves
     * the text unchanged.
     */
    @Override
    public void showContractState(LoginDeviceList model) {
        if (tv_devices_num != null) {
            if (model.isSuccess()) {
                tv_devices_num.setText(getString(R.string.companion_login_device, "" + model.getItems().size()));
            }
        }
    }

    /**
     * Maps the presenter's loading flag to the base fragment's show and hide calls.
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            showLoading2();
        } else {
            hideLoading2();
        }
    }

    /**
     * Only a failed result is surfaced, as a toast with the server message. Success shows nothing.
     */
    @Override
    public void showPrivacyModel(ApiResultBase model) {
        if (!model.isState()) {
            ToastUtils.show(getActivity(), model.getMessage());
        }
    }

    /**
     * Replaces presenter4, and is called from setPresenter.
     */
    public void bindPresenter(PrivacyToggleView presenter) {
        presenter4 = presenter;
    }

    /**
     * Ignored when the state flag is false. Otherwise the signed value sets the button through
     * setSignEnabled.
     */
    @Override
    public void showPrivacyResult(SignStatusModel model) {
        if (model.isState()) {
            setSignEnabled(model.getSigned());
        }
    }

}
