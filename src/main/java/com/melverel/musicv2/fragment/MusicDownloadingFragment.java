/*
 * Shows the current user's in-progress music downloads and lets the user start or pause them all,
 * clear them all, or toggle single tasks. Rows arrive two ways: the presenter answers loadData
 * through onDownloadListLoaded, and the DownloadManager listener, registered once the adapter
 * exists and removed in onDestroy, pushes per-task updates and triggers a full reload on status
 * changes. The allStartMode flag is shared by the button handler and the listener callbacks. It
 * decides whether the header button starts or stops everything, and it is recomputed from the
 * adapter when a task pauses, stops or succeeds. The empty text, the header and the activity's red
 * dot all follow the adapter's item count.
 */
package com.melverel.musicv2.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.UserSession;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.activity.MusicDownloadActivity;
import com.melverel.musicv2.adapter.MusicDownloadAdapter;
import com.melverel.musicv2.event.MusicServiceEvent;
import com.melverel.musicv2.mvp.view.LoadingView;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.download.MusicDownloadTaskList;
import com.melverel.musicv2.util.MusicLogger2;
import com.melverel.musicv2.util.MobileDataConfirmDialog;
import com.melverel.musicv2.model.MusicDownloadListModel;

/**
 * 正在下载列表Fragment
 */
public class MusicDownloadingFragment extends MusicBaseFragment implements LoadingView {
    @BindView(R.id.header_layout)
    View mHeaderLayout;

    @BindView(R.id.start_or_pause_text)
    TextView mStartPauseTv;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty)
    TextView mEmptyTv;

    MusicDownloadAdapter mAdapter;

    /**
     * True means the next press of the header button calls startAll, false means it calls stopAll;
     * it starts true, so a fresh screen offers starting all until a download start callback flips
     * it.
     */
    boolean allStartMode = true;

    public static MusicDownloadingFragment newInstance() {
        return new MusicDownloadingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the presenter's view so presenter results reach the
        // LoadingView callbacks below; it has to happen before loadData runs in onActivityCreated.
        attachView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_downloading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the label and icon from the initial flag; updateStartPauseButton uses mStartPauseTv
        // and getActivity() unchecked, so it needs bound views and an attached activity.
        updateStartPauseButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MusicDownloadAdapter(getActivity());
        mAdapter.setListener(adapterListener);
        mRecyclerView.setAdapter(mAdapter);
        // Progress callbacks call updateTask repeatedly, and a zero change duration keeps each
        // update from animating the row.
        mRecyclerView.getItemAnimator().setChangeDuration(0);//取消条目变更动画
        autoScrollBackLayout.init();

        // Added only after mAdapter exists, because every listener callback uses mAdapter without
        // a null check.
        DownloadManager.getInstance().addListener(downloadListener);

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    @OnClick(R.id.start_or_pause_btn)
    void onStartOrPauseAllClick() {
        // A fresh task list for the current user id, flagged as the downloading list, so startAll
        // and stopAll act on in-progress tasks; the remove-all dialog builds the same list.
        final MusicDownloadTaskList taskList = new MusicDownloadTaskList(UserSession.getUserId());
        taskList.setDownloading(true);
        if(allStartMode) {
            // Starting flips the flag only when the mobile-data listener reports a confirm, and a
            // cancel leaves the button as it was; stopping below flips it at once with no prompt.
            DownloadManager.getInstance().startAll(taskList, new MobileDataConfirmDialog.MobileDataConfirmListener() {
                @Override
                public void onConfirm(int confirmWhich) {
                    allStartMode = !allStartMode;
                    updateStartPauseButton();
                }

                @Override
                public void onCancel(int unConfirmWhich) {

                }
            });
        }else {
            DownloadManager.getInstance().stopAll(taskList);
            allStartMode = !allStartMode;
            updateStartPauseButton();
        }
    }

    @OnClick(R.id.clear_btn)
    void onRemoveAllClick() {
        showRemoveAllDialog();
    }

    private void loadData() {
        // The presenter's reply lands in onDownloadListLoaded, with showLoading and hideLoading
        // driving the empty text around it.
        getPresenter().loadDownloadingList(190);
    }

    private void updateEmptyView() {
        // Listener callbacks can arrive while views are unbound or the fragment is detached, so
        // any missing piece makes this a no-op.
        if (mAdapter == null || mEmptyTv == null || getContext() == null) {
            return;
        }
        // For example, 3 rows hide the empty text, and 0 rows show the empty-list message.
        if (mAdapter.getItemCount() > 0) {
            mEmptyTv.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_list_empty_message);
        }
    }

    private void updateHeaderVisibility() {
        if (mHeaderLayout == null || mAdapter == null) {
            return;
        }

        if (mAdapter.getItemCount() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    private void updateStartPauseButton() {
        // With allStartMode true the button shows the start-all string with the pause mipmap; with
        // false it shows the stop-all string with the star mipmap.
        mStartPauseTv.setText(allStartMode ? R.string.music_download_all_start : R.string.music_download_all_stop);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), allStartMode ? R.mipmap.w115_music_download_pause : R.mipmap.w115_music_download_star);
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mStartPauseTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void showRemoveAllDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.music_remove_all_confirm_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    final MusicDownloadTaskList taskList = new MusicDownloadTaskList(UserSession.getUserId());
                    taskList.setDownloading(true);
                    // After removal a MusicServiceEvent is posted and the base-class loading state
                    // is shown, skipping this class's override that only shows text on an empty
                    // list; onDownloadRemove later hides it again.
                    DownloadManager.getInstance().removeAll(taskList);
                    MusicServiceEvent.post();
                    MusicDownloadingFragment.super.showEmptyLoading();
                }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void showEmptyLoading() {
        // Loading text appears only when there are no rows, so reloading a filled list never
        // covers it.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_play_list_loading);
        }
    }

    @Override
    protected void hideEmptyLoading() {
        // Does nothing once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        if (mEmptyTv != null) {
            mEmptyTv.setVisibility(View.GONE);
        }
    }

    private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadQueueFinished() {

        }

        @Override
        public void onDownloadStatusChanged(int status) {
            // Any status change reloads the whole list through the presenter instead of patching
            // single rows.
            loadData();
        }

        @Override
        public void onDownloadStart(DownloadTask task) {
            mAdapter.updateTask(task);
            // Once any download starts, a button still offering start-all switches to stop-all.
            if(allStartMode) {
                allStartMode = false;
                updateStartPauseButton();
            }
        }

        @Override
        public void onDownloadError(int errorCode, String msg, DownloadTask task) {
            System.out.println("eroor:" + errorCode + " error:" + msg + " info:" + task.getPickCode() + " " + task.getFilePath() + " " + task.getDownloadUrl());
            mAdapter.updateTask(task);
        }

        @Override
        public void onDownloadWait(DownloadTask task) {
            mAdapter.updateTask(task);
        }

        @Override
        public void onDownloadProgress(DownloadTask task) {
            mAdapter.updateTask(task);
        }

        @Override
        public void onDownloadPause(DownloadTask task) {
            mAdapter.updateTask(task);
            // The button follows the whole list: with 3 tasks and 1 paused, isAllPaused is false
            // and it stays stop-all; when the last one pauses it turns to start-all.
            allStartMode = mAdapter.isAllPaused();
            updateStartPauseButton();
        }

        @Override
        public void onDownloadSuccess(DownloadTask task) {
            // A finished download can change the row count, so the empty text, header, flag and
            // red dot are all refreshed.
            mAdapter.updateTask(task);
            updateEmptyView();
            updateHeaderVisibility();
            allStartMode = mAdapter.isAllPaused();
            updateStartPauseButton();
            updateRedDot();
        }

        @Override
        public void onDownloadStartAll(boolean actualStart) {
            MusicLogger2.log("UIUIUIUIUIUIUI onDownloadStartAll, actualStart:" + actualStart);
            // The adapter marks every row as started itself only when the manager reports that no
            // actual start took place.
            if (!actualStart) {
                mAdapter.markAllStarted();
            }
        }

        @Override
        public void onDownloadStopAll(boolean actualStop) {
            MusicLogger2.log("UIUIUIUIUIUIUI onDownloadStopAll, actualStop:" + actualStop);
            // The adapter marks every row as stopped itself only when actualStop is false.
            if (!actualStop) {
                mAdapter.markAllStopped();
            }
        }

        @Override
        public void onDownloadStop(boolean actualStop, boolean stopAll, DownloadTask task) {
            MusicLogger2.log("UIUIUIUIUIUIUI onDownloadStop, actualStop:" + actualStop + "  stopAll:" + stopAll + "  " + task.getFileName());
            // The row and button are updated only when actualStop is false; otherwise the callback
            // just logs.
            if (!actualStop) {
                mAdapter.updateTask(task);
                allStartMode = mAdapter.isAllPaused();
                updateStartPauseButton();
            }
        }

        @Override
        public void onDownloadRemove(boolean allRemove, MusicDownloadTaskList deletedList) {
            // Clears the loading state the remove-all dialog set, before the null check, so it is
            // cleared even without a list.
            MusicDownloadingFragment.super.hideEmptyLoading();
            if (deletedList == null) {
                return;
            }
            // Only a remove-all of the downloading list empties the adapter and shows the success
            // toast; other removals just refresh the empty text.
            if (allRemove && deletedList.isDownloading()) {
                mAdapter.clear();
                ToastUtils.show(getActivity(), R.string.music_remove_all_success_message);
            }
            updateEmptyView();
        }
    };

    private MusicDownloadAdapter.MusicDownloadAdapterListener adapterListener = new MusicDownloadAdapter.MusicDownloadAdapterListener() {
        @Override
        public void onStateButtonClick(DownloadTask task) {
            if (task != null) {
                // The state button starts tasks in states 2, 4, 32 or 128 and stops those in state
                // 8; any other state is ignored.
                if (task.getState() == 2 || task.getState() == 4 ||
                        task.getState() == 32 || task.getState() == 128) {
                    DownloadManager.getInstance().start(task, null);
                } else if (task.getState() == 8) {
                    DownloadManager.getInstance().stop(task);
                }
            }
        }

        @Override
        public void onItemClick(DownloadTask task) {
            if (task != null) {
                // A row tap differs from the state button: state 4 stops here instead of starting,
                // and state 16 also stops.
                if (task.getState() == 2 || task.getState() == 32 || task.getState() == 128) {
                    DownloadManager.getInstance().start(task, null);
                } else if (task.getState() == 8 || task.getState() == 16 || task.getState() == 4) {
                    DownloadManager.getInstance().stop(task);
                }
            }
        }
    };

    @Override
    public void showLoading() {
        showEmptyLoading();
    }

    @Override
    public void hideLoading() {
        hideEmptyLoading();
    }

    @Override
    public void onDownloadListLoaded(MusicDownloadListModel loadedList) {
        // Replaces the adapter's tasks, then derives the empty text, header and red dot from the
        // new count.
        mAdapter.setTasks(loadedList.getTasks());
        updateEmptyView();
        updateHeaderVisibility();
        updateRedDot();
    }

    private void updateRedDot(){
        if(getActivity() == null || mAdapter == null){
            return;
        }
        // The red dot shows whenever at least one row exists; the cast requires the host to be a
        // MusicDownloadActivity, or it throws ClassCastException.
        boolean redDotShow = mAdapter.getItemCount() > 0 ;
        ((MusicDownloadActivity)getActivity()).showRedDot(redDotShow);
    }

    @Override
    public void onDownloadListChanged(MusicDownloadListModel loadedList) {
        // A list change refreshes only the empty text and header; adapter contents and the red dot
        // are left alone.
        updateEmptyView();
        updateHeaderVisibility();
    }

    @Override
    public Context getPresenterContext() {
        // The presenter gets the host activity, which is null while detached.
        return getActivity();
    }
}
