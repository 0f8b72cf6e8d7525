/*
 * Shows a paged list of shot files for one date, and lets the user play audio, preview images,
 * play videos, rename and delete them. onActivityCreated reads the date, wires the adapter and
 * listeners, and asks the presenter for the first batch. Each result comes back through
 * onFileListLoaded, which grows fileList at the end (load-more) or at the front (pull-to-refresh)
 * and keeps loadedCount and prependCount in step. EventBus events remove deleted items, carry a
 * new name back from the rename screen, or mark the list for a full reload on the next onResume.
 */
package com.melverel.shot.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.melverel.audiolibrary.AudioStatus;
import com.melverel.calendar.api.CalendarLifeApi;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.MVPAudioBaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.MainTabEvent;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.uidisk.FileRenameActivity;
import com.oblefen.androidclient.uidisk.event.FileRenameEvent;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.melverel.shot.adapter.ShotFileListAdapter;
import com.melverel.shot.event.ShotFileRemovedEvent;
import com.melverel.shot.mvp.model.ShotDeleteResult;
import com.melverel.shot.mvp.model.ShotFile;
import com.melverel.shot.mvp.model.ShotFileListResult;
import com.melverel.shot.mvp.model.ShotRenameResult;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;
import com.melverel.shot.mvp.view.ActivityTracker;
import com.melverel.shot.mvp.view.ShotFileErrorView;
import com.main.common.component.shot.mvp.view.ShotFileListView;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbsShotFileListFragment extends MVPAudioBaseFragment implements ListViewExtensionFooter.LoadMoreListener,
        ShotFileListAdapter.ImageClickListener, ShotFileListAdapter.ShotActionListener, ShotFileListAdapter.VideoClickListener, ShotFileListView, ShotFileErrorView, ActivityTracker, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by a MainTabEvent of type 1, 2 or 4; onResume reads it and clears it when it starts the
     * reload.
     */
    private boolean needsReload;
    /**
     * Holds the host activity only if it implements OnCountChangeListener (see onAttach);
     * otherwise it is null, so every call is guarded. It receives the fileList size after each
     * load and each removal.
     */
    private OnCountChangeListener countListener;

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /**
     * Creates a fragment whose arguments carry the date under the key "date". onActivityCreated
     * later passes that string to Integer.parseInt, so a null or non-numeric date makes the first
     * load throw NumberFormatException.
     */
    public static class Builder {
        private String date;

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        /**
         * Instantiates through the no-argument constructor by reflection; if that fails, the stack
         * trace is printed and null is returned with no arguments set.
         */
        public <T extends AbsShotFileListFragment> T build(Class<T> clazz) {
            T fragment = null;
            try {
                fragment = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                fragment.setArguments(bundle);
            }
            return fragment;
        }
    }

    @BindView(R.id.listView)
    protected PinnedHeaderListViewExtensionFooter listView;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    View empty_view;

    protected ProgressDialog progressDialog;

    /**
     * Kept as the raw string so onSaveInstanceState can store it; it is parsed again on every
     * load.
     */
    protected String date;

    /**
     * Cached from getShotType in onActivityCreated and passed to every load request.
     */
    protected int fileType;

    protected ShotFileListAdapter adapter;
    /**
     * The one list object handed to the adapter. Items added by refresh occupy indices 0 to
     * prependCount - 1, and items added by load-more follow them.
     */
    protected List<ShotFile> fileList = new ArrayList<>();
    /**
     * Number of items added at the end; used as the offset of the next load-more request.
     */
    protected int loadedCount;
    protected int nextPage = 1;

    /**
     * Number of items inserted at the front; used as the offset of the next refresh request.
     */
    protected int prependCount;

    /**
     * A type of 0 also makes onFileListLoaded hide the empty-state progress.
     */
    public abstract int getShotType();

    protected ShotFilePresenter newPresenter() {
        return new ShotFilePresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_shot_file_list;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            date = getArguments().getString("date");
        } else {
            date = savedInstanceState.getString("date");
        }

        // Registering the same subscriber twice makes EventBus throw, and this method can run
        // again for the same instance. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new ShotFileListAdapter(getActivity());
        listView.setAdapter(adapter);
        // The footer stays hidden until the first result shows whether more pages exist.
        listView.setState(ListViewExtensionFooter.FooterState.HIDE);
        listView.setOnListViewLoadMoreListener(this::onLoadNext);
        swipeRefreshLayout.setOnRefreshListener(this);

        showEmptyProgress();

        // Must be set before the first load below, which reads fileType.
        fileType = getShotType();

        // The first request uses offset 0 with 1 as its second argument, so the result is appended
        // and counted in loadedCount.
        adapter.setAudioHelper(getAudioHelper());
        ((ShotFilePresenter) presenter).loadFiles(0, 1, fileType, Integer.parseInt(date));

        adapter.setImageClickListener(this);
        adapter.setAudioPlayCallback(this);
        adapter.setActionListener(this);

        // Playback starts in earpiece mode; the action menu switches between earpiece and speaker.
        getAudioHelper().setEarpieceMode(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", date);
    }

    @Override
    public void onFileListLoaded(ShotFileListResult result) {
        if (getShotType() == 0) {
            hideEmptyProgress();
        }
        PtrRefreshUtils.setRefreshing(false, swipeRefreshLayout);
        // direction 1 appends the next page, otherwise newer items are put in front
        if (result.getDirection() == 1) {
            // Uses a page size of 15 and loadedCount before this batch is added. Example: with a
            // total of 20, the first result gives 0 + 15 < 20, so the footer resets and
            // loadedCount becomes 15. The next result gives 15 + 15 >= 20, so the footer is
            // hidden.
            if (loadedCount + 15 >= result.getTotal()) {
                listView.setState(ListViewExtensionFooter.FooterState.HIDE);
            } else {
                listView.setState(ListViewExtensionFooter.FooterState.RESET);
            }
            loadedCount += result.getList().size();

            fileList.addAll(result.getList());
        } else {
            // Same check for the front of the list. For example, prependCount 0 with a total of 10
            // disables pull-to-refresh after this result.
            swipeRefreshLayout.setEnabled(prependCount + 15 >= result.getTotal() ? false : true);
            prependCount += result.getList().size();
            fileList.addAll(0, result.getList());
        }

        // The same list instance is passed again so the adapter shows the added items.
        adapter.setShotList(fileList);
        empty_view.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);

        if (countListener != null) {
            countListener.onCountChanged(fileList.size());
        }
    }

    /**
     * Resets the footer and stops the refresh spinner so either gesture can retry.
     */
    @Override
    public void onLoadFailed(int i, String message) {
        hideEmptyProgress();
        listView.setState(ListViewExtensionFooter.FooterState.RESET);
        PtrRefreshUtils.setRefreshing(false, swipeRefreshLayout);
        ToastUtils.show(getActivity(), message);
    }

    /**
     * The offset is the number of items already prepended; -1 makes the result go to the front of
     * the list.
     */
    @Override
    public void onRefresh() {
        ((ShotFilePresenter) presenter).loadFiles(prependCount, -1, fileType, Integer.parseInt(date));
    }

    /**
     * The footer stays in LOADING until onFileListLoaded or onLoadFailed changes it.
     */
    @Override
    public void onLoadNext() {
        listView.setState(ListViewExtensionFooter.FooterState.LOADING);
        ((ShotFilePresenter) presenter).loadFiles(loadedCount, nextPage, fileType, Integer.parseInt(date));
    }

    @Override
    public void onImageClick(ShotFile shotFile) {
        // Ignores a second tap within 1000 ms, so the preview opens only once.
        if (ClickUtils.isFastDoubleClick(1000L)) {
            return;
        }

        List<String> displays = new ArrayList<>();
        displays.add(shotFile.getDisplayUrl());

        List<String> currents = new ArrayList<>();
        currents.add(shotFile.getOriginalUrl());

        ImagePreviewLauncher.launch(getActivity(), displays, currents, 0);
    }

    @Override
    public void onResult(AudioStatus audioStatus, boolean openSpeaker, boolean firstTimeOpen) {
    }

    protected ShotFile currentItem;

    @Override
    public void onVideoClick(ShotFile file) {
        currentItem = file;
        if (file.isLocal()) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), "file://" + file.getLocalPath(), file.getTitle());
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
        } else {
            if (!NetworkUtils.isWifi(getActivity()) && AppSettings.getInstance().isMobileDataWarningEnabled()) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
                actionSheetDialog.build(ActionSheetDialog.DialogType.video, (dialog, which) -> playRemoteVideo(file), null);
                actionSheetDialog.show();
            } else {
                playRemoteVideo(file);
            }
        }
    }

    private void playRemoteVideo(ShotFile file) {
        // Resolves the playable URL first; an empty URL opens nothing, and errors are only
        // printed.
        CalendarLifeApi.getInstance().getVideoInfo(file.getFileId()).subscribe(detail -> {
            if (!TextUtils.isEmpty(detail.url)) {
                CalendarLifeVideoPlayerActivity.launch(getActivity(), detail.url, file.getTitle());
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Kept so that a second long-press is ignored while a menu is already showing.
     */
    private AlertDialog menuDialog;

    @Override
    public void onShotAction(int code, ShotFile file) {
        if (menuDialog != null && menuDialog.isShowing()) {
            return;
        }

        currentItem = file;
        Integer[] visibleActions;
        // Code 1 adds a first entry whose label names the mode to switch to, based on the
        // adapter's current speaker mode.
        if (code == 1) {
            if (adapter.isSpeakerMode()) {
                visibleActions = new Integer[]{R.string.open_voice_earpiece_mode, R.string.rename, R.string.delete};
            } else {
                visibleActions = new Integer[]{R.string.open_voice_speaker_mode, R.string.rename, R.string.delete};
            }
        } else {
            visibleActions = new Integer[]{R.string.rename, R.string.delete};
        }

        String[] actions = new String[visibleActions.length];
        for (int i = 0; i < visibleActions.length; i++) {
            actions[i] = getString(visibleActions[i]);
        }

        menuDialog = new AlertDialog.Builder(getActivity())
                .setItems(actions, (dialog, which) -> {
                    // The labels were built from visibleActions in the same order, so the tapped
                    // index maps back to its string resource id.
                    switch (visibleActions[which]) {
                        case R.string.open_voice_speaker_mode:
                            adapter.setAudioPlaying(true);
                            getAudioHelper().setEarpieceMode(false);
                            break;
                        case R.string.open_voice_earpiece_mode:
                            adapter.setAudioPlaying(false);
                            getAudioHelper().setEarpieceMode(true);
                            break;
                        case R.string.rename:
                            // The new name comes back as a FileRenameEvent; currentItem, set
                            // above, identifies which file gets renamed.
                            FileRenameActivity.launch(this, new FileItem2(file));
                            break;
                        case R.string.delete:
                            confirmDelete(file);
                            break;
                    }
                })
                .show();
        menuDialog.setCancelable(true);
        menuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The progress dialog is shown before deleteFile. onDeleteError or onLoadFailedDialog dismiss
     * it, and the list changes only when a ShotFileRemovedEvent arrives.
     */
    private void confirmDelete(ShotFile file) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_title_del_file)
                .setPositiveButton(R.string.ok, (view, which) -> {
                    showProgress(getString(R.string.processed));
                    ((ShotFilePresenter) presenter).deleteFile(file.getFileId());
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The dialog is created once and cannot be cancelled by the user. If it is already showing,
     * the new message is not applied.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDeleteError(ShotDeleteResult result) {
        dismissProgress();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    /**
     * Filters a copy of fileList off the main thread and edits the live list only on the main
     * thread. The index is taken before removal to decide which counter drops. Example: with
     * prependCount 3, a match at index 1 lowers prependCount to 2, and a match at index 5 lowers
     * loadedCount. If the item is already gone, remove returns false and neither counter changes.
     */
    public void onEventMainThread(ShotFileRemovedEvent event) {
        Observable.from(new ArrayList<>(fileList))
                .filter(f -> f.getFileId().equals(event.getFileId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> {
                    int index = fileList.indexOf(f);
                    if (fileList.remove(f)) {
                        if (index < prependCount) {
                            prependCount--;
                        } else {
                            loadedCount--;
                        }
                    }

                    empty_view.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
                    adapter.setShotList(fileList);

                    if (countListener != null) {
                        countListener.onCountChanged(fileList.size());
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so each qualifying tab event triggers at most one
        // reload. The list, loadedCount and prependCount are reset; the adapter is not.
        if (needsReload) {
            needsReload = false;
            fileList.clear();
            loadedCount = 0;
            prependCount = 0;
            ((ShotFilePresenter) presenter).loadFiles(0, 1, fileType, Integer.parseInt(date));
        }
    }

    /**
     * Only sets the flag; the reload waits until the fragment is resumed.
     */
    public void onEventMainThread(MainTabEvent event) {
        if ((event.getType() == 2 || event.getType() == 1 || event.getType() == 4)) {
            needsReload = true;
        }
    }

    @Override
    public void onLoadFailedDialog(int code, String message) {
        dismissProgress();
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onRenameError(ShotRenameResult result) {
        dismissProgress();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onRenameFailed(int i, String message) {
        dismissProgress();
        ToastUtils.show(getActivity(), message);
    }

    /**
     * The key ties the event to the fragment that opened the rename screen, so other fragments'
     * renames are ignored.
     */
    public void onEventMainThread(FileRenameEvent event) {
        if (event != null && event.getKey().equals(FragmentTagUtils.getKey(this))) {
            renameShotFile(currentItem, event.getNewName());
        }
    }

    /**
     * Keeps the text after the last dot for files. Example: "clip.mp4" renamed to "trip" is sent
     * as "trip.mp4". Folders and names without a dot are sent as typed.
     */
    private void renameShotFile(ShotFile shotFile, String name) {
        showProgress(getString(R.string.rename_loading));

        int index = shotFile.getFileName().lastIndexOf(".");

        // keep the original extension of a file
        if (shotFile.isFile() && index > -1) {
            name = name + shotFile.getFileName().substring(shotFile.getFileName().lastIndexOf("."));
        }

        ((ShotFilePresenter) presenter).renameFile(shotFile, name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the three event handlers stop
        // receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that implements the interface is notified of count changes; other hosts are
        // not.
        if (context instanceof OnCountChangeListener) {
            countListener = (OnCountChangeListener) context;
        }
    }
}
