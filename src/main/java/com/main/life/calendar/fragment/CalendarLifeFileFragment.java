/*
 * Shows the attachments of one calendar day as a horizontal list and opens each kind of attachment
 * in its own screen. The day comes from the "date" argument, and loadData asks the presenter for
 * that day's events. The result comes back through onEventsLoaded or onEventsLoadFailed, because
 * getCalendarCallback returns this fragment. Those callbacks fill the adapter and tell a
 * CalendarOneDayCardFragment2 parent whether to show its header. Tapping a video, image or file
 * goes through the adapter listener methods. Remote items are first resolved by CalendarFileLoader
 * to a download URL. A ResultEvent from the event bus sets a flag, and the next onResume reloads
 * the list.
 */
package com.main.life.calendar.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverel.shot.activity.ShotFileListActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.main.life.calendar.activity.RecordActivity;
import com.main.life.calendar.adapter.CalendarLifeFileAdapter;
import com.main.life.calendar.adapter.CalendarLifeFileListener;
import com.main.life.calendar.model.CalendarAttachment;
import com.main.life.calendar.model.CalendarEventModel;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarEventCallback;
import com.main.life.calendar.util.CalendarFileLoader;
import com.main.life.calendar.util.DownloadInfo;
import com.main.life.calendar.view.CalendarRecyclerView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.ResultEvent;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the adapter's click listener and as the presenter's callback, so every result and
 * every tap ends up in this one class.
 */
public class CalendarLifeFileFragment extends AbsCalendarFragment implements CalendarLifeFileListener, CalendarEventCallback {

    @BindView(R.id.recycle_list)
    CalendarRecyclerView recyclerView;
    private CalendarLifeFileAdapter adapter;
    private String date;
    /**
     * Set by onEventMainThread and read in onResume, so several change events that arrive while
     * the fragment is in the background cause only one reload.
     */
    private boolean isRefresh;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_calendar_life_file_fragment;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so change events are received for the
        // whole fragment lifetime, including while it is paused.
        EventBusUtils.registerIfAbsent(this);
        // The fragment must be created with an arguments bundle. A missing "date" key leaves date
        // null, and that null is passed on to the presenter and to ShotFileListActivity.
        date = getArguments().getString("date");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadData runs, because onEventsLoaded writes straight into
        // it.
        adapter = new CalendarLifeFileAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // A click on the recycler view's own listener is treated like a click on the arrow, with
        // the same throttle and the same launch.
        recyclerView.setMOnClickListener(v -> onArrowViewClick(v));
        loadData();
    }

    private void onArrowViewClick(View v) {
        onArrowClick();
    }

    @OnClick(R.id.iv_arrow)
    public void onArrowClick() {
        // Every click handler in this fragment returns early under the same one-second throttle
        // check.
        if (AppUtils.isWithinThrottleWindow(1000L)) {
            return;
        }
        ShotFileListActivity.launch(getActivity(), date);
    }

    // The file list changed elsewhere; reload on the next resume.
    public void onEventMainThread(ResultEvent event) {
        // Only these three codes mark a reload; any other code is ignored.
        if (event.getCode() == 2 ||
                event.getCode() == 1 ||
                event.getCode() == 4) {
            isRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // The flag is cleared before loading, so one batch of events leads to exactly one
            // request.
            isRefresh = false;
            loadData();
        }
    }

    @Override
    public void onEventsLoaded(CalendarEventModel model) {
        adapter.setFiles(model.getFileList());
        // The header is shown only when the adapter holds at least one item after the update.
        notifyEmptyView(adapter.getItemCount() > 0);
    }

    @Override
    public void onEventsLoadFailed(CalendarEventModel model) {
        // On failure the adapter keeps whatever it already had, and the header follows that
        // existing count.
        notifyEmptyView(adapter.getItemCount() > 0);
    }

    @Override
    public void onVideoClick(CalendarAttachment entity) {
        if (AppUtils.isWithinThrottleWindow(1000L)) {
            return;
        }

        // The order of checks matters: a local copy plays without any network check, and only
        // remote files need a connection and possibly a confirmation. For example, a downloaded
        // video plays even offline.
        if (entity.hasLocalFile()) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), "file://" + entity.getLocalPath(), String.valueOf(entity.getDuration()));
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        } else if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            // Ask before playing over a mobile connection.
            DialogType dialogType = DialogType.video;
            ActionDialog actionDialog = new ActionDialog(getActivity());
            // Only the confirm button has a handler; dismissing the dialog does not play the
            // video.
            actionDialog.setup(dialogType, (dialog, which) -> onVideoDialogConfirm(entity, dialog, which), null);
            actionDialog.show();
        } else {
            playFile(entity);
        }
    }

    private void onVideoDialogConfirm(CalendarAttachment entity, DialogInterface dialog, int which) {
        playFile(entity);
    }

    private void playFile(CalendarAttachment entity) {
        // The file id is resolved to a DownloadInfo. Errors are only printed, so a failed lookup
        // gives the user no feedback.
        CalendarFileLoader.getInstance().loadFile(entity.getFileId()).subscribe(info -> startVideoPlayer(entity, info), Throwable::printStackTrace);
    }

    private void startVideoPlayer(CalendarAttachment entity, DownloadInfo info) {
        // An empty URL in the result quietly skips playback.
        if (!TextUtils.isEmpty(info.url)) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), info.url, String.valueOf(entity.getDuration()));
        }
    }

    @Override
    public void onImageClick(CalendarAttachment entity) {
        if (AppUtils.isWithinThrottleWindow(1000L)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // The viewer gets one-item lists opened at index 0: the medium thumbnail as the preview
        // and the original as the full image.
        ArrayList<String> list = new ArrayList<>();
        list.add(entity.getThumbMediumUrl());
        List<String> bigList = new ArrayList<>();
        bigList.add(entity.getThumbOriginalUrl());
        ImageUtils2.launchImageSets(getActivity(), list, bigList, 0);
    }

    @Override
    public void onFileClick(CalendarAttachment entity) {
        if (AppUtils.isWithinThrottleWindow(1000L)) {
            return;
        }

        // Works like the video flow, with a local path first and then a network check, but with no
        // mobile-data confirmation before the download.
        if (entity.hasLocalFile()) {
            RecordActivity.launch(getActivity(), true, entity.getLocalPath(), entity.getDuration());
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            CalendarFileLoader.getInstance().loadFile(entity.getFileId()).subscribe(
                    info -> startRecord(entity, info), Throwable::printStackTrace);
        }
    }

    private void startRecord(CalendarAttachment entity, DownloadInfo info) {
        if (!TextUtils.isEmpty(info.url)) {
            RecordActivity.launch(getActivity(), true, info.url, entity.getDuration());
        }
    }

    private void notifyEmptyView(boolean shouldShowHeader) {
        // With any other parent this does nothing, so the header flag only matters inside the day
        // card.
        if (getParentFragment() instanceof CalendarOneDayCardFragment2) {
            ((CalendarOneDayCardFragment2) getParentFragment()).setHeaderVisibility(shouldShowHeader);
        }
    }

    public void loadData() {
        // If the base class has not created a presenter yet, nothing is requested; there is no
        // retry.
        if (presenter != null) {
            presenter.showTitle(date, 15);
        }
    }
}
