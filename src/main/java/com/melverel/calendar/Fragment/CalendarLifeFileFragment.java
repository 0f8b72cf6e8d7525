/*
 * Shows the files for one day in a horizontal list and lets the user open, preview or play them.
 * The date comes from the fragment arguments and is passed to the presenter's loadFiles. The
 * results arrive in onDataLoaded and go to the adapter. After each load, change or search, the
 * parent card is told whether any items remain. Local files open from their path. Cloud files
 * first need a network check, may need a mobile-data prompt, and need a URL lookup before
 * playback. A MainTabEvent only sets a flag, and the reload waits for the next onResume.
 */
package com.melverel.calendar.Fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.MainTabEvent;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.main.life.calendar.adapter.CalendarLifeFileAdapter;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.melverel.calendar.activity.RecordActivity;
import com.melverel.calendar.model.CalendarFileItem;
import com.melverel.calendar.model.CalendarFileList;
import com.melverel.calendar.presenter.view.CalendarDataCallback;
import com.melverel.calendar.presenter.view.CalendarFileCallback;
import com.melverel.calendar.service.CalendarFileService;
import com.melverel.calendar.view.CalendarRecyclerView;
import com.melverel.shot.activity.ShotFileListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the adapter's item listener and the presenter's view, because getPresenterView
 * returns this.
 */
public class CalendarLifeFileFragment extends AbsCalendarFragment implements CalendarLifeFileAdapter.OnItemActionListener,
        CalendarFileCallback {

    @BindView(R.id.recycle_list)
    CalendarRecyclerView recyclerView;

    private CalendarLifeFileAdapter adapter;
    /**
     * Read from the "date" argument in onCreate. It is passed both to loadFiles and to the file
     * list screen opened by the arrow.
     */
    private String date;

    /**
     * Set by matching tab events and cleared in onResume. Several events received while paused
     * therefore cause one reload.
     */
    private boolean needsRefresh;

    /**
     * Also reached through the list's own click listener. Taps that fall within 1000 ms of the
     * previous one are dropped.
     */
    @OnClick(R.id.iv_arrow)
    public void onArrowClick() {
        if (ClickUtils.isFastDoubleClick(1000L)) {
            return;
        }
        ShotFileListActivity.launch(getActivity(), date);
    }

    /**
     * onCreate reads "date" from the arguments, so an instance created without this factory has no
     * arguments to read.
     */
    public static CalendarLifeFileFragment newInstance(String date) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        CalendarLifeFileFragment calendarLifeFileFragment = new CalendarLifeFileFragment();
        calendarLifeFileFragment.setArguments(bundle);
        return calendarLifeFileFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_calendar_life_file_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // gone; they only flip needsRefresh.
        EventBusHelper.register(this);
        date = getArguments().getString("date");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadData, because onDataLoaded writes into it.
        adapter = new CalendarLifeFileAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));

        recyclerView.setAdapter(adapter);
        recyclerView.setMOnClickListener(v -> onArrowClick());
        // Starts the first load as soon as the list is wired up.
        loadData();
    }

    public void onEventMainThread(MainTabEvent event) {
        // Only event types 2, 1 and 4 mark the list stale; other types are ignored.
        if (event.getType() == 2 || event.getType() == 1 || event.getType() == 4) {
            needsRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            loadData();
        }
    }

    @Override
    protected boolean hasPresenter() {
        return true;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return this;
    }

    @Override
    public void onDataLoaded(CalendarFileList data) {
        // Replaces the adapter contents, then reports whether the new list is non-empty.
        adapter.setItems(data.getFiles());
        notifyParentCount(adapter.getItemCount() > 0);
    }

    @Override
    public void onDataChanged(CalendarFileList data) {
        // The data argument is not used; the count is re-read from the adapter's current items.
        notifyParentCount(adapter.getItemCount() > 0);
    }

    @Override
    public void onItemClick(CalendarFileItem fileItem) {
        if (ClickUtils.isFastDoubleClick(1000L)) {
            return;
        }

        if (fileItem.isLocal()) {
            // 沙盒文件
            CalendarLifeVideoPlayerActivity.launch(getActivity(), ("file://" + fileItem.getLocalPath()), fileItem.getTitle());
        } else {
            // 云端文件
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
            } else if (!NetworkUtils.isWifi(getActivity()) && AppSettings.getInstance().isMobileNetworkAlertEnabled()) {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.setDialogType(ActionSheetDialog.DialogType.video, (dialog1, which) -> playCloudVideo(fileItem), null);
                dialog.show();
            } else {
                playCloudVideo(fileItem);
            }
        }
    }

    /**
     * Looks up a playable URL by file id and opens the player only when the URL is non-empty.
     * Lookup errors only print a stack trace.
     */
    private void playCloudVideo(CalendarFileItem fileItem) {
        CalendarFileService.getInstance().getFileUrl(fileItem.getFileId()).a(result -> {
            if (!TextUtils.isEmpty(result.url)) {
                CalendarLifeVideoPlayerActivity.launch(getActivity(), result.url, fileItem.getTitle());
            }


        }, ThrowableExtension::printStackTrace);
    }

    /**
     * Opens the image preview on a one-item list holding the file's image URL and file name,
     * starting at index 0.
     */
    @Override
    public void shareFile(CalendarFileItem fileItem) {
        if (ClickUtils.isFastDoubleClick(1000L)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        String picUrl = fileItem.getImageUrl();
        urlList.add(picUrl);

        List<String> name = new ArrayList<>();
        name.add(fileItem.getFileName());
        ImagePreviewLauncher.launch(getActivity(), urlList, name, 0);
    }

    @Override
    public void onRecordClick(CalendarFileItem fileItem) {
        if (ClickUtils.isFastDoubleClick(1000L)) {
            return;
        }

        // Unlike onItemClick, a cloud recording gets no mobile-data prompt. It only checks that a
        // network is present before fetching the URL.
        if (fileItem.isLocal()) {
            // 沙盒文件
            RecordActivity.launch(getActivity(), true, fileItem.getLocalPath(), fileItem.getTitle());
        } else {
            // 云端文件
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                CalendarFileService.getInstance().getFileUrl(fileItem.getFileId()).a(result -> {
                    if (!TextUtils.isEmpty(result.url)) {
                        RecordActivity.launch(getActivity(), true, result.url, fileItem.getTitle());
                    }

                }, ThrowableExtension::printStackTrace);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }
    }

    /**
     * Has no effect unless the parent fragment is a CalendarOneDayCardFragment2.
     */
    private void notifyParentCount(boolean hasFiles) {
        if (getParentFragment() instanceof CalendarOneDayCardFragment2) {
            ((CalendarOneDayCardFragment2) getParentFragment()).setHasLifeFiles(hasFiles);
        }
    }

    /**
     * Does nothing while presenter is null; it needs the base class to have created it.
     */
    public void loadData() {
        if (presenter != null) {
            presenter.loadFiles(date, 15);
        }
    }

    /**
     * Before onActivityCreated has built the adapter, this does nothing. After filtering, the
     * parent is told whether any matches remain.
     */
    public void search(String key) {
        if (adapter != null) {
            adapter.filter(key);
            notifyParentCount(adapter.getItemCount() > 0);
        }

    }

}
