/*
 * Shows the results of a server-side similar-photo task and lets the user delete redundant photos
 * from them. On start it either asks the presenter for the task status or, when opened with the
 * direct-list flag, loads the first page of similar groups at once. Status answers put the screen
 * into a progress mode that starts the task, or polls every 500 ms until progress reaches 100 and
 * then loads the list. One presenter with a single callback carries all requests, and
 * currentRequest is set before the task, delete and list requests so showAction can tell which
 * result arrived. Selection state lives on the FileItem objects inside the adapter, and the clean
 * button, menu label and totalCount are recomputed from it.
 */
package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.CircleProgressbar;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.smartalbum.adapter.SimilarPhotoGroupAdapter;
import com.main.disk.smartalbum.adapter.SmartAlbumAdapterListener;
import com.main.disk.smartalbum.dialog.DeleteSimilarPhotoDialog;
import com.main.disk.smartalbum.model.DateGroup;
import com.main.disk.smartalbum.model.FileItem;
import com.main.disk.smartalbum.model.PhotoDateGroupModel;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CleanSimilarPhotoActivity extends BaseCommonActivity {

    @BindView(R.id.lde_network)
    LegendDefaultEmptyView ldeNetwork;

    @BindView(R.id.progress)
    CircleProgressbar progress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_schedule)
    RelativeLayout rlSchedule;
    @BindView(R.id.lv_content)
    ListViewExtensionFooter lvContent;
    @BindView(R.id.tv_clean_photo)
    RoundedButton tvCleanPhoto;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True once a non-empty list has arrived; onCreateOptionsMenu adds the select-mode item only
     * while it is set, so every change is followed by invalidateOptionsMenu.
     */
    boolean hasData;
    /**
     * While true, newly loaded files keep the active flags they came with and the clean button
     * follows totalCount; while false, every loaded file is unticked.
     */
    boolean handSelect = true;
    /**
     * Zero-based page of the similar list; 0 makes removeAction replace the adapter contents and
     * reset totalCount, while higher values append.
     */
    int page;
    /**
     * Sum of getActiveCount over all loaded pages; refreshSelectAll compares the live active count
     * against it.
     */
    int totalCount;
    /**
     * Set by the batch delete and cleared by the single-group delete; showLoading reloads the list
     * regardless of size only while it is set.
     */
    boolean deleting;
    String currentRequest;
    SmartAlbumPresenter presenter;

    /**
     * When true the status query is skipped and the list loads at once; saved under the same key
     * as the launch extra so recreation keeps it.
     */
    private boolean directSimilarList;

    /**
     * Captured once in restoreState; a screen that started offline ignores later FlagEvents.
     */
    private boolean networkAvailable = true;
    SimilarPhotoGroupAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_similar_photo;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing extra defaults to false, which makes restoreState query the task status
            // first.
            directSimilarList = intent.getBooleanExtra("is_direct_similar_list", false);
        } else {
            directSimilarList = savedInstanceState.getBoolean("is_direct_similar_list");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_direct_similar_list", directSimilarList);
    }

    @Override
    protected void initView() {
        ldeNetwork.setEmptyViewText(R.string.album_no_found_similar_photos);
        // Pull-to-refresh starts disabled; the handler installed in resetToolbarFocus would reload
        // page 0.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item exists only with data; its label is aptitude_select while handSelect is false
        // and hand_select while it is true, and a tap runs toggleSelectMode.
        if (hasData) {
            View view = View.inflate(this, R.layout.menu_clean_similar_photo, null);
            MenuItem manage = menu.add(0, 0, 0, R.string.manage);
            manage.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            manage.setActionView(view);
            TextView tvMode = (TextView) view.findViewById(R.id.tv_mode);
            tvMode.setText(!handSelect ? R.string.aptitude_select : R.string.hand_select);
            RxUtils.onThrottledClick(tvMode, this::toggleSelectMode);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Flips handSelect and rewrites every file's active flag: turning it on activates each file
     * whose priority is not 1 and counts them, turning it off clears all. Example: a group with
     * priorities 1, 2, 2 yields two active files and a clean button showing 2.
     */
    private void toggleSelectMode(Void v) {
        handSelect = !handSelect;
        final List<DateGroup> dateGroups = adapter.getData();
        int activeCount = 0;
        for (DateGroup dateGroup : dateGroups) {
            for (FileItem file : dateGroup.getFiles()) {
                if (handSelect) {
                    file.setActive(file.getPriority() != 1 /*不包含最自动选中*/);
                    if (file.isActive()) activeCount++;
                } else {
                    file.setActive(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateCleanButton(activeCount);
        // Rebuilds the menu so its label follows the new mode.
        invalidateOptionsMenu();
    }

    /**
     * Files of the latest delete request; presenter.removePhotos receives them when the delete
     * succeeds.
     */
    List<FileItem> selectedPhotos = new ArrayList<>();

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so FlagEvents reach onEventMainThread
        // only while the activity lives.
        EventBusUtils.registerIfAbsent(this);
        adapter = new SimilarPhotoGroupAdapter(this);
        lvContent.setAdapter(adapter);
        presenter = new SmartAlbumPresenter(callback, new SmartAlbumRepository(
                new SmartAlbumRequests(this), new SmartAlbumLocalDataSource(this)));
        // Offline start shows the list area with the empty view instead of the progress panel; its
        // reload button later retries through onHomeClicked.
        if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
            networkAvailable = false;
            setScheduleMode(false);
            ldeNetwork.setVisibility(View.VISIBLE);
            ldeNetwork.refreshNetworkState();
        } else {
            networkAvailable = true;
            if (directSimilarList) {
                setScheduleMode(false);
                reloadSimilarList();
            } else {
                //冷启动, 直接查询任务状态决定任务进度圈
                requestTaskStatus();
            }
        }
    }

    /**
     * Status query whose answer, carrying no date groups, is handled by removeAction according to
     * the reported progress.
     */
    private void requestTaskStatus() {
        if (presenter != null)
            presenter.loadFolder("getSimilarTaskStatus", page);
    }

    public void onEventMainThread(FlagEvent event) {
        // Only a true flag acts, and only when the screen started online: it switches to the
        // progress panel and queries the status again.
        if (!event.getFlag()) {
            return;
        }
        if (networkAvailable) {
            setScheduleMode(true);
            requestTaskStatus();
        }
    }

    // 根据选中数量刷新选择模式菜单和清理按钮
    final void refreshSelectAll() {
        int activeCount = 0;
        for (DateGroup group : adapter.getData())
            for (FileItem item : group.getFiles()) {
                if (item.isActive()) activeCount++;
            }
        // handSelect ends true only when every counted file is active, e.g. 8 of 8 keeps it true,
        // while unticking one (7 of 8) turns it false and flips the menu label.
        handSelect = activeCount == totalCount;
        invalidateOptionsMenu();
        updateCleanButton(activeCount);
    }

    private void updateCleanButton(int activeCount) {
        // Zero selected disables the button and sets its selected state with the prompt text;
        // otherwise it is enabled and shows the count.
        if (activeCount == 0) {
            tvCleanPhoto.setEnabled(false);
            tvCleanPhoto.setSelected(true);
        } else {
            tvCleanPhoto.setEnabled(true);
            tvCleanPhoto.setSelected(false);
        }
        tvCleanPhoto.setText(activeCount == 0 ? getString(R.string.smart_please_delete_photo) : getString(R.string.smart_delete_photo_count, activeCount));
    }

    /**
     * 单独处理任务进度状态
     *
     * @param isSchedule 开始整理状态
     */
    private void setScheduleMode(boolean isSchedule) {
        // True shows the progress panel under a blue toolbar with white title, close text and back
        // arrow and hides the list; false restores the white toolbar, gray arrow and list.
        // toolbarClose and the action bar may be null, hence the checks.
        if (isSchedule) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.color_2777F8));
            rlSchedule.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_2777F8));
            toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            rlContent.setVisibility(View.GONE);
            if (getSupportActionBar()!= null)
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
            if (toolbarClose != null)
                toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.white));
            rlSchedule.setVisibility(View.GONE);
            toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.tool_bar_color));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            rlContent.setVisibility(View.VISIBLE);
            if (getSupportActionBar()!= null)
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_gray);
            if (toolbarClose != null)
                toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.color_2777F8));
        }
    }

    /**
     * Shows the percentage and schedules another status query 500 ms later; status answers below
     * 100 keep this loop going until removeAction sees 100 and loads the list.
     */
    private void updateProgress(int curProgress) {
        progress.setProgress(curProgress);
        tvProgress.setText(String.format(Locale.CHINA, "%d", curProgress));
        progress.postDelayed(this::requestTaskStatus, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration and releases the presenter created in restoreState.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null)
            presenter.release();
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            // The default back arrow is white to match the progress panel; setScheduleMode(false)
            // swaps it for the gray one.
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    /**
     * Receives every presenter answer: showAction handles task-start and delete results keyed by
     * currentRequest, removeAction handles list pages and task status.
     */
    private SmartAlbumView callback = new SmartAlbumEmptyView() {

        @Override
        public void showLoading() {
            super.showLoading();
            // Closes the progress dialog and zeroes the clean button, then reloads page 0 after a
            // batch delete, or after any other call when the adapter holds three or fewer items.
            dismissProgress();
            updateCleanButton(0);
            if (deleting) reloadSimilarList();
            else if (adapter.getCount() <= 3) reloadSimilarList();
        }

        @Override
        public void showAction(PhotoDateGroupModel m) {
            if (m.isState()) {
                switch (currentRequest) {
                    case "setSimilarTask":
                        // Task start reports progress: below 100 begins polling, otherwise the
                        // status is fetched at once, which leads to the list.
                        int curProgress = m.getProgress();
                        if (curProgress < 100) {
                            updateProgress(curProgress);
                        } else {
                            requestTaskStatus();
                        }
                        break;
                    case "delSimilarImage":
                        // Drops the deleted files locally, using the list filled by onCloseClicked
                        // or onGroupLoaded.
                        presenter.removePhotos(selectedPhotos);
                        break;
                    case "delSimilarGroup":
                        dismissProgress();
                        break;
                }
            } else {
                // Any unsuccessful answer only shows the server message.
                ToastUtils.show(CleanSimilarPhotoActivity.this, m.getMessage(), 2);
            }
        }

        @Override
        public void removeAction(PhotoDateGroupModel m) {
            // Any answer hides the empty view; an empty first page shows it again below.
            if (ldeNetwork.getVisibility() == View.VISIBLE) {
                ldeNetwork.setVisibility(View.GONE);
            }
            if (m.isState()) {
                // A non-null list means a page of similar groups; null means a task-status answer.
                List<DateGroup> dateGroups = m.getDateGroups();
                if (dateGroups != null) {
                    setScheduleMode(false);
                    // An empty first page means nothing was found: show the empty view and drop
                    // the menu item.
                    if (page == 0 && dateGroups.isEmpty()) {
                        ldeNetwork.setVisibility(View.VISIBLE);
                        ldeNetwork.refreshNetworkState();
                        hasData = false;
                        invalidateOptionsMenu();
                        return;
                    }
                    if (!hasData) {
                        hasData = true;
                        invalidateOptionsMenu();
                    }
                    // Outside hand-select mode incoming files are unticked so new pages match the
                    // current mode.
                    if (!handSelect) {
                        for (DateGroup dateGroup : dateGroups) {
                            for (FileItem item : dateGroup.getFiles()) {
                                item.setActive(false);
                            }
                        }
                    }

                    // Page 0 replaces the list and restarts the total; later pages append and add
                    // their active counts, e.g. 5 then 3 gives 8, shown on the clean button while
                    // handSelect is on.
                    if (page == 0) {
                        totalCount = 0;
                        adapter.replaceItems(dateGroups);
                    } else {
                        adapter.addItems(dateGroups);
                    }
                    totalCount += m.getActiveCount();
                    if (handSelect) updateCleanButton(totalCount);

                    // An empty later page hides the load-more footer; a non-empty one resets it
                    // for the next load.
                    lvContent.setState(dateGroups.isEmpty() ? ListLoadState.HIDE : ListLoadState.RESET);
                    swipeRefreshLayout.refreshComplete();
                } else { // 没有列表数据时，根据任务进度决定下一步
                    setScheduleMode(true);
                    int progress = m.getProgress();
                    // Progress -1 requests setSimilarTask, 100 loads page 0, 0 to 99 shows
                    // progress and polls; any other value leaves the panel as it is.
                    if (-1 == progress) {
                        currentRequest = "setSimilarTask";
                        presenter.loadFolderWithName(currentRequest, 0, "");
                    } else if (100 == progress) {
                        page = 0;
                        currentRequest = "getSimilarList";
                        presenter.loadFolder(currentRequest, page); // progress为100说明任务已经结束
                    } else if (progress >= 0 && progress < 100) {
                        updateProgress(progress);
                    }
                }
            } else {
                ToastUtils.show(CleanSimilarPhotoActivity.this, m.getMessage(), 2);
            }
        }
    };

    @Override
    protected void resetToolbarFocus() {
        // Uses the adapter created in restoreState, so it must exist before these listeners are
        // set.
        ldeNetwork.getGrbReload().setOnClickListener(this::onHomeClicked);
        lvContent.setOnListViewLoadMoreListener(this::loadMoreSimilarList);
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
                    ToastUtils.showNetworkError(CleanSimilarPhotoActivity.this);
                    swipeRefreshLayout.refreshComplete();
                    return;
                }
                reloadSimilarList();
            }
        });
        scrollBackLayout.setup();
        RxUtils.onThrottledClick(tvCleanPhoto, this::onCloseClicked);
        adapter.setListener(new SmartAlbumAdapterListener() {
            @Override
            public void onPageChanged(int page) {
                if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
                    ToastUtils.showNetworkError(CleanSimilarPhotoActivity.this);
                    return;
                }
                showProgress();
                currentRequest = "delSimilarGroup";
                presenter.loadFolderWithName(currentRequest, page, "");
            }

            @Override
            public void onGroupLoaded(String groupId, List<FileItem> fileItems) {
                if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
                    ToastUtils.showNetworkError(CleanSimilarPhotoActivity.this);
                } else {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(fileItems);
                    showProgress(); // 需要弹出框
                    deleting = false;
                    currentRequest = "delSimilarImage";
                    presenter.loadFolderWithName(currentRequest, 0, groupId);
                }
            }

            @Override
            public void onRefresh() {
                // The adapter reports selection changes here, which recounts and updates button
                // and menu.
                refreshSelectAll();
            }
        });
    }

    /**
     * The empty view's reload button restarts from the task status query.
     */
    private void onHomeClicked(View view) {
        if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
            ToastUtils.showNetworkError(CleanSimilarPhotoActivity.this);
            return;
        }
        requestTaskStatus();
    }

    private void loadMoreSimilarList() {
        if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
            ToastUtils.showNetworkError(CleanSimilarPhotoActivity.this);
            return;
        }
        // Advanced only when online and before the request, so removeAction appends this page
        // instead of replacing the list.
        page++;
        currentRequest = "getSimilarList";
        presenter.loadFolder(currentRequest, page);
    }

    /**
     * Collects every active file into selectedPhotos and a comma-separated id list with a trailing
     * comma, e.g. ids 12 and 34 give "12,34,"; with nothing selected no dialog opens. Confirming
     * calls deleteSelectedPhotos with that builder.
     */
    private void onCloseClicked(Void v) {
        selectedPhotos.clear();
        int photoCount = 0;
        StringBuilder builder = new StringBuilder();
        for (DateGroup dateGroup : adapter.getData()) {
            for (FileItem item : dateGroup.getFiles()) {
                if (item.isActive()) {
                    photoCount++;
                    builder.append(item.getFileId());
                    builder.append(",");
                    selectedPhotos.add(item);
                }
            }
        }
        if (builder.length() > 0) {
            new DeleteSimilarPhotoDialog(CleanSimilarPhotoActivity.this, () -> deleteSelectedPhotos(builder)).setCount(photoCount);
        }
    }

    private void deleteSelectedPhotos(StringBuilder builder) {
        if (!NetworkUtils.isNetworkAvailable(CleanSimilarPhotoActivity.this)) {
            ToastUtils.showNetworkError(CleanSimilarPhotoActivity.this);
            return;
        }
        String ids = builder.toString();
        // Trims the trailing comma, turning "12,34," into "12,34"; the builder is never empty here
        // because the dialog opens only when it has text.
        ids = ids.substring(0, ids.length() - 1);
        showProgress();
        // Makes showLoading reload the list from page 0 after this delete.
        deleting = true;
        currentRequest = "delSimilarImage";
        presenter.loadFolderWithName(currentRequest, 0, ids);
    }

    final void reloadSimilarList() {
        // Resets to page 0 so the answer replaces the whole list and restarts totalCount.
        page = 0;
        currentRequest = "getSimilarList";
        presenter.loadFolder(currentRequest, page);
    }

    public static void launch(Context context) {
        // Online, a temporary presenter queries the status first and the activity starts from its
        // answer, flagged for the direct list only on a successful status at 100; it starts on
        // failure too. Offline it starts unflagged and restoreState shows the network view.
        if (NetworkUtils.isNetworkAvailable(context)) {
            SmartAlbumView callback = new SmartAlbumEmptyView() {
                @Override
                public void removeAction(PhotoDateGroupModel m) {
                    Intent intent = new Intent(context, CleanSimilarPhotoActivity.class);
                    if (m.isState() && m.getProgress() == 100) {
                        intent.putExtra("is_direct_similar_list", true);
                    }
                    context.startActivity(intent);
                }
            };
            SmartAlbumPresenter presenter = new SmartAlbumPresenter(callback, new SmartAlbumRepository(
                    new SmartAlbumRequests(context), new SmartAlbumLocalDataSource(context)));
            presenter.loadFolder("getSimilarTaskStatus", 0);
        } else {
            context.startActivity(new Intent(context, CleanSimilarPhotoActivity.class));
        }
    }
}
