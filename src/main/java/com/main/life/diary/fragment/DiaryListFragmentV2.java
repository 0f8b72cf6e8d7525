/*
 * Shows one year of diary entries in a pinned-header list and guards that list with a lock panel.
 * Pull-to-refresh steps to the previous year and load-more steps to the next. After setup, a
 * delayed request for the "diary" permission settings decides whether the panel shows. Hiding the
 * panel through setKeyState reloads the current year, and yearListCallback then fills the adapter
 * or brings the panel back. The unlock button runs an old-password check, then a permission
 * lookup, then a safe-key status check that starts a fingerprint prompt or opens the password
 * screen. The shared requesting flag keeps that chain from starting twice, and event-bus events
 * can show the panel, reload the list, or post initial events.
 */
package com.main.life.diary.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.customview.PagingListener;
import com.main.common.view.customview.RefreshLoadMoreConfig;
import com.main.common.view.customview.RefreshLoadMoreLayout;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.adapter.DiaryClickListener;
import com.main.life.diary.adapter.DiaryListAdapter2;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.event.DiaryPositionEvent;
import com.main.life.diary.event.DiaryReloadEvent;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.listcontract.DiaryView;
import com.main.life.diary.listcontract.DiaryViewWrapper;
import com.main.life.diary.data.remote.DiaryRepository;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.data.remote.DiaryTagListLoaderImpl;
import com.main.life.diary.listcontract.DiaryEditPresenter;
import com.main.life.diary.listcontract.DiaryPresenter;
import com.main.life.diary.listpresenter.DiaryPresenterImpl;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.event.FlagEvent;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.GetGeneralTokenListener;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own paging listener for the refresh layout, the click listener for the
 * adapter, and a general-token listener; its paging callbacks move the year field by one before
 * each load.
 */
public class DiaryListFragmentV2 extends DiaryBaseFragment implements PagingListener, LazyLoadable, DiaryClickListener, GetGeneralTokenListener {
    @BindView(R.id.list)
    PinnedHeaderListView mListView;

    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    @BindView(R.id.refresh_load_more)
    RefreshLoadMoreLayout refreshLoadMoreLayout;

    // 权限相关视图
    @BindView(R.id.key_layout)
    View keyLayout;
    @BindView(R.id.check_key)
    RoundedButton nCheckKeyBtn;

    private DiaryListAdapter2 adapter;
    /**
     * Created in initPresenters with yearListCallback as its view; it is null before
     * onActivityCreated, which is why loadDiaryRange and onDestroyView check it.
     */
    DiaryPresenter presenter;
    /**
     * Assigned only in passwordCallback.bindView, which setPresenter forwards to.
     */
    SafeKeyView passwordPresenter;
    DiaryRepository dataSource;

    // 是否正在发起校验请求
    boolean requesting;

    /**
     * The year being shown. loadYear stores it before the request is sent, so it changes even if
     * that load fails.
     */
    private int year;

    // 是否启用权限
    boolean keyEnabled;

    // 权限显示状态
    boolean keyVisible;

    // 权限相关变量
    FingerprintDialog tokenPresenter;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    public static DiaryListFragmentV2 newInstance() {
        return new DiaryListFragmentV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting year comes from today's date; onRefresh and onLoadMore step from here.
        year = CalendarDay.today().getYear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers the onEventMainThread handlers below; onDestroyView unregisters them.
        EventBusUtils.registerIfAbsent(this);
        // The list stays hidden until applyKeyConfig has the permission settings and makes it
        // visible.
        refreshLoadMoreLayout.setVisibility(View.GONE);

        // 绑定适配器
        adapter = new DiaryListAdapter2(getActivity());
        mListView.setAdapter(adapter);

        // Must run before any load, because loadDiaryRange does nothing while presenter is null.
        initPresenters();

        // The unlock button starts the password chain through onSafeCheck.
        DiaryUtils.setDebouncedClick(nCheckKeyBtn, this::onSafeCheck);
        refreshLoadMoreLayout.setConfig(new RefreshLoadMoreConfig(this).setLoadMoreEnabled(true).setRefreshEnabled(true));
        adapter.setListener(this);
        autoScrollBackLayout.attach();
        // The permission fetch is deferred by 800 ms; see loadDiaryYearList.
        showKeyLayoutDelayed();
    }

    /**
     * With no network the chain stops here and requesting is left unchanged.
     */
    private void onSafeCheck(Void aVoid) {
        // 发起校验旧版权限请求前先检查网络
        if (!DiaryUtils.ensureNetwork(getActivity())) {
            return;
        }
        // 检测是否设置过旧权限项
        passwordPresenter.checkOldPassword();
    }

    private void showKeyLayoutDelayed() {
        // Posted on keyLayout so it runs on the main thread; the activity may be gone after the
        // delay, which loadDiaryYearList checks.
        keyLayout.postDelayed(this::loadDiaryYearList, 800);
    }

    private void loadDiaryYearList() {
        if (getActivity() == null) {
            return;
        }
        showLoading12();
        // 获取权限信息
        SafeKeyHelper.getInstance().requestKeyInfo(context, "diary").subscribe(this::applyKeyConfig);
    }

    /**
     * keyVisible follows getNotifyOnLogin and keyEnabled follows getLockEnabled. A visible panel
     * only hides the loading indicator; a hidden one triggers the first reload of the current
     * year.
     */
    private void applyKeyConfig(PermissionSettings permissionSettings) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        refreshLoadMoreLayout.setVisibility(View.VISIBLE);
        keyVisible = permissionSettings.getNotifyOnLogin();
        keyEnabled = permissionSettings.getLockEnabled();

        updateKeyLayout(this.keyVisible);
    }

    /**
     * Clears any earlier dialog before replacing it, so onPause and onDestroyView act on the
     * latest one.
     */
    private FingerprintDialog createTokenPresenter() {
        if (tokenPresenter != null) {
            tokenPresenter.clear();
        }
        tokenPresenter = new FingerprintDialog(getContext(), new FingerprintCallback() {
            @Override
            public void onFallback() {
            }

            @Override
            public void onCancel() {
                // Cancelling the fingerprint prompt ends in onKeyVerificationComplete only when
                // the async general-token check calls back with a successful state.
                SafeKeyHelper.getInstance().checkAndRunAsync(getContext(), this::onGetGeneralToken, null);
            }

            // A false state only clears requesting; the panel stays as it was.
            private void onGetGeneralToken(boolean state, String token, String message) {
                if (state) {
                    onKeyVerificationComplete();
                } else {
                    requesting = false;
                }
            }

            @Override
            public void onSuccess(String result) {
                // A fingerprint success unlocks directly, without the general-token check.
                onKeyVerificationComplete();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        return tokenPresenter;
    }

    /**
     * Hides the panel at once, without the 200 ms delay, which also reloads the current year. It
     * then posts DiaryReloadEvent and releases requesting.
     */
    private void onKeyVerificationComplete() {
        setKeyState(false, false);
        DiaryReloadEvent.post();
        requesting = false;
    }

    /**
     * Second step of the unlock chain, reached from showOldPasswordResult with requesting already
     * true. Each branch of onKeyStateChanged and onSafePasswordResult, and both error handlers,
     * clears the flag again.
     */
    final void verifySafePassword() {
        SafeKeyHelper.getInstance().requestKeyInfo(getActivity(), "diary")
                .subscribe(this::onKeyStateChanged, this::onRequestError);
    }

    /**
     * A false state is reported as a network error. When notify-on-login is off, the panel is
     * hidden, which reloads the year.
     */
    private void onKeyStateChanged(PermissionSettings settings) {
        if (settings.isState()) {
            if (settings.getNotifyOnLogin()) {
                // The status lookup runs on the computation scheduler and delivers on the main
                // thread, because its result starts UI.
                SafeKeyHelper.getInstance()
                        .observeSafeKeyStatus(context)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSafePasswordResult, this::onRequestFailed);
            } else {
                requesting = false;
                updateKeyLayout(false);
            }
        } else {
            requesting = false;
            ToastUtils.showNetworkError(context);
        }
    }

    /**
     * Only a password that is both set and new goes to fingerprint verification. For example,
     * isSet true with isNew false opens SafePasswordActivity with (false, true), and a failed
     * status opens it with both flags false.
     */
    private void onSafePasswordResult(StatusResult result) {
        if (result.isState()) {
            if (context == null) {
                requesting = false;
                return;
            }
            if (result.isSet() && result.isNew()) {
                onSafePasswordVerified(context, this);
            } else {
                SafePasswordActivity.launch(context, result.isNew(), result.isSet(), null);
            }
        } else {
            SafePasswordActivity.launch(context, false, false, null);
        }
        requesting = false;
    }

    private void onRequestFailed(Throwable throwable) {
        requesting = false;
    }

    private void onRequestError(Throwable throwable) {
        requesting = false;
    }

    /**
     * Builds a fresh FingerprintDialog; its callbacks finish the unlock through
     * onKeyVerificationComplete.
     */
    public void onSafePasswordVerified(Context context, GetGeneralTokenListener listener) {
        createTokenPresenter().startVerification(true, true);
    }

    /**
     * Shown by passwordCallback when the check fails with flag 40108035; the positive button leads
     * to secret-key recovery.
     */
    public void showForgetPasswordDialog(String message) {
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton(getString(R.string.safe_pwd_forget), this::onForgetPasswordClick)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), DiaryListFragmentV2::onCancelClick)
                .setCancelable(true)
                .create()
                .show();
    }

    private void onForgetPasswordClick(DialogInterface dialog, int which) {
        // A non-empty display name opens the validate screen for the current user id; otherwise
        // recovery goes through checkSecretKey.
        if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
            new EmptyBaseBuilder(getContext())
                    .setUserId(AccountManager2.getUserId())
                    .setTargetClass(UpdateSecretKeyValidateActivity.class)
                    .start();
        } else {
            checkSecretKey();
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final void checkSecretKey() {
        // Without a bound mobile, the user is offered the phone-binding flow instead of the reset
        // screen.
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            UpdateSecretKeyActivity.launch(getContext(), true);
        } else {
            new AlertDialog.Builder(getContext()).setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), this::onBindPhoneClick)
                    .setNegativeButton(getString(R.string.cancel), DiaryListFragmentV2::onCancelBindClick)
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    private void onBindPhoneClick(DialogInterface dialog, int which) {
        new BindMobileNextBuilder(getContext()).setTargetClass(BindMobileTransitionActivity.class).start();
    }

    private static void onCancelBindClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The two bounds from yearBounds are divided by 1000 before loading; for example, 86,400,000
     * becomes 86,400. The year is stored first, so the empty text names the requested year.
     */
    private void loadYear(int year) {
        this.year = year;
        long[] range = CalendarTimeUtils.yearBounds(year);
        loadDiaryRange(range[0] / 1000, range[1] / 1000);
    }

    protected void loadDiaryRange(long beginTime, long endTime) {
        // 请求数据
        if (presenter != null) {
            presenter.loadDiaryYear(beginTime, endTime);
        }
    }

    /**
     * Releases what setup and the unlock chain created; each may be null if that step never ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.release();
        }
        if (passwordPresenter != null) {
            passwordPresenter.release();
        }
        if (tokenPresenter != null) {
            tokenPresenter.clear();
        }
    }

    /**
     * The adapter's count after setData, not the list size, decides whether the empty view shows.
     */
    protected void onDiaryListLoaded(List<DiaryModel> list) {
        adapter.setData(list, false);
        // 更新空视图
        updateEmptyView(adapter.getCount() > 0);
    }

    @Override
    public void onDiaryClick(DiaryModel diary) {
        DiaryDetailActivity.launch(getActivity(), diary.getDiaryId(), diary.getUserId());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.diary_fragment_year_list;
    }

    /**
     * While the panel is showing, a pull only stops the indicators; otherwise the list moves to
     * the previous year.
     */
    @Override
    public void onRefresh() {
        if (keyVisible) {
            stopRefreshing();
            return;
        }
        loadYear(year - 1);
    }

    @OnClick(R.id.key_layout)
    void onKeyLayoutClick() {

    }

    /**
     * Unlike plain loadYear, this also shows the loading indicator.
     */
    private void reloadCurrentYear() {
        showLoading12();
        loadYear(year);
    }

    @Override
    public void onLoadMore() {
        loadYear(year + 1);
    }

    /**
     * Stops both indicators, because the same callback ends either a refresh or a load-more.
     */
    final void stopRefreshing() {
        refreshLoadMoreLayout.stopRefresh();
        refreshLoadMoreLayout.stopLoadMore();
    }

    private void updateEmptyView(boolean hasData) {
        emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        if (!hasData) {

            // The empty text is the year followed by the string resource, so it shows whatever
            // year was last requested.
            emptyView.setText(year + getString(R.string.diary_list_empty));
        }
    }

    /**
     * A flagged FlagEvent reloads the same year without showing the loading indicator.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.isFlagged()) {
            loadYear(this.year);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears requesting on every resume, so the unlock chain can start again after returning
        // from a screen it launched.
        requesting = false;
    }

    public void onEventMainThread(DiaryPositionEvent event) {
        if (event == null || getActivity() == null || isDetached()) {
            return;
        }

        // Position 3 shows the panel, 4 reloads after 800 ms, and 5 posts initial events only when
        // the lock is enabled; other values are ignored.
        switch (event.getPosition()) {
            case 3:
                updateKeyLayout(true);
                break;
            case 4:
                DiaryUtils.runDelayed(800, this::onLoadResult);
                break;
            case 5:
                if (keyEnabled) {
                    DiaryEventPoster.postInitialEvents();
                }
                break;
        }
    }

    /**
     * Skipped once the activity is finishing; otherwise a visible panel is hidden and the current
     * year is reloaded with the indicator.
     */
    private void onLoadResult(Long aLong) {
        if (isActivityFinished()) {
            return;
        }

        if (keyVisible) {
            updateKeyLayout(false);
        }
        reloadCurrentYear();
    }

    private void updateKeyLayout(boolean keyVisible) {
        setKeyState(keyVisible, true);
    }

    /**
     * With animate, the visibility change waits 200 ms in refreshKeyVisibility, which reads
     * keyVisible at that time, so the last call wins. Hiding always reloads the current year;
     * showing only hides the loading indicator.
     */
    private void setKeyState(boolean visible, boolean animate) {
        keyVisible = visible;
        if (animate) {
            keyLayout.postDelayed(this::refreshKeyVisibility, 200);
        } else {
            keyLayout.setVisibility(keyVisible ? View.VISIBLE : View.GONE);
        }

        if (!visible) {
            reloadCurrentYear();
        } else {
            hideLoading();
        }
    }

    /**
     * keyLayout may have been unbound during the 200 ms delay.
     */
    private void refreshKeyVisibility() {
        if (keyLayout != null) {
            keyLayout.setVisibility(keyVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets up the diary presenter over the repository and the tag loader, then the safe-key
     * presenter over a forwarding user API.
     */
    private void initPresenters() {
        dataSource = new DiaryRepositoryImpl(getActivity());
        DiaryTagListLoaderImpl tagLoader = new DiaryTagListLoaderImpl(getActivity());
        presenter = new DiaryPresenterImpl(yearListCallback, dataSource, tagLoader);

        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(getContext()));
        // 构造时会通过 setPresenter 回传给 passwordCallback
        new SafeKeyPresenterImpl(passwordCallback, userApi);
    }

    /**
     * The view side of the safe-key presenter; it routes check errors, the old-password result and
     * the loading state back into this fragment.
     */
    private SafeKeyPresenter passwordCallback = new SafeKeyViewWrapper() {
        @Override
        public void setPresenter(SafeKeyView presenter) {
            bindView(presenter);
        }

        @Override
        public void bindView(SafeKeyView presenter) {
            passwordPresenter = presenter;
        }

        @Override
        public void showCheckError(String message, int flag) {
            // Flag 40108035 gets the forget-password dialog; any other flag gets a toast.
            if (flag == 40108035) {
                showForgetPasswordDialog(message);
            } else {
                ToastUtils.show(getContext(), message, 2);
            }
        }

        @Override
        public void showOldPasswordResult(CheckOldPasswordModel model) {
            // requesting stops a second verifySafePassword from starting while one is running.
            if (!requesting) {
                requesting = true;
                verifySafePassword();
            }
        }

        @Override
        public void showMessageWithCode(String message, int flag) {
            if (getActivity().isFinishing()) {
                return;
            }
            // Flags 40101032 and Integer.MAX_VALUE get a toast; every other flag gets the same
            // forget-password dialog as showForgetPasswordDialog.
            if (flag == 40101032 || flag == Integer.MAX_VALUE) {
                ToastUtils.show(getContext(), message, 2);
            } else {
                new AlertDialog.Builder(getContext()).setMessage(message)
                        .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                            if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
                                new EmptyBaseBuilder(getContext())
                                        .setUserId(AccountManager2.getUserId())
                                        .setTargetClass(UpdateSecretKeyValidateActivity.class)
                                        .start();
                            } else {
                                checkSecretKey();
                            }
                        })
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .setCancelable(true)
                        .create()
                        .show();
            }
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                showLoading12();
            } else {
                hideLoading();
            }
        }
    };

    /**
     * Receives the year-list result. The loading indicator and the refresh state are cleared 200
     * ms later, whether the load succeeded or not.
     */
    public DiaryView yearListCallback = new DiaryViewWrapper() {
        @Override
        public void getDiaryYearListFinish(DiaryListModel model) {
            super.getDiaryYearListFinish(model);
            if (keyLayout != null) {
                keyLayout.postDelayed(() -> refreshAfterYearList(),
                        200L);
            }


            if (model.isState()) {
                onDiaryListLoaded(model.getDiaryList());
            } else {
                // Error code 42607001 brings back the lock panel instead of showing a toast.
                if (model.getErrorCode() == 42607001) {
                    updateKeyLayout(true);
                } else {
                    ToastUtils.show(getActivity(), model.getMessage());
                }
            }

        }

        // keyLayout is null if the views were unbound during the delay.
        private void refreshAfterYearList() {
            if (keyLayout != null) {
                hideLoading();
                stopRefreshing();
            }
        }
    };

    /**
     * Stops the fingerprint dialog while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tokenPresenter != null) {
            tokenPresenter.stop();
        }
    }

    /**
     * Any token result, success or not, hides the panel, which reloads the current year, and
     * clears requesting.
     */
    @Override
    public void onGetGeneralToken(boolean state, String token, String message) {
        updateKeyLayout(false);
        requesting = false;
    }
}
