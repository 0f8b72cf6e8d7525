/*
 * Shows the account home screen: the user's name, avatar, VIP badge and id, a cover image, the
 * count of logged-in devices and a sign-in button, plus entry points to other screens. Two
 * presenters work side by side. mPresenter, built by buildPresenter as a CompanionCoverPresenter,
 * loads, changes and shows the cover image. presenter, a CompanionPresenter made in
 * onActivityCreated, loads the device count and sign status and reports back through
 * showDeviceCount and onModelChanged. EventBus events drive most refreshes, so registration
 * happens in onActivityCreated and is undone in onDestroy.
 */
package com.oblefen.androidclient.settings.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.g_2;
import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.circle.activity.FindJobActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.image.transform.RoundedCornersTransformation;
import com.oblefen.androidclient.settings.activity.CustomServiceActivity;
import com.oblefen.androidclient.settings.activity.SettingsNewActivity;
import com.oblefen.androidclient.settings.activity.UserInfoActivityV3;
import com.oblefen.androidclient.settings.activity.UserReportH5Activity;
import com.oblefen.androidclient.settings.companion.CompanionContract;
import com.oblefen.androidclient.settings.companion.CompanionPresenter;
import com.oblefen.androidclient.settings.companion.CompanionRepository;
import com.oblefen.androidclient.settings.event.AvatarChangedEvent;
import com.oblefen.androidclient.settings.event.CompanionRefreshEvent;
import com.oblefen.androidclient.settings.event.UserInfoChangedEvent;
import com.oblefen.androidclient.settings.model.SignStatus;
import com.main.partner.settings.mvp.presenter.CompanionCoverPresenter;
import com.oblefen.androidclient.settings.mvp.view.CompanionCoverView;
import com.main.partner.settings.view.SignRounedButton;
import com.oblefen.androidclient.uidisk.event.DiskCoverChangeEvent;
import com.oblefen.androidclient.uidisk.event.DiskCoverDownloadEvent;
import com.oblefen.androidclient.uidisk.event.DiskCoverUrlEvent;
import com.main.disk.file.uidisk.view.DiskCoverChangeActivity;
import com.main.common.utils.ActivityLauncher;
import com.main.world.legend.menu.BitmapUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.oblefen.androidclient.utils.ViewUtils;
import com.oblefen.androidclient.view.lazyviewpager.LazyPagerAdapter;
import com.melverel.androidclient.user.event.UserInfoUpdateEvent;
import com.melverel.calendar.event.CalendarRefreshTracker;
import com.melverel.configration.model.LoginDeviceModel;
import com.melverel.diary.utils.DiaryUtils;
import com.melverel.user2.activity.DevicesLoginManagerActivity;
import com.melverel.vip.activity.ExpandServiceActivity;

public class CompanionFragment extends BaseMvpFragment implements CompanionCoverView, CompanionContract.View, LazyPagerAdapter.LazyItem {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_lazy_avatar)
    ImageView tvAvatar;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.companion_bg_imageview)
    ImageView companion_bg_imageview;
    @BindView(R.id.tv_devices_num)
    TextView tv_devices_num;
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
    @BindView(R.id.iv_sign)
    SignRounedButton mSignView;

    /**
     * Set in onActivityCreated and possibly again through setPresenter; the null checks around it
     * cover calls made before onActivityCreated has run.
     */
    private CompanionContract.Presenter presenter;

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected CompanionCoverPresenter buildPresenter() {
        return new CompanionCoverPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_companion;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);

        // The action bar height is subtracted twice below. For example, with a screen 2000 px
        // high, an action bar of 100 and a padding of 50, the result is (int)(1236 - 100) + 50 -
        // 100 = 1086.
        int actionBarHeight = ClickUtils.getActionBarHeight(getActivity());

        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.618f
                - actionBarHeight)
                + getResources().getDimensionPixelSize(R.dimen.home_disk_bottom_padding)
                - actionBarHeight;

        ViewGroup.LayoutParams params = ft_container.getLayoutParams();
        params.height = height;

        ft_container.setLayoutParams(params);

        // The presenter has to exist before onResume calls refreshData; otherwise that first
        // refresh does nothing.
        CompanionRepository dataSource = new CompanionRepository(getActivity());
        presenter = new CompanionPresenter(this, dataSource);
        ((CompanionCoverPresenter) mPresenter).loadCover();
        initClickListeners();
        updateUserInfo();

        // Below API 21 the sign button's margins are set in code to top 35 and right 16, each
        // passed through b_2.a first.
        if (Build.VERSION.SDK_INT < 21 && mSignView != null) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mSignView.getLayoutParams();
            param.setMargins(0, b_2.a(getActivity(), 35.0f), b_2.a(getActivity(), 16.0f), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the presenter's data every time the fragment becomes visible again.
        refreshData(false);
    }


    @Override
    public void onDestroy() {
        // Unregisters before the presenter is destroyed, so no event arrives while the presenter
        // is being torn down.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
    }

    @OnLongClick(R.id.companion_bg_imageview)
    public boolean changeBgImage(View view) {
        DiskCoverChangeActivity.launch(getActivity());
        return true;
    }


    private void refreshPresenterData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * The button is disabled while busy, so a signed-in state leaves it unclickable.
     */
    private void setSignButtonBusy(boolean busy) {
        mSignView.setEnabled(!busy);
    }

    /**
     * Both showProgress and hideProgress lead to the same stop-then-reload.
     */
    public void showProgress() {
        refreshData(true);
    }

    public void hideProgress() {
        refreshData(false);
    }

    /**
     * loadFromHttp is not read; every refresh stops any running load and then starts a new one.
     */
    private void refreshData(boolean loadFromHttp) {
        stopPresenterLoad();
        refreshPresenterData();
    }

    private void stopPresenterLoad() {
        if (presenter != null) {
            presenter.stopLoad();
        }
    }

    public void onEventMainThread(CompanionRefreshEvent event) {
        if (event != null)
            refreshData(false);
    }

    /**
     * Reloads without stopping first, unlike refreshData.
     */
    public void onEventMainThread(CalendarRefreshTracker event) {
        if (event != null) {
            refreshPresenterData();
        }
    }

    public void onEventMainThread(UserInfoUpdateEvent event) {
        if (event != null) {
            // Only updates that carry the updated flag repaint the user info.
            if (event.updated) {
                updateUserInfo();
            }
        }
    }

    /**
     * Reads the account held by the application object. With no account, nothing in the header
     * changes.
     */
    public void updateUserInfo() {
        final Account2 userAccount = DiskApplication.getInstance().getAccount();
        if (userAccount != null) {
            loadAvatar(userAccount.getFaceUrl());
            tv_name.setText(userAccount.getUserName());
            int vipLevel = userAccount.getVipLevel();
            // A level of 0 skips the badge and leaves the current drawable on tv_name as it is.
            if (vipLevel != 0) {
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), getVipIcon(vipLevel)), null);
            }
            tv_number.setText(userAccount.getUserId());
        }
    }

    /**
     * Maps levels 1 to 4 to their badge images. Any other value, including negative ones, gets the
     * no-VIP image.
     */
    private int getVipIcon(int vipLevel) {
        int icon;
        switch (vipLevel) {
            case 1:
                icon = R.mipmap.together_increment_month_vip;
                break;
            case 2:
                icon = R.mipmap.together_increment_year_vip;
                break;
            case 3:
                icon = R.mipmap.together_increment_fover_vip;
                break;
            case 4:
                icon = R.mipmap.together_increment_super_vip;
                break;
            default:
                icon = R.mipmap.together_increment_no_vip;
                break;
        }
        return icon;
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    @Override
    public ImageView getBgImageView() {
        return companion_bg_imageview;
    }

    /**
     * Sends the changed cover straight to the cover presenter, which decides what to show.
     */
    public void onEventMainThread(DiskCoverChangeEvent event) {
        ((CompanionCoverPresenter) mPresenter).onCoverChanged(event);
    }

    public void onEventMainThread(AvatarChangedEvent event) {
        if (event == null) {
            return;
        }

        loadAvatar(event.getAvatar());
    }

    public void onEventMainThread(UserInfoChangedEvent event) {
        if (event != null) {
            updateUserInfo();
        }
    }

    private void loadAvatar(String avatar) {
        // Stops when the activity is gone, since Glide cannot load into a destroyed activity, and
        // also when the avatar string is empty.
        if (DiaryUtils.isDestroyed(getActivity()) || TextUtils.isEmpty(avatar)) {
            return;
        }

        // The avatar URL goes through ImageUrlHelper, face_default is used as a placeholder, and a
        // 4 dp rounded-corner transform is applied before the image is loaded into tvAvatar.
        i_2.a(getActivity())
                .a(TextUtils.isEmpty(avatar) ? "" : ImageUrlHelper.getInstance().getUrl(avatar))
                .b(R.drawable.face_default)
                .d()
                .a(new com.bumptech.glide.h.c_2(avatar))
                .a(new g_2[]{new RoundedCornersTransformation(getActivity(), ClickUtils.dip2px(getActivity(), 4.0f), 0)})
                .a(tvAvatar);
    }

    /**
     * First stores the cover on the presenter, then shows it from its URL.
     */
    public void onEventMainThread(DiskCoverUrlEvent event) {
        LogUtils.d("COMPANION_FRAGMENT", "获取封面图地址成功：" + event.getCover().url);
        ((CompanionCoverPresenter) mPresenter).setCover(event.getCover());
        ((CompanionCoverPresenter) mPresenter).showCover(event.getCover().url);
    }

    /**
     * Saves the downloaded cover path under a key that ends with the current user id, so each
     * account keeps its own cover. apply() writes asynchronously, and the cover is shown from the
     * local path right after.
     */
    public void onEventMainThread(DiskCoverDownloadEvent event) {
        SharedPreferences.Editor preferences = DiskApplication.getInstance().getSharedPreferences("network_disk", Context.MODE_PRIVATE).edit();
        preferences.putString("pre_param_name_disk_cover_" + UserSession.getUserId(), event.getPath());
        preferences.apply();
        LogUtils.d("COMPANION_FRAGMENT", "下载封面图成功：" + event.getPath());
        ((CompanionCoverPresenter) mPresenter).showCover(event.getPath());
    }

    private void initClickListeners() {
        ViewUtils.setOnClick(tvSetting, v -> ActivityLauncher.start(getActivity(), SettingsNewActivity.class));
        ViewUtils.setOnClick(tvCustomerService, v -> CustomServiceActivity.launch(getContext()));
        ViewUtils.setOnClick(mSignView, v -> {
            // With no network, a network-error toast is shown instead of opening the page; the
            // data report entry below follows the same rule.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // In the test environment the host in the sign-in URL is swapped before the page
                // opens.
                String url = AppSettings.getInstance().isTestEnvironment() ? "http://cloud.example/?ct=sign".replace("cloud.example", "cloudrc.example") : "http://cloud.example/?ct=sign";
                SignInWebActivity.launch(getActivity(), url);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        });
        ViewUtils.setOnClick(tvFindJob, v -> FindJobActivity.launch(getActivity()));
        ViewUtils.setOnClick(tvAddService, v -> ExpandServiceActivity.launch(getActivity(), "Android_vip", false));
        ViewUtils.setOnClick(tvDtaReport, v -> {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                UserReportH5Activity.launch(getActivity());
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        });
        ViewUtils.setOnClick(tv_devices_num, v -> DevicesLoginManagerActivity.launch(getActivity()));
        ViewUtils.setOnClick(tvAvatar, v -> UserInfoActivityV3.launch(getActivity()));
    }

    @Override
    public void showDeviceCount(LoginDeviceModel my) {
        // Updates only when the response state is true. The shown number is the size of the device
        // list, formatted into the companion_login_device string.
        if (tv_devices_num != null && my.isState()) {
            tv_devices_num.setText(getString(R.string.companion_login_device, "" + my.getDeviceList().size()));
        }
    }

    @Override
    public void setPresenter(CompanionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called with the sign status. A successful response disables the button once the user has
     * signed and enables it otherwise.
     */
    @Override
    public void onModelChanged(SignStatus model) {
        if (model.isState()) {
            setSignButtonBusy(model.isSigned());
        }
    }

    /**
     * Returns a strip from the top of the cover image, 10 dp high. The height is clamped to the
     * bitmap's height, so on a 3x screen (30 px) a bitmap only 20 px tall yields the whole 20 px.
     */
    public Bitmap getTopBitmap() {
        final Bitmap bitmap = BitmapUtils.drawableToBitmap(companion_bg_imageview.getDrawable());
        int topHeight = NetworkUtils3.dip2px(getActivity(), 10);
        if (topHeight > bitmap.getHeight()) {
            topHeight = bitmap.getHeight();
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), topHeight);
    }


}
