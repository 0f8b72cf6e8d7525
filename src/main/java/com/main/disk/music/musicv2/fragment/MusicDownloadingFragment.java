/*
 * Shows the current user's in-progress music downloads in a list and keeps it in sync with
 * DownloadManager events. Lists are handed in through onMusicListUpdated, while the download
 * listener pushes per-task changes into the adapter and recomputes the downloading flag that
 * drives the start/pause-all button. After list changes, the empty text, header and host
 * activity's red dot are refreshed from the adapter's item count. Bulk start, stop and remove go
 * through DownloadManager with a task list flagged as covering all tasks, and row or button taps
 * start or stop one task based on its numeric state.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.common.utils.AccountManager2;
import com.main.disk.music.fragment.MusicBaseFragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.activity.MusicDownloadActivity;
import com.main.disk.music.musicv2.adapter.MusicDownloadAdapter;
import com.main.disk.music.musicv2.event.MusicEvent;
import com.main.disk.music.musicv2.mvp.view.MusicDownloadView;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.MusicDownloadTaskList;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.musicv2.util.DownloadLogger;
import com.main.disk.music.musicv2.util.DownloadOperations;
import com.main.disk.music.musicv2.model.MusicPlaylistResult;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDownloadingFragment extends MusicBaseFragment implements MusicDownloadView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.start_or_pause_text)
    TextView mStartPauseTv;

    @BindView(R.id.header_layout)
    View mHeaderLayout;

    @BindView(R.id.empty)
    TextView mEmptyTv;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    MusicDownloadAdapter adapter;

    /**
     * Drives the start/pause-all button. It starts true, so the button first renders in that state
     * before any task data arrives, and several task events later recompute it from
     * adapter.isDownloading().
     */
    boolean downloading = true;

    public static MusicDownloadingFragment newInstance() {
        return new MusicDownloadingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this view before onActivityCreated uses getPresenter() to request the download
        // list.
        attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_downloading;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated builds the adapter, so here the button reflects only the
        // initial downloading flag.
        updateStartPauseButton();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new MusicDownloadAdapter(getActivity());
        adapter.setOnDownloadItemListener(adapterListener);
        mRecyclerView.setAdapter(adapter);
        // Zero change duration lets the frequent updateTask calls from progress events redraw rows
        // without running a change animation each time.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        autoScrollBackLayout.init();

        // The listener is added only after the adapter exists because most callbacks write into
        // it. Requesting the list right after means rows are loaded once listening has begun.
        DownloadManager.getInstance().addListener(downloadListener);
        requestDownloadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onActivityCreated; without it the listener would stay registered
        // with the manager after this fragment is destroyed.
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    @OnClick(R.id.start_or_pause_btn)
    void onStartOrPauseAllClick() {
        // A list for the current user flagged with setAll(true), the same flag onDownloadRemove
        // checks before clearing the whole adapter.
        MusicDownloadTaskList taskList = new MusicDownloadTaskList(AccountManager2.getUserId());
        taskList.setAll(true);
        // On the stop path the flag flips only when onConfirm is called, and onCancel leaves the
        // button unchanged. On the start path it flips right away without waiting.
        if (downloading) {
            //停止全部下载
            DownloadManager.getInstance().stopTasks(taskList, new DownloadOperations.ConfirmListener() {
                @Override
                public void onConfirm(int code) {
                    downloading = !downloading;
                    updateStartPauseButton();
                }

                @Override
                public void onCancel(int code) {
                }
            });

        } else {
            //开始全部下载
            DownloadManager.getInstance().startTasks(taskList);
            downloading = !downloading;
            updateStartPauseButton();
        }
    }

    @OnClick(R.id.clear_btn)
    void onRemoveAllClick() {
        showRemoveAllDialog();
    }


    private void requestDownloadList() {
        // Called once at start and again on every onDownloadListChanged event, so the whole list
        // is reloaded each time.
        getPresenter().getDownloadList(190);
    }

    /**
     * Null guards let this run from listener callbacks before the adapter or views exist, or after
     * the fragment has lost its context. With zero items it shows the empty-list message;
     * otherwise it hides the text.
     */
    private void updateEmptyView() {
        if (adapter == null
                || mEmptyTv == null
                || getContext() == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            mEmptyTv.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_list_empty_message);
        }
    }

    /**
     * The header is visible only while the adapter holds at least one item; for example, after the
     * adapter is cleared, a count of 0 hides it.
     */
    private void updateHeaderVisibility() {
        if (mHeaderLayout == null
                || adapter == null) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Text and icon are both picked from the downloading flag, so each change to the flag must be
     * followed by this call for the button to match.
     */
    private void updateStartPauseButton() {
        mStartPauseTv.setText(downloading ? R.string.music_download_all_start : R.string.music_download_all_stop);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), downloading ? R.mipmap.w115_music_download_pause : R.mipmap.w115_music_download_star);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first; with unset bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mStartPauseTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Receives DownloadManager events while registered. Each event updates one row or the whole
     * adapter, then refreshes whatever derived UI depends on that change.
     */
    private DownloadManager.DownloadManagerListener downloadListener = new DownloadManager.DownloadManagerListener() {
        @Override
        public void onDownloadIdle() {
        }

        @Override
        public void onDownloadStarted(DownloadTask downloadTask) {
            // A task starting while the flag is true sets it to false and redraws the button; if
            // the flag is already false, only the row changes.
            adapter.updateTask(downloadTask);
            if (downloading) {
                downloading = false;
                updateStartPauseButton();
            }
        }

        @Override
        public void onDownloadStop(boolean actualStop,boolean stopAll, DownloadTask task) {
            DownloadLogger.log("UIUIUIUIUIUIUI onDownloadStop, actualStop:" + actualStop+"  stopAll:"+stopAll+"  "+task.getFileName());
            // Rows and the flag are refreshed only when actualStop is false; with actualStop true
            // the event is only logged.
            if (!actualStop) {
                adapter.updateTask(task);
                downloading = adapter.isDownloading();
                updateStartPauseButton();
            }
        }

        @Override
        public void onDownloadStopAll(boolean actualStop) {
            DownloadLogger.log("UIUIUIUIUIUIUI onDownloadStopAll, actualStop:" + actualStop);
            if (!actualStop) {
                // With actualStop false, all rows are refreshed in one adapter call instead of per
                // task.
                adapter.refreshAllStopped();
            }
        }

        @Override
        public void onDownloadCompleted(DownloadTask downloadTask) {
            adapter.updateTask(downloadTask);
            // A completed task can change the item count, so the empty view, header, flag and red
            // dot are all recomputed.
            updateEmptyView();
            updateHeaderVisibility();
            downloading = adapter.isDownloading();
            updateStartPauseButton();
            updateRedDot();
        }

        @Override
        public void onDownloadError(int errorCode, String errorMessage, DownloadTask task) {
            System.out.println("eroor:" + errorCode + " error:" + errorMessage + " info:"+task.getFileId()+" "+task.getDownloadUrl()+" "+task.getSavePath());
            // Only the row is updated on error; the downloading flag and button keep their current
            // state.
            adapter.updateTask(task);
        }

        @Override
        public void onDownloadListChanged(int type) {
            // Any list change triggers a full reload rather than an incremental update of rows.
            requestDownloadList();
        }

        @Override
        public void onDownloadRemove(boolean success, MusicDownloadTaskList taskList) {
            // Calls the base class hideEmptyLoading, not this class's override. It runs before the
            // null check, so it also happens when taskList is null.
            MusicDownloadingFragment.super.hideEmptyLoading();
            if (taskList == null) {
                return;
            }
            // The adapter is emptied only for a successful removal that covers all tasks. A failed
            // or non-all removal keeps the rows, and the empty view is refreshed either way.
            if (success && taskList.isAll()) {
                adapter.clear();
                ToastUtils.show(getActivity(), R.string.music_remove_all_success_message);
            }
            updateEmptyView();
        }

        @Override
        public void onDownloadPaused(DownloadTask downloadTask) {
            adapter.updateTask(downloadTask);
            downloading = adapter.isDownloading();
            updateStartPauseButton();
        }

        @Override
        public void onDownloadStartAll(boolean actualStart) {
            DownloadLogger.log("UIUIUIUIUIUIUI onDownloadStartAll, actualStart:" + actualStart);
            if (!actualStart) {
                adapter.refreshAllStarted();
            }
        }

        @Override
        public void onDownloadWaiting(DownloadTask downloadTask) {
            adapter.updateTask(downloadTask);
        }

        @Override
        public void onDownloadProgress(DownloadTask downloadTask) {
            adapter.updateTask(downloadTask);
        }


    };

    private void showRemoveAllDialog() {
        // Confirming removes all of the user's tasks, posts a MusicEvent and shows the base class
        // loading state; onDownloadRemove later hides that state through the base class. Cancel
        // just dismisses the dialog.
        AlertDialog d = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.music_remove_all_confirm_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    MusicDownloadTaskList taskList = new MusicDownloadTaskList(AccountManager2.getUserId());
                    taskList.setAll(true);
                    DownloadManager.getInstance().removeTasks(taskList);
                    MusicEvent.post();
                    super.showEmptyLoading();
                })
                .create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    @Override
    protected void showEmptyLoading() {
        // Shows the loading text only while the list has no rows, so a populated list is never
        // covered. It does nothing before the adapter exists.
        if (adapter != null && adapter.getItemCount() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_play_list_loading);
        }
    }

    @Override
    protected void hideEmptyLoading() {
        // Does nothing when called after the fragment detaches or while the view field is null.
        if (getActivity() != null && mEmptyTv != null) {
            mEmptyTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showEmptyLoading();
    }

    @Override
    public void hideLoading() {
        hideEmptyLoading();
    }

    @Override
    public void onMusicListUpdated(MusicPlaylistResult list) {
        // Replaces all rows with the received list, then refreshes each view that depends on the
        // item count.
        adapter.setTasks(list.getList());
        updateEmptyView();
        updateHeaderVisibility();
        updateRedDot();
    }

    private void updateRedDot() {
        // The host is cast to MusicDownloadActivity, so this fragment must be shown there or the
        // cast throws ClassCastException. The dot shows whenever at least one task remains.
        if (getActivity() == null || adapter == null) return;
        ((MusicDownloadActivity) getActivity()).showRedDot(adapter.getItemCount() > 0);
    }

    @Override
    public void onMusicListChanged(MusicPlaylistResult list) {
        // Unlike onMusicListUpdated, this leaves the adapter untouched and only recomputes the
        // empty view and header from the current rows.
        updateEmptyView();
        updateHeaderVisibility();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    private MusicDownloadAdapter.DownloadItemListener adapterListener = new MusicDownloadAdapter.DownloadItemListener() {

        @Override
        public void onItemClick(DownloadTask task) {
            if (task == null) {
                return;
            }

            // A row tap stops a task in state 2, 4, 32 or 128 and starts one in state 8. Any other
            // state is ignored; for example, a task in state 16 does nothing here.
            if (task.getState() == 2
                    || task.getState() == 4
                    || task.getState() == 32
                    || task.getState() == 128) {
                DownloadManager.getInstance().stopTask(task, null);
            } else if (task.getState() == 8) {
                DownloadManager.getInstance().startTask(task);
            }

        }

        @Override
        public void onButtonClick(DownloadTask task) {
            if (task == null) {
                return;
            }

            // The button splits states differently: states 4 and 16 start here. So a task in state
            // 4 is stopped by a row tap but started by its button.
            if (task.getState() == 2
                    || task.getState() == 32
                    || task.getState() == 128) {
                DownloadManager.getInstance().stopTask(task, null);
            } else if (task.getState() == 8
                    || task.getState() == 16
                    || task.getState() == 4) {
                DownloadManager.getInstance().startTask(task);
            }

        }
    };
}
