/*
 * Shows one paged list of life timeline items inside a LifeMainFragment parent, loading through a
 * LifetimePresenter whose results arrive in loadCallback. onActivityCreated reads the account,
 * time range and type arguments, builds the presenter and adapter in initListView, then requests
 * the first page. Pull-to-refresh, the load-more footer and several EventBus events all lead to
 * resetAndLoad or onLoadNext, which set offset and nextPageToken before loadData runs. Each result
 * updates the adapter, the footer, the empty views and the parent's filter state and selection
 * counts. While the adapter is in select mode, refreshing is blocked and taps toggle selection.
 */
package com.main.life.lifetime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base1.Validatable;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.pinnedlistview.LoadMoreListener;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.life.calendar.event.CalendarCloseEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.event.CalendarSyncEvent;
import com.main.life.calendar.fragment.BaseCalendarFragment;
import com.main.life.calendar.fragment.CalendarMainFragment;
import com.main.life.calendar.fragment.LifeMainFragment;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.lifetime.LifetimePresenter;
import com.main.life.lifetime.adapter.LifeActionListener;
import com.main.life.lifetime.adapter.LifeModuleAdapter;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.contract.SimpleLifetimeDelegate;
import com.main.life.lifetime.event.StateEvent;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Life模块公用碎片
 */
public class LifeModuleFragment extends BaseCalendarFragment implements Validatable, TabClickListener, LoadMoreListener, CalendarActionListener, Refreshable {
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list_view)
    PinnedHeaderListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;
    @BindView(R.id.line_data)
    View mDataLine;
    @BindView(R.id.view_divider)
    TextView mViewDivider;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.lde_network)
    LegendDefaultEmptyView legendDefaultEmptyView;
    private FileOperationHelper fileHelper;

    protected LifeModuleAdapter adapter;
    protected LifetimeView presenter;
    protected String accountUserId;

    /**
     * Passed to FileOperationHelper so that file preview and download steps can report back to
     * this fragment.
     */
    public Handler handler = new LifeModuleHandler(this);

    /**
     * Read once when the fragment object is created, so a later settings change does not affect an
     * existing instance.
     */
    protected boolean cacheEnabled = SettingUtil.getInstance2().isLifeOpenData();
    /**
     * Row offset of the next request: 0 means a fresh first page that replaces the list, and a
     * positive value appends rows.
     */
    protected int offset;
    protected long startTime;
    protected long endTime;
    protected long pageNumber = 1;
    /**
     * Both times are in seconds. refreshTime is the reference sent with list requests, and
     * latestTime is the newest allowed time, which event handlers and refresh actions copy into
     * refreshTime.
     */
    protected long refreshTime = System.currentTimeMillis() / 1000;
    protected long latestTime = refreshTime;
    /**
     * 视图对应的类型
     */
    public int type;

    /**
     * Empty for the first page. After each successful load it holds the server's last-data marker,
     * which is sent with the next page request and with submitBehaviors.
     */
    String nextPageToken = "";

    private LifetimePresenterDelegate loadCallback = new SimpleLifetimeDelegate() {
        @Override
        public void onClearFinished(LifetimeDataBase result) {
            super.onClearFinished(result);
            hideLoading();
            // On success the list restarts from the first page. A StateEvent tells fragments of
            // the other type group to reload: type 0 fires false, and other types fire true,
            // matching the checks in onEventMainThread(StateEvent).
            if (result.isState()) {
                ToastUtils.show(getActivity(), getString(R.string.clean_succ));
                resetAndLoad();
                if (type == 0) {
                    StateEvent.fire(false);
                } else {
                    StateEvent.fire(true);
                }
                openFilter();
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }

        @Override
        public void onDeleteFinished(LifetimeDataBase result) {
            super.onDeleteFinished(result);
            hideLoading();
            if (result.isState()) {
                ToastUtils.show(getActivity(), getString(R.string.file_delete_success));
                // The server reported success, so the rows still marked selected are removed
                // locally instead of reloading.
                List<LifetimeItem> selectedItems = adapter.getSelectedItems();
                adapter.removeItems(selectedItems);
                adapter.notifyDataSetChanged();
                if (type == 0) {
                    StateEvent.fire(false);
                } else {
                    StateEvent.fire(true);
                }
                openFilter();
                // When three or fewer rows remain after the removal, the list reloads from the
                // start. This keeps the page from being left almost empty.
                if (getLoadedCount() <= 3) {
                    resetAndLoad();
                }
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }

        @Override
        public void onListLoaded(LifeListData data) {
            super.onListLoaded(data);
            hideLoading();
            hideRefreshButton();
            // Both the reset and the completion run before the state check, so the spinner stops
            // even when the server reports failure.
            mSwipeRefreshLayout.resetState();
            mSwipeRefreshLayout.refreshComplete();
            if (data.isState()) {
                // A zero offset means a refresh or first page, so old rows are cleared first. An
                // empty result then shows the empty view right away.
                if (offset == 0) {
                    adapter.clear();
                    if (data.getItems() != null && data.getItems().size() != 0) {
                        adapter.setItems(data.getItems(), data.isManager());
                        ListScrollUtils.scrollListToTop(mListView);
                    } else {
                        updateListState(0);
                    }
                } else if (data.getItems() != null) {
                    // newly loaded items follow the parent's select-all state
                    if (LifeMainFragment.allChecked) {
                        for (int i = 0; i < data.getItems().size(); i++) {
                            ((LifetimeItem) data.getItems().get(i)).setSelected(true);
                        }
                    }
                    adapter.addItems(data.getItems());
                }
                // The server count sets the footer: with 20 rows loaded and a count of 45, the
                // load-more footer stays active.
                updateListState(data.getCount());
                nextPageToken = data.getLastData();
                notifyParentCounts();
            } else {
                updateListState(0);
                ToastUtils.show(getActivity(), data.getMessage(), 2);
            }
        }

        @Override
        public void onError(String message) {
            hideLoading();
            ToastUtils.show(getActivity(), message, 2);
            updateListState(0);
        }
    };

    @Override
    public void refresh(Object... params) {
        // params[0] picks the action code and params[1] carries its value: a Double progress for
        // 4, a TransferFile for 5 and a String message for 6. Other codes are ignored.
        switch ((Integer) params[0]) {
            case 4: // 更新下载后更新进度
                double downloadProgress = (Double) params[1];
                updateDownloadProgress(downloadProgress);
                break;
            case 5: // open file
                TransferFile transferFile = (TransferFile) params[1];
                showFileInfo(transferFile);
                break;
            case 6: // open file fail
                fileHelper.dismissAlertDialog(getActivity());
                String msg = (String) params[1];
                // A null message falls back to the generic failure text.
                if (msg == null) msg = getString(R.string.opt_fail);
                ToastUtils.show(getActivity(), msg, 2);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("MatrixDataAnalysis analysis LifeModuleFragment onCreate ");
    }

    private void showFileInfo(TransferFile newTransdate) {
        fileHelper.dismissAlertDialog(getActivity());
        adapter.notifyDataSetChanged();
        CommonUtils.openFileWithDefault(getActivity(), newTransdate.getPickcode(), newTransdate.getFileName(), newTransdate.getSavePath());
    }

    private void updateDownloadProgress(double downloadProgress) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (fileHelper.getAlertDialog() != null && fileHelper.getAlertDialog().isShowing()) {
            if (currentFile != null) {
                String sizeTotal = currentFile.getFileSizeStr();
                // The progress is cut to a whole percent before scaling the size. For example,
                // 0.257 gives 25, so a 2048-byte file shows 512 bytes downloaded.
                String cur = CommonUtils.formatFileSizeString(String.valueOf(currentFile.getFileSize() * (int) (downloadProgress * 100) / 100L));
                fileHelper.getAlertDialog().setMessage(getString(R.string.disk_file_open_tip) + "\n" + cur + " / " + sizeTotal);
            }
        }
    }

    @Override
    public void onTabClick(TabItemView tab, int index) {
        // At the top, a tap restarts from latestTime and shows the pull-to-refresh. When scrolled
        // down, the tap only jumps back to the first row.
        if (!mListView.canScrollVertically(-1)) {
            refreshTime = latestTime;
            ListScrollUtils.scrollListToTop(mListView);
            PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
        } else {
            mListView.setSelection(0);
        }
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabDoubleClick(TabItemView tab, int index) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshTime = Calendar.getInstance().getTimeInMillis() / 1000;
        latestTime = refreshTime;
        EventBusUtils.registerIfAbsent(this);
        mEmptyView.setText("");
        // The arguments must be read before initListView and loadData, because the first request
        // uses type, startTime and endTime.
        if (getArguments() != null) {
            accountUserId = getArguments().getString("account_user_id");
            startTime = getArguments().getLong("start_time", 0);
            endTime = getArguments().getLong("end_time", 0);
            type = getArguments().getInt("type");
        }
        initListView();
        if (shouldLoadOnCreate()) {
            nextPageToken = "";
            showLoading12();
            loadData();
        }
        // The helper is created only after the first load starts, so refresh() codes 5 and 6 rely
        // on it being set by then.
        fileHelper = new FileOperationHelper(getActivity(), handler);
        fileHelper.setParentView(this);
        mViewDivider.setVisibility(View.GONE);
    }

    private void initListView() {
        initPresenter();
        btnRefresh.setOnClickListener(view -> {
            onRefreshButtonClick(view);
        });
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Refreshing during selection would replace rows the user is selecting, so the
                // pull is ended at once.
                if (adapter != null && adapter.selectMode) {
                    mSwipeRefreshLayout.refreshComplete();
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    resetAndLoad();
                    if (getActivity() instanceof HomePersonalActivity) {
                        HomePersonalActivity homePersonalActivity = (HomePersonalActivity) getActivity();
                        homePersonalActivity.initUserInfo();
                    }
                } else {
                    mSwipeRefreshLayout.refreshComplete();
                    ToastUtils.showNetworkError(getActivity());
                }
            }
        });
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setState(ListLoadState.HIDE);
        adapter = createAdapter();
        // The adapter receives latestTime as its base time here; later CalendarDayTimeEvents
        // update it.
        adapter.setShowHeader(false);
        adapter.setBaseTime(latestTime);
        mListView.setAdapter(adapter);
        mScrollBackLayout.setup();
        adapter.setListener(new LifeActionListener() {
            @Override
            public void onDiaryAction(LifetimeItem item) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.resetState();
                    mSwipeRefreshLayout.refreshComplete();
                }
                ((LifeMainFragment) getParentFragment()).goFilter();
                // In select mode a tap toggles the row and pushes new counts to the parent.
                // Outside it, only the parent's filter call runs.
                if (adapter.selectMode) {
                    item.setSelected(!item.isSelected());
                    adapter.notifyDataSetChanged();
                    notifyParentCounts();
                }
            }

            @Override
            public void onDiaryLongAction(LifetimeItem item) {
                // A long press toggles selection in any mode, so it is the gesture that starts
                // picking rows.
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
                notifyParentCounts();
            }

            @Override
            public void onMomentAction(RemoteFile item, List<RemoteFile> items) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                onFileClick(item, items);
            }
        });
    }

    private void onRefreshButtonClick(View view) {
        hideRefreshButtonDelayed();
    }

    RemoteFile currentFile;

    protected void onFileClick(RemoteFile pickMessage, List<RemoteFile> filter) {
        // Type 0 entries open as a folder listing. Image files open in the previewer with the
        // whole list, and everything else goes through openFile.
        if (pickMessage.getType() == 0) {
            String parentPath = "1";
            BridgeFileListActivity.launch(getActivity(), parentPath, pickMessage.getCategoryId(), pickMessage.getFileName());
        } else {
            if ("image".equals(FileTypeUtils.getCategory(pickMessage.getFileNameForDisplay()))) {
                fileHelper.openFilePreviewDefault(pickMessage, filter, "", true, "", "", handler);
            } else {
                openFile(pickMessage);
            }
        }
    }

    private void openFile(RemoteFile pickMessage) {
        // Stored so that updateDownloadProgress can show the size of the file being opened.
        currentFile = pickMessage;
        if ("torrent".equals(pickMessage.getIco())) {
            Intent intent = new Intent(getActivity(), TorrentInfoPreviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("file", pickMessage);
            getActivity().startActivity(intent);
        } else {
            fileHelper.previewFile(pickMessage);
        }
    }

    public void updateRefreshState() {
        if (adapter != null) {
            adapter.toggleSelectMode();
            if (mSwipeRefreshLayout != null && adapter != null) {
                // Pull-to-refresh is allowed only outside select mode and only while the first row
                // is visible.
                mSwipeRefreshLayout.setEnabled(!adapter.selectMode && isListAtTop());
            }
        }
    }

    public void setFilterMode(boolean filter) {
        if (adapter != null) {
            adapter.selectAll(filter);
        }
        notifyParentCounts();
    }

    public boolean isFilterMode() {
        if (adapter != null) {
            return adapter.selectMode;
        }
        return false;
    }

    final void notifyParentCounts() {
        LifeMainFragment parent = (LifeMainFragment) getParentFragment();
        if (parent != null) {
            // The parent receives the selected rows together with the total loaded count for its
            // selection display.
            parent.setCheckedItems(adapter.getSelectedItems(), adapter.getItemTotal());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("MatrixDataAnalysis analysis LifeModuleFragment onResume ");
    }

    private void initPresenter() {
        LifeServiceImpl service = new LifeServiceImpl(getActivity());
        presenter = new LifetimePresenter(loadCallback, service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    protected LifeModuleAdapter createAdapter() {
        return new LifeModuleAdapter(getActivity());
    }

    public void setBottomMargin(boolean hasMargin) {
        if (hasMargin) {
            mScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.life_margin_bottom));
        } else {
            mScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.life_margin_bottom_default));
        }
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    protected void loadData() {
        if (presenter != null) {
            String diskLifeTypes = DiskApplication.getInstance().getSettingUtil().getDiskLifeTypes();
            // A trailing comma is removed: "a,b," becomes "a,b", and "," becomes empty. An empty
            // type list skips the request and shows the empty state.
            if (diskLifeTypes != null && diskLifeTypes.endsWith(",")) {
                diskLifeTypes = diskLifeTypes.substring(0, diskLifeTypes.length() - 1);
            }
            if (TextUtils.isEmpty(diskLifeTypes)) {
                updateListState(0);
            } else {
                presenter.showFileEntry(this.offset, this.type, this.refreshTime, nextPageToken, true);
            }
        }
    }

    public void reloadByType() {
        showLoading12();
        this.presenter.showPage(this.type);
    }

    public void submitBehaviors(List<LifetimeItem> items) {
        showLoading12();
        JSONArray array = new JSONArray();
        for (LifetimeItem item : items) {
            JSONObject element = new JSONObject();
            try {
                element.put("behavior_type", item.getBehaviorType());
                element.put("relation_id", item.getRelationId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(element);
        }
        // The items are sent as a JSON array of objects with behavior_type and relation_id,
        // together with the current page token. An element whose put fails is still added.
        this.presenter.showAlert(nextPageToken, array.toString());
    }

    final void hideRefreshButton() {
        // The refresh button exists only for type 0, so other types never change it.
        if (this.type == 0 && btnRefresh.getVisibility() == View.VISIBLE) {
            btnRefresh.setVisibility(View.GONE);
        }
    }

    private void updateListState(int total) {
        if (adapter == null) {
            return;
        }
        PtrRefreshUtils.setRefreshing(false, mSwipeRefreshLayout);
        // With rows present, the footer shows load-more only while the loaded count is below the
        // server total. Type 4 leaves the parent's filter state unchanged here.
        if (getLoadedCount() > 0) {
            mDataLine.setVisibility(View.VISIBLE);
            if (type != 4) {
                updateParentState(true);
            }
            mEmptyView.setVisibility(View.GONE);
            legendDefaultEmptyView.setVisibility(View.GONE);
            if (getLoadedCount() < total) {
                mListView.setState(ListLoadState.RESET);
                mListView.resetFooter();
            } else {
                mListView.setState(ListLoadState.HIDE);
            }
        } else {
            mListView.setState(ListLoadState.HIDE);
            updateParentState(false);
            mEmptyView.setVisibility(View.VISIBLE);
            mDataLine.setVisibility(View.GONE);
            // With no rows, the empty view shows the note-empty icon and text when online.
            // Offline, the network placeholder view is shown instead.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mEmptyView.setText(getString(R.string.note_empty));
                mEmptyView.setIcon(R.drawable.ic_chat_empty);
            } else {
                mEmptyView.setIcon(0);
                legendDefaultEmptyView.setVisibility(View.VISIBLE);
            }
            adjustEmptyMargin(false);
        }
    }

    @Override
    public boolean isValid() {
        // While selecting, this ends select mode through the parent and returns false. The
        // caller's action is thus used up by leaving selection.
        if (adapter.selectMode) {
            openFilter();
            return false;
        } else {
            return true;
        }
    }

    final void openFilter() {
        ((LifeMainFragment) getParentFragment()).goFilter();
    }

    private void updateParentState(boolean hasContent) {
        ((LifeMainFragment) getParentFragment()).setFilterEnabled(hasContent, type);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRemindClick() {
        // Reloads only when the list was built from an older reference time than latestTime.
        if (refreshTime != latestTime) {
            refreshTime = latestTime;
            resetAndLoad();
        }
    }

    @Override
    public void onRepeatClick() {
        refreshTime = latestTime;
        ListScrollUtils.scrollListToTop(mListView);
        PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
    }

    @Override
    public void onLoadingChanged(boolean nowLoading) {
        setDividerVisible(nowLoading);
    }

    public void setDividerVisible(boolean visible) {
        if (mViewDivider != null) {
            mViewDivider.setVisibility(View.GONE);
        }
    }

    public void resetAndLoad() {
        // Both values must be reset before loadData, so the request asks for the first page and
        // onListLoaded clears the adapter.
        this.offset = 0;
        nextPageToken = "";
        loadData();
    }

    @Override
    public void onLoadNext() {
        if (!checkNetwork()) {
            return;
        }
        // The next request starts after the rows already loaded. For example, 20 loaded rows give
        // offset 20.
        this.offset = getLoadedCount();
        mListView.setState(ListLoadState.LOADING);
        loadData();
    }

    /**
     * 检测网络情况
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // Resetting the footer lets the user try loading more again once the network is back.
            mListView.setState(ListLoadState.RESET);
            mListView.resetFooter();
            ToastUtils.show(getActivity(), getString(R.string.network_exception_message), 2);
            return false;
        }
        return true;
    }

    public int getLoadedCount() {
        return adapter.getItemTotal();
    }

    public void adjustEmptyMargin(boolean clear) {
        if (isPersonalPage()) {
            setEmptyViewMargin(clear, androidwheelview.dusunboy.github.com.library.d.b_2.a(getActivity(), 300.0F));
        }
    }

    private boolean isPersonalPage() {
        return getActivity() != null && getActivity() instanceof HomePersonalActivity;
    }

    private void setEmptyViewMargin(boolean clear, int bottom) {
        // The margin is changed only while the empty view is visible; a hidden view keeps its
        // current parameters.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mEmptyView.getLayoutParams();
            if (clear) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, bottom);
            }
            mEmptyView.setLayoutParams(params);
        }
    }

    private void updateRefreshButton() {
        // When scrolled away from the top, the refresh button is shown. At the top, the list
        // restarts straight away through the delayed repeat.
        if (mListView.canScrollVertically(-1)) {
            btnRefresh.setVisibility(View.VISIBLE);
        } else {
            hideRefreshButtonDelayed();
        }
    }

    private void hideRefreshButtonDelayed() {
        if (btnRefresh != null) {
            // The button is hidden first, and after 200 ms onRepeatClick moves the list to the top
            // and refreshes it from latestTime.
            btnRefresh.setVisibility(View.GONE);
            btnRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRepeatClick();
                }
            }, 200);
        }
    }

    public void onEventMainThread(CalendarDayTimeEvent event) {
        // Flagged events are ignored. The event time is limited to now in seconds, so a future day
        // gives the current time and a past day gives that day's time.
        if (event != null && adapter != null && !event.isFlagged()) {
            long bound = Calendar.getInstance().getTimeInMillis();
            if (event.getTime() / 1000 > bound / 1000)
                latestTime = bound / 1000;
            else
                latestTime = event.getTime() / 1000;
            adapter.setBaseTime(latestTime);
        }
    }

    public void onEventMainThread(FlagEvent flagEvent) {
        // Reloads only when a true flag arrives while the empty view is showing, so a filled list
        // is left as it is.
        if (mEmptyView != null && flagEvent.getFlag() && mEmptyView.getVisibility() == View.VISIBLE) {
            showLoading12();
            mEmptyView.setVisibility(View.GONE);
            legendDefaultEmptyView.setVisibility(View.GONE);
            resetAndLoad();
        }
    }

    @Override
    protected void showLoading12() {
        // The loading indicator appears only when the parent is a CalendarMainFragment showing the
        // life mix. Otherwise no indicator is shown.
        if (getParentFragment() instanceof CalendarMainFragment) {
            if (((CalendarMainFragment) getParentFragment()).isLifeMixShowing()) {
                super.showLoading12();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragment_mood;
    }

    public boolean isListAtTop() {
        return !mListView.canScrollVertically(-1);
    }

    public void onEventMainThread(CalendarCloseEvent closeEvent) {
        if (mListView != null && closeEvent != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setSelection(0);
                    }
                }
            }, 200);
        }
    }

    public void onEventMainThread(StateEvent activeEvent) {
        if (activeEvent != null) {
            // The active flag selects which group reloads: true reloads type 0, false reloads
            // every other type.
            if (activeEvent.isActive() && this.type == 0) {
                resetAndLoad();
            }
            if (!activeEvent.isActive() && this.type != 0) {
                resetAndLoad();
            }
        }
    }

    public void onEventMainThread(com.main.disk.file.uidisk.event.DownloadEvent downloadEvent) {
        // Only types 0, 1 and 2 react, by jumping to the first row and showing the refresh state.
        if (downloadEvent != null && (this.type == 0 || this.type == 1 || this.type == 2)) {
            if (mListView != null) {
                mListView.setSelection(0);
            }
            PtrRefreshUtils.setRefreshing(true, mSwipeRefreshLayout);
        }
    }

    public void onEventMainThread(CalendarSyncEvent calendarSyncEvent) {
        // Only the type 0 list reacts to calendar sync, which updates its refresh button.
        if (this.type != 0) {
            return;
        }
        updateRefreshButton();
    }

}
