/*
 * Base fragment for a list of tracks in one topic (album). It offers a per-track menu to add the
 * track to another album, share it, download it or delete it, and keeps the list in step with the
 * player, the download manager and event-bus events. User actions go to the presenter, whose
 * Start, End, Finish and Fail callbacks drive the loading indicator and any follow-up step.
 * Multi-step flows share state across those callbacks: request flags mark which flow is in
 * progress, pendingInfo carries the chosen track through the album-list fetch or album creation,
 * and pendingRemovalTopicId carries a source topic from delete confirmation to local cache
 * removal.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.adapter.MusicBaseAdapter;
import com.main.disk.music.callback.AddMusicAlbumCallback;
import com.main.disk.music.callback.AddMusicFileToAlbumCallback;
import com.main.disk.music.callback.DeleteMusicFromAlbumCallback;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.download.DownloadEventListener;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.download.MusicDownloadTaskList;
import com.main.disk.music.event.MusicFlagEvent;
import com.main.disk.music.event.MusicModeEvent;
import com.main.disk.music.event.MusicNameEvent;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.event.MusicSelectEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.model.MusicErrorResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.MusicStatusResult;
import com.main.disk.music.model.TopicStatusResponse;
import com.main.disk.music.player.InfoListener;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicUtils;
import com.main.disk.music.view.MusicAlbumPickerDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicListBaseFragment extends MusicBaseFragment implements AddMusicAlbumCallback, GetMusicAlbumListCallback, DeleteMusicFromAlbumCallback, AddMusicFileToAlbumCallback, GetMusicListCallback, DownloadEventListener, PlaybackListener, InfoListener {

    /**
     * The request codes are distinct bits, so several can be set at once in the flag set checked
     * by hasFlags.
     */
    private static final int REQ_CODE_ADD_ALBUM = 0x01;
    private static final int REQ_CODE_GET_MUSIC_LIST = 0x02;
    private static final int REQ_CODE_ADD_ALBUM_BEFORE_ADD_FILE = 0x04;

    /**
     * Read here only to refresh rows, remove deleted tracks and update download state; callbacks
     * skip it when null, except the MusicSelectEvent handler.
     */
    protected MusicBaseAdapter adapter;
    /**
     * Id of the topic this list shows. It is saved and restored under "music_topic_id", compared
     * with event keywords and result topic ids, and "-1" is passed to removeIfPlaying as a special
     * case.
     */
    protected String topicId;
    /**
     * Mirrors the loaded list's id, cover, count and order; the count is updated again whenever
     * rows are removed.
     */
    protected MusicAlbum currentAlbum = new MusicAlbum();

    /**
     * Created on the main thread with the fragment, so posted work runs on the UI thread; pending
     * posts are dropped in onDestroyView.
     */
    protected Handler handler = new Handler();
    protected boolean isLoaded;
    /**
     * Track waiting for an album choice or for a new album to be created. It is cleared when that
     * flow finishes or fails.
     */
    private MusicInfo pendingInfo;
    /**
     * Topic the deleted track came from when it differs from the shown topic. Its local cache
     * entry is removed after the server delete, and the field is reset only when that removal
     * succeeds.
     */
    String pendingRemovalTopicId;
    /**
     * Kept so the exact instance registered in onCreate is the one removed in onDestroy;
     * subclasses may supply a different listener.
     */
    protected InfoListener playbackListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initPresenter(this);
        if (savedInstanceState != null) {
            topicId = savedInstanceState.getString("music_topic_id");
        }
        playbackListener = createPlaybackListener();
        MusicPlayerManager.getInstance().addInfoListener(playbackListener);
        DownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("music_topic_id", topicId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        updatePresenter(this);
        MusicPlayerManager.getInstance().removeInfoListener(playbackListener);
        DownloadManager.getInstance().removeListener(this);
    }

    /**
     * Skipped while a list request is in progress; the flag is set in onGetMusicListStart and
     * cleared in onGetMusicListEnd, so repeated events cause at most one load at a time.
     */
    protected void reloadMusicList(MusicSource source) {
        if (!hasFlags(REQ_CODE_GET_MUSIC_LIST)) {
            getPresenter().loadMusicList(topicId, source, 7);
        }
    }

    protected void showMenuForMusic(int position, MusicInfo musicInfo) {
        if (musicInfo == null) return;
        showMoreMenu(musicInfo);
    }

    protected void playMusicWrapper(MusicInfoWrapper musicInfoWrapper) {
        if (musicInfoWrapper == null) return;
        MusicPlayerManager.getInstance().openPlayDetailIfPlaying(getActivity(), musicInfoWrapper.getMusicInfo());
    }

    private void showMoreMenu(MusicInfo musicInfo) {
        if (musicInfo == null) return;
        CommonDialogBuilder builder = new CommonDialogBuilder(getActivity());
        // Item ids, not insertion order, select the action in onMoreMenuItemClick: 1 add, 2
        // download, 3 share, 4 delete; the grid shows them as add, share, download, delete.
        builder.addItem(1, R.drawable.ic_music_manage2_add, R.string.music_manage_add);
        builder.addItem(3, R.drawable.ic_music_manage2_share, R.string.music_share_music);
        builder.addItem(2, R.drawable.more_file_download, R.string.music_manage_download);
        builder.addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_manage_delete)
                .setHolder(new GridHolder(4)).setMargins(context.getResources().getDimensionPixelSize(R.dimen.vcard_4_cornerRadius), 0)
                .setItemClickListener((s, id, t) -> onMoreMenuItemClick(musicInfo, s, id, t)).build().show();
    }

    /**
     * Returns false for every id, including ids not handled by the switch.
     */
    private boolean onMoreMenuItemClick(MusicInfo musicInfo, DialogPlus shareItem, int id, DownloadItem t) {
        switch (id) {
            case 1: // add to another album
                addToPlaylist(musicInfo);
                break;
            case 2: // download
                downloadMusic(musicInfo);
                break;
            case 3: // share
                shareMusic(musicInfo);
                break;
            case 4: // delete
                deleteMusic(musicInfo);
                break;
        }

        return false;
    }

    private void addToPlaylist(MusicInfo musicInfo) {
        if (musicInfo == null) return;
        // The flag and pendingInfo mark the album-list result as belonging to this add flow, so
        // onGetMusicAlbumListFinish opens the chooser only for it.
        addFlags(REQ_CODE_ADD_ALBUM);
        pendingInfo = musicInfo;
        getPresenter().getMusicAlbumList(AccountManager2.getUserId(), MusicSource.CACHE);
    }

    private void downloadMusic(MusicInfo musicInfo) {
        if (musicInfo == null) return;

        // Already-downloaded tracks stop here with a toast and are not queued again.
        if (musicInfo.isDownloaded()) {
            ToastUtils.showResource(getActivity(), R.string.has_download_in_local, 3);
            return;
        }

        DownloadManager.getInstance().downloadMusic(musicInfo, new AddToDownloadListCallback(this));
    }

    private void deleteMusic(MusicInfo musicInfo) {
        if (musicInfo == null) return;
        showDeleteDialog(musicInfo);
    }

    private void showDeleteDialog(MusicInfo musicInfo) {
        View checkBoxView = LayoutInflater.from(getContext()).inflate(R.layout.layout_delete_dialog, null);
        CheckBox cbCheck = checkBoxView.findViewById(R.id.cb_check);
        // The checkbox starts from the saved per-user preference, and every toggle is stored
        // immediately, even if the dialog is then cancelled.
        restoreDeleteCheckState(cbCheck);
        AlertDialog deleteDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle(R.string.music_delete_select_record)
                .setView(checkBoxView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> confirmDelete(musicInfo, cbCheck, dialog, which))
                .create();
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
    }

    private void confirmDelete(MusicInfo musicInfo, CheckBox cbCheck, DialogInterface dialog, int which) {
        List<String> musicIds = new ArrayList<>();
        musicIds.add(musicInfo.getMusicId());
        // A track whose topic differs from the shown topic (for example, topic "5" shown while the
        // track belongs to "9") remembers "9" for local cache removal after the server delete.
        if (!TextUtils.isEmpty(topicId) && !topicId.equals(musicInfo.getTopicId())) {
            pendingRemovalTopicId = musicInfo.getTopicId();
        }
        // The last argument carries the checkbox choice taken when the user confirms.
        getPresenter().deleteMusicFromAlbum(topicId, musicIds, musicInfo, cbCheck.isChecked());
    }

    private void restoreDeleteCheckState(CheckBox checkBox) {
        checkBox.setChecked(DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(AccountManager2.getUserId()));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveDeleteCheckState(buttonView, isChecked));
    }

    private static void saveDeleteCheckState(CompoundButton buttonView, boolean isChecked) {
        DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(AccountManager2.getUserId(), isChecked);
    }

    private void shareMusic(MusicInfo musicInfo) {
        if (musicInfo == null) return;

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        MusicShareUtils.shareMusic(getActivity(), musicInfo);
    }

    /**
     * A null album list opens no chooser, and the pending track is then simply dropped.
     */
    private void showAlbumChooser(List<MusicAlbum> albums, MusicInfo musicInfo) {
        if (albums == null) return;
        new MusicAlbumPickerDialog(getContext(), albums, (dialog, position) -> onAlbumChosen(musicInfo, albums, dialog, position)).show();
    }

    private void onAlbumChosen(MusicInfo musicInfo, List albums, DialogInterface dialog, int position) {
        // Position 0 is the create-new-album entry, so real albums are shifted by one: position 3
        // maps to albums.get(2).
        if (position == 0) {
            addFlags(REQ_CODE_ADD_ALBUM_BEFORE_ADD_FILE);
            pendingInfo = musicInfo;
            showCreateAlbumDialog(null);
        } else {
            addMusicToAlbum((MusicAlbum) albums.get(position - 1), musicInfo);
        }
    }

    private void addMusicToAlbum(MusicAlbum album, MusicInfo musicInfo) {
        List<String> musicIdList = new ArrayList<>();
        // Albums are filled by file id, while delete and info-change paths use the music id.
        musicIdList.add(musicInfo.getFileId());
        addFilesToAlbum(album.getId(), musicIdList);
    }

    private void showCreateAlbumDialog(String name) {
        new EditDialogBuilder(getActivity())
                .setTitleRes(R.string.add_music_album)
                .setContent(name)
                .setHintRes(R.string.input_music_album_name)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, (dialog, content) -> onNewAlbumNamed(dialog, content))
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .build()
                .show();
    }

    private void onNewAlbumNamed(DialogInterface dialog, String content) {
        dialog.dismiss();
        handleNewAlbumName(content);
    }

    private void handleNewAlbumName(String name) {
        // A true result from validateAlbumName means the name is not sent. The dialog reopens
        // prefilled with the typed text unless that text is blank, in which case nothing more
        // happens.
        if (MusicUtils.validateAlbumName(getActivity(), name)) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                showCreateAlbumDialog(name);
            }
            return;
        }
        createAlbumOnServer(name);
    }

    /**
     * The network check happens before the presenter call, so offline attempts only show the
     * network-error toast.
     */
    private void createAlbumOnServer(String name) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        getPresenter().addMusicAlbum(name);
    }

    public void addFilesToAlbum(String albumId, List<String> musicIdList) {
        getPresenter().addMusicFileToAlbum(albumId, musicIdList);
    }

    /**
     * Calls the superclass version directly; calling the overridden showLoading4 here would post
     * itself again endlessly.
     */
    private void doRefresh() {
        super.showLoading4();
    }

    /**
     * Posting defers the indicator to the next main-loop pass, and onDestroyView cancels it if the
     * view goes away first.
     */
    @Override
    protected void showLoading4() {
        handler.post(this::doRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Passing null removes every pending post, including the delayed playback-flag update
            // queued after a delete.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onGetMusicListStart() {
        addFlags(REQ_CODE_GET_MUSIC_LIST);
        showLoading4();
    }

    @Override
    public void onGetMusicListEnd() {
        removeFlags(REQ_CODE_GET_MUSIC_LIST);
        hideLoading4();
    }

    /**
     * Refreshes the player's list only for network results whose topic id equals the album name of
     * what is playing. The list metadata is then copied into currentAlbum, keeping the old cover
     * when the new URL is empty.
     */
    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper wrapper) {
        if (wrapper.getFrom() == MusicSource.NETWORK) {
            MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (playbackInfo != null) {
                if (wrapper.getTopicId().equals(playbackInfo.getAlbumName())) {
                    MusicPlayerManager.getInstance().refreshPlayList(false);
                }
            }
        }
        currentAlbum.setId(wrapper.getTopicId());
        if (!TextUtils.isEmpty(wrapper.getTopicCoverUrl())) {
            currentAlbum.setCoverUrl(wrapper.getTopicCoverUrl());
        }
        currentAlbum.setCount(wrapper.getMusicList().size());
        currentAlbum.setListOrder(wrapper.getListOrder());
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper wrapper) {

    }

    @Override
    public void onGetMusicAlbumListStart() {
        showLoading4();
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        hideLoading4();
    }

    @Override
    public void onGetMusicAlbumListFinish(MusicCategoryListResponse response) {
        // Acts only when the album request came from addToPlaylist; other album-list loads pass
        // through untouched.
        if (hasFlags(REQ_CODE_ADD_ALBUM) && pendingInfo != null) {
            removeFlags(REQ_CODE_ADD_ALBUM);
            showAlbumChooser(MusicCategoryListResponse.filterAlbums(response.getItems(), topicId), pendingInfo);
            pendingInfo = null;
        }
    }

    /**
     * Clears the add flow so a later album-list result does not open a chooser for a stale track.
     */
    @Override
    public void onGetMusicAlbumListFail(MusicCategoryListResponse response) {
        if (hasFlags(REQ_CODE_ADD_ALBUM)) {
            removeFlags(REQ_CODE_ADD_ALBUM);
            pendingInfo = null;
        }
    }

    @Override
    public void onMusicFileAddToAlbumStart() {
        showLoading4();
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
        hideLoading4();
    }

    @Override
    public void onMusicFileAddToAlbumFinish(MusicErrorResult errorResult) {
        // A false state is reported as a toast from the error text, else the message, else an
        // empty string, and no success steps follow.
        if (!errorResult.isState()) {
            String errorMsg = "";
            if (!TextUtils.isEmpty(errorResult.getError())) {
                errorMsg = errorResult.getError();
            } else if (!TextUtils.isEmpty(errorResult.getMessage())) {
                errorMsg = errorResult.getMessage();
            }
            ToastUtils.show(getActivity(), errorMsg);
            return;
        }
        ToastUtils.showResource(getActivity(), R.string.add_to_album_success, 1);
        // The list is reloaded only when the target album, returned in the detail field, is the
        // one on screen.
        if (topicId != null && topicId.equals(errorResult.getDetail())) {
            reloadMusicList(MusicSource.NETWORK);
        }

        MusicModeEvent.postNetwork(true);
    }

    @Override
    public void onMusicFileAddToAlbumFail(MusicErrorResult errorResult) {
        String error = "";
        // A literal "null" string counts as empty, so the fallback resource text is shown instead.
        if (!TextUtils.isEmpty(errorResult.getError()) && !errorResult.getError().equals("null")) {
            error = errorResult.getError();
        } else if (!TextUtils.isEmpty(errorResult.getMessage()) && !errorResult.getMessage().equals("null")) {
            error = errorResult.getMessage();
        } else {
            error = errorResult.getMessageOrDefault(R.string.add_to_album_fail);
        }
        ToastUtils.show(getActivity(), error, 2);
    }

    @Override
    public void onMusicDeleteFromAlbumStart() {
        showLoading4();
    }

    @Override
    public void onMusicDeleteFromAlbumEnd() {
        hideLoading4();
    }

    /**
     * Runs the post-delete steps in order: local cache removal for a foreign source topic, success
     * toast, a notice when the deleted count equals the cached list size for the result topic,
     * removal from the player, player list refresh, a search event to other lists, and a delayed
     * flag update.
     */
    @Override
    public void onMusicDeleteFromAlbumFinish(MusicStatusResult result) {
        // Removal is skipped when the result topic equals the remembered one, since that list was
        // the one deleted from.
        if (!TextUtils.isEmpty(pendingRemovalTopicId) && !pendingRemovalTopicId.equals(result.getData())) {
            removeMusicsFromAlbum(pendingRemovalTopicId, result.getItems());
        }
        ToastUtils.showResource(getActivity(), R.string.file_delete_success, 1);

        List<MusicInfoWrapper> musicInfos = MusicCacheManager.getInstance().getMusicList(result.getData());
        if (musicInfos != null && (musicInfos.size() == result.getItems().size())) {
            ToastUtils.show(getActivity(), getString(R.string.no_songs_playing));
        }
        MusicPlayerManager.getInstance().removeIfPlaying(result.getData(), result.getItems(), result.isEnabled(), topicId.equals("-1"));
        MusicPlayerManager.getInstance().refreshPlayList(false);
        // This event also reaches this fragment's own MusicSearchEvent handler, which removes the
        // deleted rows from the adapter.
        MusicSearchEvent.post(result.getData(), result.getItems(), result.isEnabled());
        // The 500 ms delay lets the player settle after removeIfPlaying before reporting whether
        // anything is still playing.
        handler.postDelayed(MusicListBaseFragment::clearPlaybackFlag, 500);
    }

    private static void clearPlaybackFlag() {
        MusicFlagEvent.postEnabled(MusicPlayerManager.getInstance().getPlaybackInfo() != null);
    }

    private void removeMusicsFromAlbum(String topicId, List<String> musicIds) {
        // The cache removal runs on the io scheduler; its result is delivered on the main thread
        // to TopicCacheRemovalSubscriber.
        Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> removeMusicsInBackground(topicId, musicIds, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicCacheRemovalSubscriber(this));
    }

    /**
     * Emits the DAO result and completes; it runs on the io scheduler chosen by the caller.
     */
    private static void removeMusicsInBackground(String topicId, List musicIds, Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(MusicListDao.getInstance().removeTopicMusics(AccountManager2.getUserId(), topicId, musicIds));
        subscriber.onCompleted();
    }

    @Override
    public void onMusicDeleteFromAlbumFail(MusicStatusResult result) {
        ToastUtils.show(getActivity(), result.getError());
    }

    @Override
    public void onAddMusicAlbumStart() {
        showLoading4();
    }

    @Override
    public void onAddMusicAlbumEnd() {

    }

    @Override
    public void onAddMusicAlbumFinish(TopicStatusResponse topicStatusResponse) {
        // After creating an album from the chooser, the new album id is wrapped in a MusicAlbum
        // and the pending track is added to it. A plain album creation posts the default mode
        // event and shows the success toast.
        if (hasFlags(REQ_CODE_ADD_ALBUM_BEFORE_ADD_FILE)) {
            if (pendingInfo != null) {
                MusicAlbum album = new MusicAlbum();
                album.setId(topicStatusResponse.getTopicId());
                addMusicToAlbum(album, pendingInfo);
                pendingInfo = null;
            }
        } else {
            MusicModeEvent.postDefault();
            removeFlags(REQ_CODE_ADD_ALBUM_BEFORE_ADD_FILE);
            hideLoading4();
            ToastUtils.showResource(getActivity(), R.string.music_add_album_success, 1);
        }
    }

    /**
     * Failure ends any chooser-driven flow and drops the pending track before showing the server
     * error.
     */
    @Override
    public void onAddMusicAlbumFail(TopicStatusResponse topicStatusResponse) {
        if (hasFlags(REQ_CODE_ADD_ALBUM_BEFORE_ADD_FILE)) {
            removeFlags(REQ_CODE_ADD_ALBUM_BEFORE_ADD_FILE);
            pendingInfo = null;
        }
        hideLoading4();
        ToastUtils.show(getActivity(), topicStatusResponse.getError());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    protected void onListChanged() {

    }

    /**
     * Subclasses can return another listener; the instance is registered for info changes for the
     * whole onCreate–onDestroy span.
     */
    protected InfoListener createPlaybackListener() {
        return this;
    }

    @Override
    public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo playbackInfo) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackStatusChanged(int playbackState, MusicPlaybackInfo playbackInfo) {
        // Only these four state codes refresh the rows; any other state is ignored.
        if ((playbackState == 6
                || playbackState == 3
                || playbackState == 1
                || playbackState == 2) && adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackProgressChanged(long currentTime, long totalTime, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlaybackBuffering(int progress, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlaybackError(int error, String text, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlayModeInfoChanged(int shuffle, int repeat, String queueName, MusicPlaybackInfo info) {

    }

    @Override
    public void onPlayListChanged(List<MusicInfoWrapper> playList, boolean changed, MusicPlaybackInfo info) {

    }

    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdated() {

    }

    @Override
    public void onInfoChanged(MusicInfo musicInfo) {
        if (musicInfo == null || TextUtils.isEmpty(topicId)) return;
        // A track whose virtual topic id matches this list has its row removed, the album count
        // synced, and the onListChanged hook called.
        if (topicId.equals(musicInfo.getVirtualTopicId())) {
            List<String> musicIds = new ArrayList<>();
            musicIds.add(musicInfo.getMusicId());
            if (adapter != null) {
                adapter.removeByFileIds(musicIds);
                currentAlbum.setCount(adapter.getCount());
            }
            onListChanged();
        }
    }

    @Override
    public void onTaskAdded(DownloadTask task) {

    }

    @Override
    public void onListChanged(boolean modeChanged, MusicDownloadTaskList list) {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onWorkingChanged(boolean working) {

    }

    @Override
    public void onStateChanged(boolean working, boolean state) {

    }

    @Override
    public void onTaskUpdated(DownloadTask task) {

    }

    @Override
    public void onTaskCompleted(DownloadTask task) {

    }

    @Override
    public void onTaskStateChanged(boolean pause, boolean backup, DownloadTask task) {

    }

    /**
     * Only a stopped download updates the adapter; the other download callbacks do nothing here.
     */
    @Override
    public void onTaskStopped(DownloadTask task) {
        if (adapter != null) adapter.updateDownloadState(task);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {

    }

    @Override
    public void onError(int error, String progress, DownloadTask task) {

    }

    /**
     * Returns 0 here.
     */
    @Override
    public int getLayoutResource() {
        return 0;
    }

    public void onEventMainThread(MusicSearchEvent event) {
        if (!MusicSearchEvent.isValid(event)) return;
        // Rows are removed when the event's keyword matches this topic or the event is complete.
        if ((topicId != null && topicId.equals(event.getKeyword())) || event.isComplete()) {
            if (adapter != null) {
                adapter.removeByFileIds(event.getResults());
                currentAlbum.setCount(adapter.getCount());
                // Only these two exact classes (not their subclasses) close the activity once
                // their list becomes empty.
                if (adapter.getCount() == 0 && getActivity() != null &&
                        (getClass().equals(MusicLatestFileListFragment.class) ||
                                getClass().equals(MusicReceiveFileListFragment.class))) {
                    getActivity().finish();
                }
            }
            onListChanged();
        }
    }

    /**
     * Resets the download state of rows for the given paths; unlike the other handlers, this one
     * does not check the adapter for null.
     */
    public void onEventMainThread(MusicSelectEvent event) {
        if (event != null) {
            List<String> paths = event.getPaths();
            adapter.resetDownloadState(paths);
        }
    }

    public void onEventMainThread(MusicNameEvent event) {
        if (event != null) {
            String keyword = event.getName();
            // A null name reloads every open list, while a name reloads only the list whose topic
            // id equals it.
            if (keyword == null || TextUtils.equals(keyword, topicId)) {
                reloadMusicList(MusicSource.NETWORK);
            }
        }
    }
}
