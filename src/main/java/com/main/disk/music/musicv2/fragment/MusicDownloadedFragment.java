/*
 * Shows the downloaded music tracks and lets the user play them as playlist "777", delete a track
 * or add one to an album. The presenter attached in onCreate loads the list and reports back
 * through the view callbacks, which fill the adapter and then recompute the header, the empty view
 * and the cached wrapper list. Playback callbacks, registered only between onResume and onPause,
 * swap the header play/pause icon. Adding to an album is a chain of async requests: markPending
 * and pendingMusic hold the chosen track until the album list, and optionally a new album, come
 * back.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.common.utils.AccountManager2;
import com.main.disk.music.fragment.MusicBaseFragment;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.ActionSheet;
import com.main.common.utils.ConnectionUtils;
import com.main.common.utils.InputDialog;
import com.main.common.utils.NameUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.activity.MusicDownloadedManageActivity;
import com.main.disk.music.adapter.MusicDownloadedAdapter;
import com.main.disk.music.musicv2.c.MusicAlbumUpdater;
import com.main.disk.music.musicv2.c.MusicPlaybackUtils;
import com.main.disk.music.musicv2.c.MusicUpdateEvent;
import com.main.disk.music.musicv2.d.a.MusicDataSource;
import com.main.disk.music.musicv2.d.b.CoverCallback;
import com.main.disk.music.musicv2.d.b.ListLoadCallback;
import com.main.disk.music.musicv2.d.b.MusicDownloadView;
import com.main.disk.music.musicv2.d.b.PlayControlCallback;
import com.main.disk.music.musicv2.d.b.PlayListCallback;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.musicv2.f.MusicFileInfoHelper;
import com.main.disk.music.musicv2.model.AddToAlbumResult;
import com.main.disk.music.musicv2.model.AlbumListResult;
import com.main.disk.music.musicv2.model.CreateAlbumResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.MusicDeleteResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.musicv2.model.MusicPlaylistResult;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 本地音乐文件
 */
public class MusicDownloadedFragment extends MusicBaseFragment implements PlayControlCallback, PlayListCallback, MusicDownloadView, ListLoadCallback, CoverCallback {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.empty)
    TextView mEmptyTv;

    @BindView(R.id.music_play_manage_root_layout)
    View mHeaderLayout;

    @BindView(R.id.count)
    TextView mTotalCountIv;

    @BindView(R.id.play_pause_btn)
    ImageView mPlayPauseIv;
    /**
     * Created in onActivityCreated; the download listener is added and the list is requested only
     * after that, because both callbacks write to it.
     */
    MusicDownloadedAdapter adapter;
    /**
     * Set by addToAlbum before the request and read by onMusicFileAddToAlbumFinish to choose the
     * toast. It is true when the track's current album id equals the target album id.
     */
    private boolean isFileInAlbum = false;


    /**
     * Track waiting on an async reply. It is set together with markPending(1) or markPending(2)
     * and reset to null once that reply is consumed or fails.
     */
    private DownloadTask pendingMusic;
    /**
     * Adapter items converted to MusicInfoWrapper, each with its adapter index as position.
     * Rebuilt by refreshMusicWrappers and saved to MusicCacheManager as playlist "777".
     */
    private List<MusicInfoWrapper> musicWrappers = new ArrayList<>();

    /**
     * Runs when a download completes. The task is appended first, because the header, empty view,
     * wrapper list and has-music flag are all recomputed from the adapter contents.
     */
    private DownloadManager.DownloadManagerListener downloadListener = new DownloadManager.ListenerAdapter() {
        @Override
        public void onDownloadFinished(DownloadTask task) {
            adapter.addItem(task);
            updateHeader();
            updateEmptyView();
            refreshMusicWrappers();
            MusicPlaybackUtils.setHasMusic(adapter.getItemCount() > 0);
        }
    };

    private MusicDownloadedAdapter.ItemActionListener adapterListener = new MusicDownloadedAdapter.ItemActionListener() {
        @Override
        public void onItemPlay(DownloadTask task) {
            // Unlike playMusic, this does not save playlist "777" first; only the single converted
            // track is passed to the player.
            MusicInfo musicInfo = MusicFileInfoHelper.toMusicInfo(task);
            MusicPlayerManager.getInstance()
                    .play(getActivity(), musicInfo);
        }

        @Override
        public void onItemManage(DownloadTask task) {
            showItemMenu(task);
        }
    };

    private MusicPlayerManager.PlaybackCallbackAdapter playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            adapter.notifyDataSetChanged();
            updatePlayIcon(playbackInfo);
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo playbackInfo) {
            // Only statuses 1 and 6 redraw the whole list; other statuses can change only the
            // header icon.
            if (status == 1 || status == 6) {
                adapter.notifyDataSetChanged();
            }
            // For topic "777", the pause icon shows on status 3, or on stored state 4 with a
            // network connection. Statuses 6, 1 and 2 restore the play icon, and any other status
            // leaves the icon unchanged. Playback from any other topic always shows the play icon.
            if (playbackInfo != null && "777".equals(playbackInfo.getTopicId())) {
                if (status == 3 || (playbackInfo.getState() == 4 && ConnectionUtils.isNetworkAvailable(getContext()))) {
                    showPauseIcon();
                } else if (status == 6 || status == 1 || status == 2) {
                    showPlayIcon();
                }
            } else {
                showPlayIcon();
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            adapter.notifyDataSetChanged();
        }
    };

    public static MusicDownloadedFragment newInstance() {
        MusicDownloadedFragment fragment = new MusicDownloadedFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive MusicUpdateEvent; onDestroy undoes both
        // this and the presenter attachment.
        attachPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_downloaded;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays hidden until updateHeader sees at least one item.
        mHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MusicDownloadedAdapter(getActivity());
        adapter.setItemActionListener(adapterListener);
        mRecyclerView.setAdapter(adapter);
        autoScrollBackLayout.setup();
        DownloadManager.getInstance().addListener(downloadListener);
        requestData();
    }

    /**
     * 显示暂停图标
     */
    private void showPauseIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_zt_td);
    }

    /**
     * 显示播放图标
     */
    private void showPlayIcon() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_bf_td);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback updates arrive only while the fragment is resumed; onPause removes the callback
        // again.
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Mirrors the addListener in onActivityCreated, so finished downloads no longer reach this
        // adapter.
        DownloadManager.getInstance().removeListener(downloadListener);
        detachPresenter(this);
    }

    void requestData() {
        // The presenter answers through the view callbacks below, such as onMusicInfoLoaded or
        // onMusicInfoLoadFail.
        getPresenter().loadMusicList(64);
    }

    @OnClick(R.id.music_play_manage_root_layout)
    void onPlayAllClick() {
        // Play-all starts from the first item; with an empty list the tap does nothing.
        if (adapter.getItemCount() != 0) {
            playMusic(adapter.getItem(0));
        }
    }

    @OnClick(R.id.music_manage)
    void onManageClick() {
        MusicDownloadedManageActivity.launch(getActivity(), "777");
    }

    private void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            mEmptyTv.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_list_empty_message);
        }
    }

    private void updateHeader() {
        if (adapter.getItemCount() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
            // The item count is formatted into the play-all label.
            mTotalCountIv.setText(getString(R.string.music_play_all_count, adapter.getItemCount()));
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * If the player is already on topic "777", the task argument is ignored: state 3 toggles
     * pause, and any other state plays the current track again. Otherwise the wrapper list is
     * saved as playlist "777" before the converted task is played. For example, play-all tapped
     * while another topic plays saves the list, then starts item 0.
     */
    private void playMusic(DownloadTask task) {
        if (task != null) {
            MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
            if (playbackInfo != null && "777".equals(playbackInfo.getTopicId())) {
                if (playbackInfo.getState() == 3) {
                    MusicPlayerManager.getInstance().togglePause();
                } else {
                    MusicPlayerManager.getInstance().play(true, playbackInfo.getMusicInfo());
                }
            } else {
                MusicInfo musicInfo = MusicFileInfoHelper.toMusicInfo(task);
                MusicCacheManager.getInstance().savePlaylist("777", musicWrappers);
                MusicPlayerManager.getInstance().play(false, musicInfo);
            }
        }
    }

    private void refreshMusicWrappers() {
        if (adapter != null) {
            // Clearing first keeps wrapper positions equal to adapter positions. For example,
            // three items become wrappers at positions 0, 1 and 2.
            musicWrappers.clear();
            List<DownloadTask> musicList = adapter.getItems();
            for (int i = 0; i < musicList.size(); i++) {
                DownloadTask data = musicList.get(i);
                MusicInfo musicInfo = MusicFileInfoHelper.toMusicInfo(data);
                MusicInfoWrapper musicInfoWrapper = new MusicInfoWrapper(musicInfo, i);
                musicInfoWrapper.setKey(musicInfo.getKey());
                musicWrappers.add(musicInfoWrapper);
            }
            String topicId = MusicCacheManager.getInstance().getCurrentTopicId();
            // The cache is overwritten only when its current topic is already "777", so another
            // topic's saved playlist stays untouched.
            if (!TextUtils.isEmpty(topicId) && "777".equals(topicId)) {
                MusicCacheManager.getInstance().savePlaylist("777", musicWrappers);
            }
        }
    }

    private void showItemMenu(DownloadTask task) {
        if (task != null) {
            new ActionSheet.Builder(getActivity())
                    .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_manage_delete)
                    .setMode(4)
                    .setOnItemClickListener((dialog, id, mode) -> {
                        // Id 4 opens the delete confirmation, and id 1 starts the add-to-album
                        // flow.
                        switch (id) {
                            case 1:
                                transferToCache(task);
                                break;
                            case 4:
                                showDeleteConfirm(task);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }).build().show();
        }
    }

    private void transferToCache(DownloadTask task) {
        if (task != null) {
            // 1: 等待专辑列表返回
            markPending(1);
            // Pending state 1 is consumed by onGetMusicAlbumListFinish or dropped by
            // onGetMusicAlbumListFail.
            pendingMusic = task;
            getPresenter().cacheMusic(AccountManager2.getUserId(), MusicDataSource.DataSourceType.CACHE);
        }
    }

    private void showAlbumChooser(List<MusicAlbum> albumList, DownloadTask task) {
        if (albumList != null) {
            List<String> albumNameList = new ArrayList<>();
            // Row 0 is always "new album", so album rows are shifted by one. Tapping row 2 picks
            // albumList.get(1).
            albumNameList.add(getString(R.string.add_music_album));
            for (MusicAlbum item : albumList) {
                albumNameList.add(item.getName());
            }
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.add_to_other_album)
                    .setItems(albumNameList.toArray(new String[albumNameList.size()]), (dialog1, which) -> {
                        if (which == 0) {
                            // 2: 等待新建专辑返回
                            markPending(2);
                            pendingMusic = task;
                            showCreateAlbumDialog(null);
                        } else {
                            addToAlbum(albumList.get(which - 1), task);
                        }
                    })
                    .setPositiveButton(R.string.cancel, null)
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private void addToAlbum(MusicAlbum musicAlbum, DownloadTask musicInfo) {
        // The task's album id must not be null, because equals is called on it. Only the file id
        // is sent, not the music id.
        isFileInAlbum = musicInfo.getAlbumId().equals(musicAlbum.getId());
        List<String> musicIds = new ArrayList<>();
        musicIds.add(musicInfo.getFileId());
        addMusicToAlbum(musicAlbum.getId(), musicIds);
    }

    public void addMusicToAlbum(String albumId, List<String> mIds) {
        getPresenter().addToAlbum(albumId, mIds);
    }

    private void showCreateAlbumDialog(String defaultName) {
        // A non-null defaultName refills the field, so a rejected name reappears for editing.
        new InputDialog.Builder(getActivity())
                .setTitle(R.string.add_music_album)
                .setText(defaultName)
                .setHint(R.string.input_music_album_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, inputText) -> {
                    dialog.dismiss();
                    createAlbumWithName(inputText);
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    private void createAlbumWithName(String name) {
        // Empty and whitespace-only names are rejected before any trimming.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
        } else {
            // ASCII "&" is replaced with the full-width "＆" before any checks run.
            String albumName = name.trim().replace("&", "＆");
            // The limit is 600 bytes in the default charset, not 600 characters. With UTF-8, 201
            // three-byte CJK characters make 603 bytes and are rejected.
            if (albumName.getBytes().length > 200 * 3) {
                ToastUtils.show(getActivity(), R.string.limit_music_name);
                showCreateAlbumDialog(albumName);
            } else if (!NameUtils.isValid(albumName)) {
                ToastUtils.show(getActivity(), R.string.unvalid_music_name);
                showCreateAlbumDialog(albumName);
            } else {
                requestCreateAlbum(albumName);
            }
        }
    }

    private void requestCreateAlbum(String name) {
        // Without a connection, only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        getPresenter().createAlbum(name);
    }

    private void showDeleteConfirm(DownloadTask task) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.music_delete_confirm_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    deleteMusic(task);
                })
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteMusic(DownloadTask task) {
        if (task != null) {
            List<String> musicIds = new ArrayList<>();
            // Deletion is keyed by the music id, whereas addToAlbum sends the file id.
            musicIds.add(task.getMusicId());
            getPresenter().deleteMusic(AccountManager2.getUserId(), musicIds);
        }
    }

    @Override
    protected void showLoadingView() {
        // Loading text appears only over an empty list, so a reload does not cover items already
        // shown.
        if (adapter.getItemCount() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_play_list_loading);
        }
    }

    @Override
    protected void hideLoadingView() {
        mEmptyTv.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart() {
        showLoadingView();
    }

    @Override
    public void onLoadEnd() {
        hideLoadingView();
    }

    @Override
    public void onMusicInfoLoaded(MusicPlaylistResult result) {
        // result.getItems() must not be null: it replaces all items and sets the global has-music
        // flag.
        adapter.setItems(result.getItems());
        MusicPlaybackUtils.setHasMusic(!result.getItems().isEmpty());
        updateHeader();
        updateEmptyView();
        refreshMusicWrappers();
    }

    @Override
    public void onMusicInfoLoadFail(MusicPlaylistResult result) {
        updateEmptyView();
    }

    @Override
    public void onListLoadStart() {
        super.showLoadingView();
    }

    @Override
    public void onListLoadEnd() {
        super.hideLoadingView();
    }

    @Override
    public void onDeleteSuccess(MusicDeleteResult result) {
        List<String> list = new ArrayList<>();
        list.addAll(result.getMusicIds());
        List<String> musicIds = new ArrayList<>();
        musicIds.addAll(result.getMusicIds());
        // The deleted ids go to the player's "777" playlist, and the playlist is then disabled.
        MusicPlayerManager.getInstance().setPlaylist("777", musicIds);
        MusicPlayerManager.getInstance().setPlaylistEnabled(false);
        musicIds.clear();
        musicIds.addAll(result.getMusicIds());
        ToastUtils.show(getActivity(), R.string.music_delete_success);
        adapter.removeItems(musicIds);
        updateHeader();
        updateEmptyView();
        refreshMusicWrappers();
        if (adapter.getItems().isEmpty()) {
            MusicPlaybackUtils.setHasMusic(false);
        }
        // Unregistered around the post so this fragment is not a subscriber when the event goes
        // out. Otherwise onEventMainThread would reload the list it has just updated.
        EventBus.getDefault().unregister(this);
        MusicUpdateEvent.post(list);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDeleteFail(MusicDeleteResult result) {
        ToastUtils.show(getActivity(), R.string.music_delete_fail);
    }

    @Override
    public void onGetMusicAlbumListStart() {
        super.showLoadingView();
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        super.hideLoadingView();
    }

    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult result) {
        // A reply is used only while state 1 is pending and a track is stored; other album-list
        // replies are ignored. The dialog keeps its own reference to the task, so clearing
        // pendingMusic afterwards is harmless.
        if (hasPending(1) && pendingMusic != null) {
            clearPending(1);
            List<MusicAlbum> albumList = AlbumListResult.buildAlbumList(result.getAlbums(), null);
            showAlbumChooser(albumList, pendingMusic);
            pendingMusic = null;
        }
    }

    @Override
    public void onGetMusicAlbumListFail(AlbumListResult result) {
        if (hasPending(1)) {
            clearPending(1);
            pendingMusic = null;
        }
    }

    @Override
    public void onMusicFileAddToAlbumStart() {
        super.showLoadingView();
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
        super.hideLoadingView();
    }

    @Override
    public void onMusicFileAddToAlbumFinish(AddToAlbumResult result) {
        // The success toast is replaced by a "file exists" toast when the track was already in the
        // chosen album.
        if (isFileInAlbum) {
            ToastUtils.show(getActivity(), R.string.music_file_exist);
        } else {
            ToastUtils.show(getActivity(), R.string.music_add_to_album_success);
        }
        MusicAlbumUpdater.refresh();
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult result) {
        ToastUtils.show(getActivity(), result.getErrorMessage(R.string.music_add_to_album_fail));
    }

    @Override
    public void onAddMusicAlbumStart() {
        super.showLoadingView();
    }

    @Override
    public void onAddMusicAlbumEnd() {

    }

    @Override
    public void onAddMusicAlbumFinish(CreateAlbumResult result) {
        // In the state-2 flow, the new album is represented only by its id, and the stored track
        // is added to it right away.
        if (hasPending(2)) {
            if (pendingMusic != null) {
                MusicAlbum musicAlbum = new MusicAlbum();
                musicAlbum.setId(result.getAlbumId());
                addToAlbum(musicAlbum, pendingMusic);
                pendingMusic = null;
            }
        } else {
            // Without a pending track, this was a plain album creation, so loading ends here with
            // a success toast.
            super.hideLoadingView();
            ToastUtils.show(getActivity(), R.string.music_add_album_success);
        }
        MusicAlbumUpdater.refresh();
    }

    @Override
    public void onAddMusicAlbumFail(CreateAlbumResult result) {
        // Pending state and the stored track are dropped, and the server's message is shown.
        if (hasPending(2)) {
            clearPending(2);
            pendingMusic = null;
        }
        super.hideLoadingView();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * EventBus delivers onEventMainThread on the main thread; any non-null event reloads the list.
     */
    public void onEventMainThread(MusicUpdateEvent event) {
        if (event != null) {
            requestData();
        }
    }


    /**
     * 根据播放的状态和播放层的id显示播放的状态，在继续播放和播放中进行切换
     */
    private void updatePlayIcon(MusicPlaybackInfo playbackInfo) {
        // A null playbackInfo leaves the icon unchanged. The pause test matches
        // onPlaybackStatusChanged but reads only the stored state, not a status argument.
        if (playbackInfo != null && !TextUtils.isEmpty("777")) {
            if ("777".equals(playbackInfo.getTopicId()) && (playbackInfo.getState() == 3 || (playbackInfo.getState() == 4 && ConnectionUtils.isNetworkAvailable(getContext())))) {
                showPauseIcon();
            } else {
                showPlayIcon();
            }
        }
    }
}
