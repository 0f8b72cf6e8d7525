/*
 * Shows a paged list of diary entries for one calendar day, along with a lock indicator, a lock
 * settings dialog, and empty and loading states. onCreate reads the day argument (today when
 * absent) and builds a DiaryListPresenter over a local data source; onViewCreated builds the
 * dialog, scroll layout and adapter; onActivityCreated requests the first page. Every request goes
 * through loadPage, which records the offset and sets the loading flag, and the presenter answers
 * through onDiaryListLoaded or onDiaryListError, which fill the adapter, advance the offset and
 * update the empty view. Event bus messages for refresh, actions and connectivity also restart
 * loading from offset 0.
 */
package com.melverel.diary.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomDialog;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.message.event.ConnectionEvent;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.view.CommonEmptyView;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.life.diary.api.DiaryListRequest;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.melverel.diary.activity.DiarySearchActivity;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.melverel.diary.adapter.DiaryListAdaperV2;
import com.melverel.diary.adapter.DiaryListAdapter;
import com.melverel.diary.event.DiaryActionEvent;
import com.main.life.diary.event.DiaryRefreshEvent;
import com.melverel.diary.mvp.contract.DiaryContract;
import com.melverel.diary.mvp.data.DiaryDataSource;
import com.melverel.diary.mvp.data.DiaryLocalDataSource;
import com.main.life.diary.listpresenter.DiaryListPresenter;
import com.melverel.diary.util.DiaryHelper;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryListResult;
import com.melverel.diary.model.DiaryModel;
import com.melverel.diary.view.DiaryScrollLayoutV2;

/**
 * 日记列表
 */
public class DiaryListFragment extends DiaryBaseFragment implements DiaryListAdapter.ItemClickListener, DiaryContract.View2,
        DiaryScrollLayoutV2.ViewCallBack {

    /**
     * Close icon inside the lock dialog, found in initLockDialog from the dialog's own inflated
     * view rather than from the fragment layout.
     */
    ImageView lockCloseIv;
    @BindView(R.id.count_tv)
    TextView countTv;
    /**
     * Created in initAdapter and attached to scrollLayout; it is cleared when a page arrives for
     * offset 0 and whenever a page comes back empty.
     */
    DiaryListAdaperV2 adapter;
    /**
     * Taken from the parent DiaryMainFragment in initViews; it stays null under any other parent,
     * and onScrollChanged then does nothing.
     */
    FloatingActionButtonMenu fabMenu;
    @BindView(R.id.empty)
    CommonEmptyView emptyView;
    /**
     * Day whose diaries are listed; initArguments guarantees it is non-null before any load
     * starts.
     */
    CalendarDay selectedDay;
    @BindView(R.id.loading_iv)
    ImageView loadingImageView;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.lock_iv)
    ImageView lockIv;
    /**
     * Lock state last applied by setLockedState; it starts false, so the first dialog build in
     * initLockDialog shows the unlocked icon and texts.
     */
    boolean locked;
    CustomDialog lockDialog;
    TextView lockInfoTv;
    RoundedButton settingBtn;
    DiaryListPresenter presenter;
    @BindView(R.id.scroll_view)
    DiaryScrollLayoutV2 scrollLayout;
    DiaryDataSource dataSource;
    boolean dataLoaded;
    /**
     * Set by loadPage and cleared at the end of onDiaryListLoaded; onLoadMore issues no request
     * while it is true.
     */
    boolean loading;
    /**
     * Offset of the next page to request: loadPage sets it to the requested offset, a successful
     * load adds the number of items received, and it returns to 0 once the total is reached.
     */
    int pageOffset = 0;

    /**
     * The argument is cast here and again in attachPresenter, so anything that is not a
     * DiaryListPresenter throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.attachPresenter((DiaryContract.Presenter) presenter);
    }

    @OnClick(R.id.empty)
    public void onReloadClick() {
        // Reloads only when the empty view shows the load-failure text, so taps on the no-network
        // message set by onDiaryListError or ConnectionEvent do nothing.
        if (getString(R.string.calendar_event_load_fail).equals(emptyView.getEText())) {
            reload();
        }
    }

    /**
     * The day is stored under "calenday", the key initArguments reads back; a null day ends up as
     * today there.
     */
    public static Fragment newInstance(CalendarDay day) {
        DiaryListFragment fragment = new DiaryListFragment();
        Bundle args = new Bundle();
        args.putParcelable("calenday", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the onEventMainThread handlers stay
        // registered for the fragment's whole lifetime.
        EventBusHelper.register(this);
        // Both selectedDay and presenter must exist before onActivityCreated calls loadPage.
        initArguments();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because initLockDialog creates lockInfoTv and settingBtn,
        // which setLockedState writes on every later result.
        initViews();
        initAdapter();
        bindLockClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
        dataLoaded = true;
        // The first page is always requested from offset 0, which makes onDiaryListLoaded replace
        // the adapter contents.
        loadPage(0);
    }

    private void initArguments() {
        if (getArguments() != null) {
            selectedDay = getArguments().getParcelable("calenday");
        }
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
    }

    private void initPresenter() {
        dataSource = new DiaryLocalDataSource(getActivity());
        presenter = new DiaryListPresenter(this, dataSource);
    }

    public void attachPresenter(DiaryContract.Presenter presenter) {
        this.presenter = (DiaryListPresenter) presenter;
    }

    private void initViews() {
        initLockDialog();
        scrollLayout.setViewCallBack(this);
        // The footer starts hidden and is only switched to RESET when a loaded page shows more
        // items remain.
        scrollLayout.setLoadState(StickyListHeadersListViewExtensionFooter.LoadState.HIDE);
        scrollLayout.setShowFavBtn(false);
        if (getParentFragment() instanceof DiaryMainFragment) {
           fabMenu = ((DiaryMainFragment) getParentFragment()).getCalendarMenu();
        }
    }

    private void initLockDialog() {
        // Icon and texts are chosen from the current locked flag; setLockedState repeats the same
        // choice whenever the state changes.
        lockIv.setImageResource(locked ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        View view = View.inflate(getActivity(), R.layout.layout_of_diary_lock, null);
        lockInfoTv = (TextView) view.findViewById(R.id.lock_info);
        settingBtn = (RoundedButton) view.findViewById(R.id.setting_btn);
        lockCloseIv = (ImageView) view.findViewById(R.id.lock_close);
        settingBtn.setText(!locked ? getResString(R.string.video_small_play_first_setting) : getResString(R.string
                .diary_set));
        String lockText = locked ? getResString(R.string.diary_lock) : getResString(R.string
                .diary_unlock);
        lockInfoTv.setText(lockText);

        // The button acts only when the network check passes; the dialog is cancelled right after
        // the safe-state request is started, without waiting for its result.
        DiaryUtils.setOnClick(settingBtn, view1 -> {
            if (DiaryUtils.checkNetwork(getActivity())) {
                DiaryHelper.getInstance().getSafeState(context).d(result -> {
                    // 已设置安全密码和密钥时先验证，再进入设置页
                    if (result.hasSafeKey() && result.hasSafePassword()) {
                        // On successful validation the returned message is parsed into a token
                        // that is handed to SafePasswordActivity; a failed validation opens
                        // nothing.
                        DiaryHelper.getInstance().validateSafeKey(context, (success, msg, errorCode) -> {
                            if (success) {
                                SafePasswordActivity.launch(getActivity(), result.hasSafeKey(), result
                                        .hasSafePassword(), MessageHelper.parseToken(msg));
                            }
                        }, null);
                    } else {
                        // Without both safe key and password, the settings page opens directly
                        // with the current flags, no token and the account's mobile number.
                        SafePasswordActivity.launch(getContext(), result.hasSafePassword(), result.hasSafeKey(), null, DiskApplication.getInstance().getAccount().getMobile());
                    }
                });
                lockDialog.cancel();
            }
        });

        DiaryUtils.setOnClick(lockCloseIv, view12 -> {
            if (lockDialog != null && lockDialog.isShowing()) {
                lockDialog.cancel();
            }
        });

        // The click lambdas above read lockDialog only when clicked, so assigning it after them
        // still gives them the dialog.
        lockDialog = new CustomDialog(getActivity(), R.style.customer_dialog);
        lockDialog.setContentView(view);
        lockDialog.setCancelable(true);
        lockDialog.setCanceledOnTouchOutside(true);
    }

    private void initAdapter() {
        adapter = new DiaryListAdaperV2(getActivity());
        scrollLayout.setAdapter(adapter);
    }

    private void bindLockClick() {
        DiaryUtils.setOnClick(lockIv, view -> {
            showLockDialog();
        });
    }

    private void showLockDialog() {
        lockDialog.show();
    }

    public void dismissLockDialog() {
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.cancel();
        }
    }

    /**
     * Shows the spinner, then loads the first page; the spinner is hidden again in onLoadFinish.
     */
    void reload() {
        showLoading();
        loadPage(0);
    }

    protected void showLoading() {
        // loadingLayout is null before the views are bound and after unbind, so both loading
        // methods do nothing then.
        if (loadingLayout != null) {
            emptyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate));
        }
    }

    protected void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingImageView.clearAnimation();
        }
    }

    /**
     * Recording the offset lets onDiaryListLoaded tell a fresh load (0) from an appended page;
     * every request sends the selected day's date parameter, and each call here passes true as the
     * third argument.
     */
    public void loadPage(int offset) {
        loading = true;
        pageOffset = offset;
        presenter.loadDiaryList(selectedDay.toDateParam(), offset, true);
    }

    private void updateHeader(DiaryListResult data) {
        // The count is the size of this page's list, not the total: a page of 10 out of 25 shows
        // 10.
        countTv.setText(getResources().getString(R.string.diary_head_count, data.getList().size()));
        setLockedState(data.getLockState() == 1);
    }

    /**
     * Keeps the icon, dialog text and button text in step with the lock flag; it needs
     * initLockDialog to have run, since lockInfoTv and settingBtn are created there.
     */
    private void setLockedState(boolean locked) {
        this.locked = locked;
        lockIv.setImageResource(this.locked ? R.mipmap.lifetime_diary_locked : R.mipmap.lifetime_diary_unlock);
        String lockText = this.locked ? getResString(R.string.diary_lock) : getResString(R.string
                .diary_unlock);
        lockInfoTv.setText(lockText);
        settingBtn.setText(!this.locked ? getResString(R.string.video_small_play_first_setting) : getResString(R.string
                .diary_set));
    }

    /**
     * Only empties the adapter; no new page is requested.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onItemClick(DiaryModel diaryModel) {
        DiaryDetailActivity.launch(getActivity(), diaryModel.getDiaryId());
    }

    @Override
    public void openWrite() {
        DiaryWriteActivity.launch(getActivity());
    }

    @Override
    public void refresh() {
        loadPage(0);
    }

    @Override
    public void onLoadMore() {
        // Requests the page at pageOffset and shows the loading footer. With a total of 25 and
        // pages of 10, the offsets run 0, 10, 20; the last page of 5 brings the offset to 25,
        // which resets it to 0 and hides the footer.
        if (!loading) {
            loadPage(pageOffset);
            scrollLayout.setLoadState(StickyListHeadersListViewExtensionFooter.LoadState.LOADING);
        }
    }

    @Override
    public void onDiaryClick(DiaryModel diaryModel) {
        // Clicks within 1000 ms of the previous one are ignored, so a double tap opens the detail
        // page once.
        if (!ClickUtils.isFastClick(1000L)) {
            DiaryDetailActivity.launch(getActivity(), diaryModel.getDiaryId());
        }
    }

    @Override
    public void onScrollChanged(int i) {
        if (fabMenu != null) {
            // Negative scroll values hide the menu, positive ones show it, and zero leaves it as
            // it is.
            if (i < 0) {
                fabMenu.hideMenu();
            } else if (i > 0) {
                fabMenu.showMenu();
            }
        }
    }

    @Override
    public void onDiaryListLoaded(DiaryListResult result) {
        // Returns early whenever isAlive() reports true.
        if (isAlive()) return;
        emptyView.setVisibility(View.GONE);
        if (result.isSuccess()) {
            int total = result.getTotal();
            int loaded = result.getList().size();
            // The lock icon is shown only when this page contains entries.
            lockIv.setVisibility(loaded > 0 ? View.VISIBLE : View.GONE);
            // Unless a load-more is in progress, the list scrolls back to the top after 2000 ms;
            // the delayed callback checks isAlive() and scrollLayout again because the fragment
            // may have changed by then.
            if (scrollLayout.getLoadState() != StickyListHeadersListViewExtensionFooter.LoadState.LOADING) {
                DiaryUtils.delay(2000, i -> {
                    if (!isAlive()) if (scrollLayout != null) scrollLayout.scrollToPosition(0);
                });
            }
            if (result.getList().size() > 0) {
                // Offset 0 means a fresh load, so the old entries are dropped before the new page
                // is added.
                if (pageOffset == 0) {
                    adapter.clear();
                }
                adapter.addAll(result.getList());
                // For example, offset 10 with 10 received gives 20, below a total of 25, so the
                // footer is reset for more; the next 5 give 25 and the else branch is skipped.
                pageOffset = pageOffset + loaded;
                // 已加载全部时重置偏移并隐藏加载更多
                if (pageOffset >= total) {
                    pageOffset = 0;
                    scrollLayout.setLoadState(StickyListHeadersListViewExtensionFooter.LoadState.HIDE);
                } else {
                    scrollLayout.setLoadState(StickyListHeadersListViewExtensionFooter.LoadState.RESET);
                }
                countTv.setVisibility(View.INVISIBLE);
                scrollLayout.showEmpty(false);
            } else {
                adapter.clear();
                scrollLayout.showEmpty(true);
            }
            updateHeader(result);
        } else {
            // On failure the server message is shown in a toast, and the list keeps its current
            // entries.
            ToastUtils.show(getActivity(), result.getMessage());
        }
        finishLoading();
        scrollLayout.setSwipeRefreshLayoutRefresh(false);
        // The loading flag is cleared only after every UI update, on both the success and the
        // failure path.
        loading = false;
    }

    @Override
    public void onDiaryListError(DiaryListResult result) {
        // The emptyView check skips the update when the views are not bound.
        if (emptyView != null) {
            scrollLayout.setSwipeRefreshLayoutRefresh(false);
            // The list's own empty state is hidden so that only the no-network view shows; because
            // its text is not the load-failure text, tapping it does not reload.
            scrollLayout.showEmpty(false);
            emptyView.setText(getString(R.string.exit_organization_no_net));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setIcon(R.mipmap.tips_richeng_no_line);
        }
    }

    @Override
    public void onDiaryListEmpty(DiaryListResult result) {

    }

    @Override
    public void onDiaryError(String msg) {
        if (isAlive()) return;
    }

    @Override
    public void onLoadStart() {
        if (isAlive()) return;
    }

    @Override
    public void onLoadFinish() {
        // Ends the spinner started by reload.
        if (isAlive()) return;
        hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_diarylist;
    }

    @Override
    public void openSearch() {
        DiarySearchActivity.launch(getActivity());
    }

    public void onEventMainThread(DiaryRefreshEvent event) {
        if (event != null) {
            requestData();
            // A separate list request refreshes only the lock state; finishLoading runs on both
            // success and error.
            DiaryListRequest request = new DiaryListRequest(getActivity());
            request.execute().a(DiaryUtils.applySchedulers()).a(result -> {
                if (result.isSuccess()) {
                    // A lock flag of 1 means locked, the same convention updateHeader applies to
                    // getLockState().
                    setLockedState(result.getLockFlag() == 1);
                }
                finishLoading();
            }, error -> {
                finishLoading();
            });
        }
    }

    public void onEventMainThread(DiaryActionEvent event) {
        if (event != null) {
            // Action 1 reloads the first page, action 2 closes the host activity, and any other
            // value is ignored.
            switch (event.getAction()) {
                case 1:
                    loadPage(0);
                    break;
                case 2:
                    getActivity().finish();
                    break;
            }
        }
    }

    public void onEventMainThread(ConnectionEvent event) {
        // Regaining the connection reloads from offset 0; losing it clears the list and shows the
        // no-network message, but only once the adapter exists.
        if (event.isConnected()) {
            loadPage(0);
        } else if (adapter != null) {
            scrollLayout.showEmpty(false);
            adapter.clear();
            emptyView.setText(getString(R.string.exit_organization_no_net));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setIcon(R.mipmap.tips_richeng_no_line);
        }
    }

}
