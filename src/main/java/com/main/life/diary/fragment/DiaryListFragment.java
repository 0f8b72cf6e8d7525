/*
 * Shows the paged list of diaries for one day, or for today when none is passed, with a lock icon
 * and a dialog that shows whether the diary is locked and leads to safe-password setup. onCreate
 * reads the day and builds the repository and DiaryListPresenter. onViewCreated builds the lock
 * dialog and the adapter, and onActivityCreated starts loading page 0. The presenter answers
 * through the DiaryEditView methods, chiefly onDiaryAdded, which merges pages into diaries and the
 * adapter. pageIndex holds the offset for the next request, and loading stops onDismiss from
 * starting a second request. Event bus posts reload the list, finish the activity or change the
 * lock state.
 */
package com.main.life.diary.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.life.diary.adapter.DiaryListAdapter2;
import com.main.life.diary.adapter.OnDiarySelectedListener;
import com.main.life.diary.api.DiaryStatusRequest;
import com.main.life.diary.event.DiaryIndexEvent;
import com.main.life.diary.event.DiarySelectionItem;
import com.main.life.diary.event.DiaryVisibilityEvent;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.listcontract.DiaryEditPresenter;
import com.main.life.diary.listcontract.DiaryEditView;
import com.main.life.diary.data.remote.DiaryRepository;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.listpresenter.DiaryListPresenter;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.melverel.diary.view.DiaryScrollLayoutV2;
import com.main.life.diary.view.ViewCallback;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.main.world.message.chat.DigestUtils;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;

import java.util.ArrayList;
import java.util.List;

@Deprecated public class DiaryListFragment extends
        DiaryBaseFragment implements OnDiarySelectedListener, DiaryEditView, ViewCallback {
    @BindView(R.id.lock_iv) ImageView lockIv;
    @BindView(R.id.loading_iv) ImageView loadingImageView;
    @BindView(R.id.loading_layout) View loadingLayout;
    @BindView(R.id.scroll_view) DiaryScrollLayoutV2 scrollLayout;
    @BindView(R.id.empty) CommonEmptyView emptyView;
    @BindView(R.id.count_tv)TextView countTv;

    DiaryRepository model;
    CalendarDay selectedDay;
    CustomerDialog lockDialog;
    ImageView lockCloseIv;
    RoundedButton settingButton;
    TextView lockInfo;
    /**
     * Offset for the next load. It is set by loadPage, advanced by each page's item count, and
     * reset to 0 once total is reached.
     */
    int pageIndex = 0;
    DiaryListPresenter presenter;
    DiaryListAdapter2 adapter;
    /**
     * Every item loaded so far across pages; it is cleared when page 0 arrives.
     */
    final List<DiaryModel> diaries = new ArrayList<>();
    FloatingActionButtonMenu actionMenu;
    /**
     * Lock state taken from the server; it drives the icon, the dialog text and the setting button
     * label.
     */
    boolean locked;
    /**
     * Set by loadPage and cleared at the end of onDiaryAdded.
     */
    boolean loading;
    boolean initialized;

    @Override public int getLayoutResource() {
        return R.layout.fragment_of_diarylist;
    }

    @Override public void setPresenter(Object t) {
        // Casts first to DiaryEditPresenter and then, in attachPresenter, to DiaryListPresenter,
        // so any other presenter type throws ClassCastException.
        attachPresenter((DiaryEditPresenter) t);
    }

    @OnClick(R.id.empty) public void onReloadClick() {
        // A tap on the empty view reloads only while it shows the load-failure text; other empty
        // texts ignore the tap.
        if (getString(R.string.calendar_event_load_fail).equals(emptyView.getEText())) {
            reloadDiaries();
        }
    }

    public static Fragment newInstance(CalendarDay calenday) {
        DiaryListFragment fragment = new DiaryListFragment();
        Bundle bundle = new Bundle();
        // Stored under "calenday", the key readArguments reads back.
        bundle.putParcelable("calenday", calenday);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        readArguments();
        initPresenters();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initAdapter();
        bindLockClick();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        initialized = true;
        loadPage(0);
    }

    private void readArguments() {
        if (getArguments() != null) {
            selectedDay = getArguments().getParcelable("calenday");
        }
        // Covers both missing arguments and a bundle without "calenday".
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
    }

    private void initPresenters() {
        model = new DiaryRepositoryImpl(getActivity());
        presenter = new DiaryListPresenter(this, model);
    }

    public void attachPresenter(DiaryEditPresenter presenter) {
        this.presenter = (DiaryListPresenter) presenter;
    }

    private void initViews() {
        initLockDialog();
        scrollLayout.setViewCallBack(this);
        scrollLayout.setLoadState(ListLoadState.HIDE);
        scrollLayout.setShowFavBtn(false);
        // The floating menu exists only when this fragment sits inside DiaryMainFragment;
        // otherwise actionMenu stays null and onPageChanged does nothing.
        if (getParentFragment() instanceof DiaryMainFragment) {
            actionMenu = ((DiaryMainFragment) getParentFragment()).getFloatingMenu();
        }
    }

    private void initLockDialog() {
        lockIv.setImageResource(locked ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        View view = View.inflate(getActivity(), R.layout.layout_of_diary_lock, null);
        lockInfo = (TextView) view.findViewById(R.id.lock_info);
        settingButton = (RoundedButton) view.findViewById(R.id.setting_btn);
        lockCloseIv = (ImageView) view.findViewById(R.id.lock_close);
        // An unlocked diary shows the first-setting label and a locked one shows diary_set;
        // updateLockState applies the same rule later.
        settingButton.setText(getStringSafe(!locked ? R.string.video_small_play_first_setting : R.string.diary_set));
        String lockText = getStringSafe(locked ? R.string.diary_lock : R.string.diary_unlock);
        lockInfo.setText(lockText);
        DiaryUtils.setDebouncedClick(settingButton, this::onSettingClick);
        DiaryUtils.setDebouncedClick(lockCloseIv, this::onLockDialogCancel);
        lockDialog = new CustomerDialog(getActivity(), R.style.customer_dialog);
        lockDialog.setContentView(view);
        lockDialog.setCancelable(true);
        lockDialog.setCanceledOnTouchOutside(true);
    }

    private void onSettingClick(Void v) {
        if (!DiaryUtils.ensureNetwork(getActivity())) return;
        // The dialog is cancelled right away, without waiting for the status result.
        SafeKeyHelper.getInstance().observeSafeKeyStatus(context)
                .subscribe(this::onStatusResult);
        lockDialog.cancel();
    }

    private void onStatusResult(StatusResult statusResult) {
        // When a key is both set and new, the user is validated first and the hex digest of the
        // entered password is passed on; otherwise the activity opens directly with the account
        // id.
        if (statusResult.isSet() && statusResult.isNew()) {
            SafeKeyHelper.getInstance().startValidation(context, (flag, pwd, code) -> launchSafePassword(statusResult, flag, pwd, code), null);
        } else {
            SafePasswordActivity.launch(getContext(), statusResult.isNew(), statusResult.isSet(), null, DiskApplication.getInstance().getAccount().getAccountId());
        }
    }

    private void launchSafePassword(StatusResult statusResult, boolean flag, String pwd, String code) {
        SafePasswordActivity.launch(getActivity(), statusResult.isSet(), statusResult.isNew(), DigestUtils.toHexString(pwd));
    }

    private void onLockDialogCancel(Void v) {
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.cancel();
        }
    }

    private void initAdapter() {
        adapter = new DiaryListAdapter2(getActivity());
        scrollLayout.setAdapter(adapter);
    }

    private void onLockIconClick(Void v) {
        showLockDialog();
    }

    private void bindLockClick() {
        DiaryUtils.setDebouncedClick(lockIv, this::onLockIconClick);
    }

    private void showLockDialog() {
        lockDialog.show();
    }

    public void dismissLockDialog() {
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.cancel();
        }
    }

    void reloadDiaries() {
        showLoadingLayout();
        loadPage(0);
    }

    protected void showLoadingLayout() {
        if (loadingLayout != null) {
            emptyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate));
        }
    }

    protected void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingImageView.clearAnimation();
        }
    }

    public void loadPage(int n) {
        loading = true;
        pageIndex = n;
        // Always requests the selected day; n is the offset, and the true flag is passed on
        // unchanged.
        presenter.loadDiaries(selectedDay.getRequestDate(), n, true);
    }

    private void updateHeader(DiaryListModel listModel) {
        // The count shown is the size of this page's list, not the total.
        countTv.setText(getResources().getString(R.string.diary_head_count,listModel.getDiaryList().size()));
        // An open status of 1 means locked; any other value means unlocked.
        updateLockState(listModel.getOpenStatus() == 1);
    }

    private void updateLockState(boolean setting) {
        this.locked = setting;
        lockIv.setImageResource(this.locked ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        String lockText = getStringSafe(this.locked ? R.string.diary_lock : R.string.diary_unlock);
        lockInfo.setText(lockText);
        settingButton.setText(getStringSafe(!this.locked ? R.string.video_small_play_first_setting : R.string.diary_set));
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override public void onDiarySelected(DiaryModel diaryModel) {
        DiaryDetailActivity.launch(getActivity(), diaryModel.getDiaryId(),
                diaryModel.getUserId());
    }

    @Override public void onShow() {
        DiaryWriteActivity.launch(getActivity());
    }

    @Override public void onHide() {
        loadPage(0);
    }

    /**
     * A load is started only when none is pending. It continues from pageIndex, which is 0 after
     * the last page, so a request then starts over from the first page.
     */
    @Override public void onDismiss() {
        if (!loading) {
            loadPage(pageIndex);
            scrollLayout.setLoadState(ListLoadState.LOADING);
        }
    }

    @Override public void onPageChanged(int scrollY) {
        if (actionMenu != null) {
            // Scrolling one way shows the menu and the other way hides it; a zero scrollY leaves
            // it as it is.
            if (scrollY < 0) {
                actionMenu.showMenu();
            } else if (scrollY > 0) {
                actionMenu.hideMenu();
            }
        }
    }

    @Override public void onDiaryAdded(DiaryListModel listModel) {
        if (isActivityFinished()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (listModel.isState()) {
            int total = listModel.getTotal();
            int count = listModel.getDiaryList().size();
            lockIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The scroll back to the top runs 2000 later only when the list is not already in the
            // LOADING state.
            if (scrollLayout.getLoadState() != ListLoadState.LOADING) {
                DiaryUtils.runDelayed(2000, this::onDelayedScroll);
            }
            if (listModel.getDiaryList().size() > 0) {
                // A first page replaces the old items, while later pages append; the adapter is
                // given every item loaded so far, as setData replaces its data.
                if (pageIndex == 0) {
                    adapter.clear();
                    diaries.clear();
                }
                diaries.addAll(listModel.getDiaryList());
                adapter.setData(diaries, false);
                pageIndex += count;
                if (pageIndex >= total) {
                    pageIndex = 0;
                    scrollLayout.setLoadState(ListLoadState.HIDE);
                } else {
                    scrollLayout.setLoadState(ListLoadState.RESET);
                }
                countTv.setVisibility(View.INVISIBLE);
                scrollLayout.setEmptyVisible(false);
            } else {
                // An empty page clears the adapter but leaves diaries as it was.
                adapter.clear();
                scrollLayout.setEmptyVisible(true);
            }
            updateHeader(listModel);
        } else {
            // A failed state shows the server message and leaves the list unchanged.
            ToastUtils.show(getActivity(), listModel.getMessage());
        }
        hideLoading();
        scrollLayout.setSwipeRefreshLayoutRefresh(false);
        // Cleared on both the success and failure paths of a delivered result, which allows the
        // next onDismiss load.
        loading = false;
    }

    private void onDelayedScroll(Long aLong) {
        // Runs after a delay, so the activity or the view may be gone by then.
        if (isActivityFinished()){
            return;
        }
       if (scrollLayout != null){
           scrollLayout.scrollToPosition(0);
       }
    }

    @Override public void onDiaryDeleted(DiaryListModel listModel) {
    }

    @Override public void onDiaryEdited(DiaryListModel listModel) {
        // Shows the no-network empty state whatever listModel holds.
        if (emptyView != null) {
            scrollLayout.setSwipeRefreshLayoutRefresh(false);
            scrollLayout.setEmptyVisible(false);
            emptyView.setText(getString(R.string.exit_organization_no_net));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setIcon(R.mipmap.tips_richeng_no_line);
        }
    }

    @Override public void onDiaryError(String message) {
        if (isActivityFinished()) {
            return;
        }
    }

    @Override public void onLoadStart() {
        if (isActivityFinished()) {
            return;
        }
    }

    @Override public void onLoadFinish() {
        if (isActivityFinished()) {
            return;
        }
        hideLoadingLayout();
    }

    public void onEventMainThread(DiarySelectionItem event) {
        if (event == null) return;
        // Loading is shown before the status request, and both the success and error paths hide it
        // again.
        showLoading();
        new DiaryStatusRequest(getActivity()).request()
                .a(DiaryUtils.ioToMainTransformer())
                .a(this::onCalendarRefreshed, throwable -> {
                    onThrowable(throwable);
                    hideLoading();
                });
    }

    private void onCalendarRefreshed(DiaryListModel listModel) {
        if (listModel.isState()) {
            // Here the lock flag comes from getData() equal to 1, not from the open status used in
            // updateHeader.
            updateLockState(listModel.getData() == 1);
        }
        hideLoading();
    }

    public void onEventMainThread(DiaryIndexEvent event) {
        if (event == null) {
            return;
        }
        // Index 1 reloads from the first page and index 2 closes the activity; other values are
        // ignored.
        switch (event.getIndex()) {
            case 1:
                loadPage(0);
                break;
            case 2:
                getActivity().finish();
                break;
        }
    }

    public void onEventMainThread(FlagEvent event) {
        // true reloads the list. false shows the no-network empty state only when the adapter is
        // empty, so loaded items stay on screen.
        if (event.getFlag()) {
            loadPage(0);
        } else if (adapter != null && adapter.getCount() <= 0) {
            scrollLayout.setEmptyVisible(false);
            adapter.clear();
            emptyView.setText(getString(R.string.exit_organization_no_net));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setIcon(R.mipmap.tips_richeng_no_line);
        }
    }

    private static void onThrowable(Throwable throwable) {
    }

    public void onEventMainThread(DiaryVisibilityEvent event) {
        if (event != null) {
            updateLockState(event.isVisible());
        }
    }

}
