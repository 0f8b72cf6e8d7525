/*
 * Abstract fragment that lists shot files for one date, loaded page by page through a
 * ShotFilePresenter and shown in a pinned-header list with pull-to-refresh. Subclasses supply the
 * file type, and onActivityCreated starts the first load. The presenter's callbacks merge results
 * into fileList, while loadedCount and refreshedCount track how many items came from forward loads
 * and from refreshes. Item taps open an image viewer or play a video, and the action menu switches
 * audio output, renames or deletes. EventBus events remove a deleted file, flag a reload for
 * onResume, and carry back a new name for renaming.
 */
package com.main.common.component.shot.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.MVP.MVPAudioBaseFragment;
import com.main.common.component.shot.adapter.OnShotActionListener;
import com.main.common.component.shot.adapter.OnShotItemClickListener;
import com.main.common.component.shot.adapter.OnVideoPlayListener;
import com.main.common.component.shot.adapter.ShotFileListAdapter;
import com.main.common.component.shot.event.TextEvent;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.camera.FileItem;
import com.main.common.component.shot.camera.FileListResponse;
import com.main.common.component.shot.camera.FileRenameResponse;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;
import com.main.common.component.shot.mvp.view.DelShotFileView;
import com.main.common.component.shot.mvp.view.ShotFileListView;
import com.main.common.component.shot.mvp.view.ShotFileSaveView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.LoadNextListener;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.disk.file.uidisk.FileRenameActivity;
import com.main.disk.file.uidisk.event.SelectionEvent;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.main.life.calendar.util.CalendarFileLoader;
import com.main.life.calendar.util.DownloadInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.ResultEvent;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbsShotFileListFragment extends MVPAudioBaseFragment<ShotFilePresenter>
        implements OnShotItemClickListener, OnShotActionListener, OnVideoPlayListener, DelShotFileView, ShotFileListView, ShotFileSaveView, LoadNextListener, PullRefreshListener {

    @BindView(R.id.listView)
    protected PinnedHeaderListViewExtensionFooter listView;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    View empty_view;
    /**
     * Kept as a string and parsed with Integer.parseInt on every load, so it must hold a number or
     * each load throws NumberFormatException.
     */
    protected String date;
    /**
     * Set by a ResultEvent and consumed in onResume, which defers the reload until the fragment is
     * visible again.
     */
    private boolean needReload;
    /**
     * Passed as the page index by onLoadNext; this file never changes it from 1, so load-more
     * results always take the append branch of onShotFileListFinish.
     */
    protected int pageNum = 1;
    /**
     * loadedCount counts items appended at the tail and is the offset for the next load-more;
     * refreshedCount counts items prepended at the head and is the offset for the next refresh.
     */
    protected int loadedCount, refreshedCount;

    protected ShotFileListAdapter adapter;
    /**
     * Ordered with refreshed items first and loaded items after; removeFile relies on this split
     * to decide which counter to decrement.
     */
    protected List<FileItem> fileList = new ArrayList<>();

    protected int fileType;
    protected FileItem selectedFile;
    protected ProgressDialog progressDialog;
    /**
     * Kept so onAction can ignore a second request while a menu is already showing.
     */
    private AlertDialog optionsDialog;

    /**
     * Assigned only if the host context implements the interface; it receives the current list
     * size after every change.
     */
    private OnIndexSelectedListener listener;

    @Override
    public int getLayoutResource() {
        return R.layout.frag_shot_file_list;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected ShotFilePresenter createPresenter() {
        return createShotPresenter();
    }

    /**
     * Overridable hook that lets a subclass supply a different presenter.
     */
    protected ShotFilePresenter createShotPresenter() {
        return new ShotFilePresenter();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the arguments must carry "date"; after recreation it comes from the
        // value written in onSaveInstanceState.
        if (savedInstanceState == null)
            date = getArguments().getString("date");
        else
            date = savedInstanceState.getString("date");

        // Guards against registering twice if onActivityCreated runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new ShotFileListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setState(ListLoadState.HIDE);
        listView.setOnListViewLoadMoreListener(this::onLoadNext);
        swipeRefreshLayout.setOnRefreshListener(this);

        showLoading();
        fileType = getFileType();
        adapter.setAudioPlayer(getYywAudioManager2());
        // Initial load uses offset 0 and page index 1, so its results go through the append
        // branch.
        presenter.loadShotFileList(0, 1, fileType, Integer.parseInt(date));
        adapter.setItemClickListener(this);
        adapter.setVideoClickListener(this);
        adapter.setActionListener(this);

        // The sensor is enabled at start, the same state the earpiece-mode menu choice sets.
        AudioControl yywAudioManager = getYywAudioManager2();
        if (yywAudioManager != null)
            yywAudioManager.setSensorEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", date);
    }

    public abstract int getFileType();

    @Override
    public void onShotFileListFinish(FileListResponse response) {
        // Only file type 0 hides the loading indicator here; for other types this callback does
        // not hide it.
        if (getFileType() == 0)
            hideLoading();
        PtrRefreshUtils.setRefreshing(false, swipeRefreshLayout);
        // Page index 1 appends further items; otherwise refreshed items are prepended
        if (response.getPageIndex() == 1) {
            // Compares loadedCount plus 15 against the server total before adding the new items.
            // For example, loadedCount 0 and count 12 gives 15 >= 12, so the footer hides. With
            // loadedCount 15 and count 40, 30 < 40, so the footer resets to allow another load.
            if (loadedCount + 15 >= response.getCount())
                listView.setState(ListLoadState.HIDE);
            else
                listView.setState(ListLoadState.RESET);
            loadedCount += response.getFiles().size();
            this.fileList.addAll(response.getFiles());
        } else {
            // Pull-to-refresh stays enabled only while refreshedCount plus 15 is below the total;
            // for example, 0 + 15 < 20 keeps it on.
            swipeRefreshLayout.setEnabled(refreshedCount + 15 < response.getCount());
            refreshedCount += response.getFiles().size();
            // Refreshed items are inserted at index 0, ahead of everything already shown.
            this.fileList.addAll(0, response.getFiles());
        }
        adapter.setData(fileList);
        empty_view.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
        if (listener != null) listener.onIndexSelected(fileList.size());
    }

    @Override
    public void onShotFileListFail(int code, String error) {
        hideLoading();
        // Resetting the footer lets the user try loading more again after a failure.
        listView.setState(ListLoadState.RESET);
        PtrRefreshUtils.setRefreshing(false, swipeRefreshLayout);
        ToastUtils.show(getActivity(), error);
    }

    @Override
    public void onResult(AudioSource file, boolean basePlayed, boolean playMode) {
    }

    @Override
    public void onRefresh() {
        // A refresh passes page index -1, so its response takes the prepend branch, with
        // refreshedCount as the offset.
        presenter.loadShotFileList(refreshedCount, -1, fileType, Integer.parseInt(date));
    }

    @Override
    public void onLoadNext() {
        listView.setState(ListLoadState.LOADING);
        presenter.loadShotFileList(loadedCount, pageNum, fileType, Integer.parseInt(date));
    }

    @Override
    public void onItemClick(FileItem fileItem) {
        // Taps within the 1000 ms throttle window are ignored, so a double tap does not open two
        // viewers.
        if(AppUtils.isWithinThrottleWindow(1000L)){
            return;
        }

        List<String> bigPhotoUrls = new ArrayList<>();
        bigPhotoUrls.add(fileItem.getThumbUrl());
        List<String> smallPhotoUrls = new ArrayList<>();
        smallPhotoUrls.add(fileItem.getThumbUrlSmall());
        // Opens a one-image set at index 0, with the large and small thumbnail URLs as the two
        // sources.
        ImageUtils2.launchImageSets(getActivity(), bigPhotoUrls, smallPhotoUrls, 0);
    }

    @Override
    public void onVideoPlay(FileItem fileItem) {
        this.selectedFile = fileItem;
        if (fileItem.isLocalFileExists()) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), "file://" + fileItem.getLocalPath(), fileItem.getName());
        } else {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            // Off Wi-Fi with the mobile-load setting on, playback waits for the user to confirm
            // the dialog; in every other case with a network it starts at once.
            if (!NetworkUtils.isWifi(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                DialogType video = DialogType.video;
                ActionDialog actionDialog = new ActionDialog(getActivity());
                actionDialog.init(video, (dialogInterface, i) -> onVideoPlayConfirmed(fileItem, dialogInterface, i), null);
                actionDialog.show();
            } else {
                playVideo(fileItem);
            }
        }

    }

    private void onVideoPlayConfirmed(FileItem fileItem, DialogInterface dialog, int which) {
        playVideo(fileItem);
    }

    private void playVideo(FileItem fileItem) {
        // The download URL is resolved asynchronously; a failure is only printed, and playback
        // does not start.
        CalendarFileLoader.getInstance().loadFile(fileItem.getFileId())
                .subscribe(downloadInfo -> playVideoInfo(fileItem, downloadInfo), Throwable::printStackTrace);
    }

    private void playVideoInfo(FileItem fileItem, DownloadInfo downloadInfo) {
        // An empty URL leaves the tap with no visible result.
        if (!TextUtils.isEmpty(downloadInfo.url)) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), downloadInfo.url, fileItem.getName());
        }
    }

    @Override
    public void onAction(int action, FileItem fileItem) {
        if (optionsDialog != null && optionsDialog.isShowing())
            return;
        this.selectedFile = fileItem;
        final Integer[] resourceIds;
        // Action 1 adds an audio-output choice first. When the adapter reports isAudioPlaying, the
        // earpiece option is offered, and choosing it sets that flag to false.
        if (action == 1) {
            if (adapter.isAudioPlaying()) {
                resourceIds = new Integer[]{R.string.open_voice_earpiece_mode, R.string.rename, R.string.delete};
            } else {
                resourceIds = new Integer[]{R.string.open_voice_speaker_mode, R.string.rename, R.string.delete};
            }
        } else {
            resourceIds = new Integer[]{R.string.rename, R.string.delete};
        }
        // resourceIds is passed to the click handler so a position maps back to a string id. The
        // lists differ in length, so positions alone are ambiguous.
        String[] actions = new String[resourceIds.length];
        for (int i = 0; i < resourceIds.length; i++)
            actions[i] = getString(resourceIds[i]);
        optionsDialog = new AlertDialog.Builder(getActivity())
                .setItems(actions, (dialog, which) -> onMenuItemSelected(resourceIds, fileItem, dialog, which)).show();
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
    }

    private void onMenuItemSelected(Integer[] resourceIds, FileItem fileItem, DialogInterface dialog, int which) {
        // For example, a non-audio item gives [rename, delete], so which 0 resolves to
        // R.string.rename; for an audio item, which 0 is the output-mode choice.
        switch (resourceIds[which]) {
            case R.string.open_voice_earpiece_mode:
                adapter.setAudioPlaying(false);
                getYywAudioManager2().setSensorEnabled(true);
                break;
            case R.string.open_voice_speaker_mode:
                adapter.setAudioPlaying(true);
                getYywAudioManager2().setSensorEnabled(false);
                break;
            case R.string.rename:
                // The new name arrives later as a SelectionEvent, which is applied to the
                // selectedFile recorded in onAction.
                FileRenameActivity.launch(AbsShotFileListFragment.this, new RemoteFile(fileItem));
                break;

            case R.string.delete:
                confirmDelete(fileItem);
                break;
        }
    }

    private void confirmDelete(FileItem fileItem) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_title_del_file)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> deleteFile(fileItem, dialogInterface, i))
                .setNegativeButton(R.string.cancel, null)
                .show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
    }

    private void deleteFile(FileItem fileItem, DialogInterface dialogInterface, int i) {
        // The progress dialog stays up until onDelShotFileFinish or onDelShotFileFail dismisses
        // it; the list is changed only by a TextEvent.
        showProgress(getString(R.string.processed));
        presenter.deleteShotFiles(fileItem.getFileId());
    }

    public void showProgress(String message) {
        // Created once and reused; it cannot be cancelled, so it stays until a presenter callback
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already showing, the new message is not applied.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDelShotFileFinish(DeleteFileResponse response) {
        dismissProgress();
        ToastUtils.show(getActivity(), response.getMessage());
    }

    @Override
    public void onDelShotFileFail(int code, String error) {
        dismissProgress();
        ToastUtils.show(getActivity(), error);
    }

    public void onEventMainThread(TextEvent event) {
        // Filters a copy of the list on the IO thread, so the background scan never iterates
        // fileList while the main thread changes it. Each match is removed on the main thread.
        Observable.from(new ArrayList<>(fileList))
                .filter(fileItem -> isSameFile(event, fileItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::removeFile, AbsShotFileListFragment::logError);
    }

    private static Boolean isSameFile(TextEvent event, FileItem fileItem) {
        // A file matches when its file id equals the event text.
        return fileItem.getFileId().equals(event.getText());
    }

    private void removeFile(FileItem fileItem) {
        // The index is read before removal to tell which part of the list the item came from. For
        // example, with refreshedCount 3, an item at index 2 lowers refreshedCount to 2, while one
        // at index 5 lowers loadedCount.
        int index = fileList.indexOf(fileItem);
        if (fileList.remove(fileItem)) {
            if (index < refreshedCount) {
                refreshedCount--;
            } else {
                loadedCount--;
            }
        }
        empty_view.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.setData(fileList);
        if (listener != null) listener.onIndexSelected(fileList.size());
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A flagged reload clears the list, resets loadedCount and refreshedCount, and starts
        // again from page 1.
        if (needReload) {
            // Both counters return to zero because they are load offsets; stale values would skip
            // or repeat items on the next load.
            needReload = false;
            fileList.clear();
            loadedCount = 0;
            refreshedCount = 0;
            presenter.loadShotFileList(0, 1, fileType, Integer.parseInt(date));
        }
    }

    public void onEventMainThread(ResultEvent event) {
        // Only result codes 1, 2 and 4 schedule a reload; other codes are ignored.
        if (event.getCode() == 2
                || event.getCode() == 1
                || event.getCode() == 4) {
            needReload = true;
        }
    }

    @Override
    public void setRecordParams(FileRenameResponse response) {
        // After a rename the list is not changed here; the dialog is closed and the server message
        // is shown.
        dismissProgress();
        ToastUtils.show(getActivity(), response.getMessage());
    }

    @Override
    public void onShotFileSaveFail(int code, String error) {
        dismissProgress();
        ToastUtils.show(getActivity(), error);
    }

    public void onEventMainThread(SelectionEvent event) {
        // The event's second value must match this fragment's key, so a rename started elsewhere
        // is ignored.
        if (event == null || !event.getSecond().equals(FragmentUtils.getFragmentKey(this)))
            return;
        renameFile(selectedFile, event.getFirst());
    }

    private void renameFile(FileItem fileItem, String newName) {
        showProgress(getString(R.string.rename_loading));
        String name;
        // Keeps a file's extension. For example, "clip.mp4" renamed to "trip" is saved as
        // "trip.mp4". Folders and names without a dot use the new name exactly as typed.
        int dotIndex = fileItem.getName().lastIndexOf(".");
        if (fileItem.isFolder() || dotIndex <= -1)
            name = newName;
        else {
            name = newName + fileItem.getName().substring(fileItem.getName().lastIndexOf("."));
        }
        presenter.saveShotFile(fileItem, name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, and size updates are
        // skipped.
        if (context instanceof OnIndexSelectedListener)
            listener = (OnIndexSelectedListener) context;
    }
}
