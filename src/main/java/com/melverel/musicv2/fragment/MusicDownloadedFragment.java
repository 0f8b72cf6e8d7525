/*
 * Shows the user's downloaded songs in a list, keeps that list in step with the download manager
 * and the player, and runs per-song actions. Rows come from the presenter (onMusicListLoaded) and
 * from downloadListener, which appends each finished download; after either, the header count, the
 * empty view and the cached playlist musicWrappers are refreshed. Playback goes through
 * MusicPlayerManager under the playlist key "777", and playbackListener, registered only between
 * onResume and onPause, redraws rows and the play/pause icon. Adding a song to an album is a chain
 * of presenter calls tracked by pendingMusic and pending request ids 1 and 2, and a delete posts a
 * MusicRefreshEvent, which this fragment also handles by reloading.
 */
package com.melverel.musicv2.fragment;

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

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.main.common.view.popup.ActionMenu;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.activity.MusicDownloadedManageActivity;
import com.melverel.musicv2.adapter.MusicListAdapter;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.melverel.musicv2.event.AlbumSongsAddedEvent;
import com.main.disk.music.player.MusicNotifier;
import com.main.disk.music.event.MusicRefreshEvent;
import com.melverel.musicv2.helper.AlbumEditLauncher;
import com.melverel.musicv2.model.AddAlbumResult;
import com.melverel.musicv2.model.AddToAlbumResult;
import com.melverel.musicv2.model.AlbumListResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicDeleteResult;
import com.melverel.musicv2.model.MusicDownloadListModel;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.melverel.musicv2.mvp.data.AlbumLoader;
import com.melverel.musicv2.mvp.view.AlbumAddView;
import com.melverel.musicv2.mvp.view.AlbumListView;
import com.melverel.musicv2.mvp.view.LoadingView;
import com.melverel.musicv2.mvp.view.MusicInfoListCallback;
import com.melverel.musicv2.mvp.view.MusicListView;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.player.MusicPlaylistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载音乐列表界面
 */

public class MusicDownloadedFragment extends MusicBaseFragment implements AlbumListView, AlbumAddView, LoadingView, MusicListView, MusicInfoListCallback {
    @BindView(R.id.play_pause_btn)
    ImageView mPlayPauseIv;

    @BindView(R.id.count)
    TextView mTotalCountIv;

    @BindView(R.id.music_play_manage_root_layout)
    View mHeaderLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty)
    TextView mEmptyTv;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    MusicListAdapter adapter;
    /**
     * Song waiting for the album list (request 1) or for a new album (request 2) to come back; set
     * before the request is sent and cleared once its result is handled.
     */
    private DownloadTask pendingMusic;
    /**
     * Set by addToAlbum when the target album id equals the song's current album id; it chooses
     * between the "already exists" and "added" toasts in onMusicFileAddToAlbumFinish.
     */
    private boolean sameAlbum = false;
    /**
     * Player playlist built from the adapter rows in display order; refreshPlaylist rebuilds it
     * and playMusic hands it to the playlist manager.
     */
    private List<MusicInfoWrapper> musicWrappers = new ArrayList<>();
    /**
     * Registered in onActivityCreated and removed in onDestroy; each finished task is appended,
     * and then the header, empty view, playlist and downloaded flag are brought up to date.
     */
    private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListenerAdapter() {
        @Override
        public void onDownloadFinished(DownloadTask task) {
            adapter.addTask(task);
            updateHeader();
            updateEmptyView();
            refreshPlaylist();
            MusicNotifier.notifyHasDownloaded(adapter.getItemCount() > 0);
        }
    };
    /**
     * A row tap plays that one song directly, without installing this list as the playlist; the
     * row's menu button opens the action menu.
     */
    private MusicListAdapter.MusicItemListener itemListener = new MusicListAdapter.MusicItemListener() {
        @Override
        public void onItemClick(DownloadTask task) {
            MusicInfo musicInfo = AlbumEditLauncher.toMusicInfo(task);
            MusicPlayerManager.getInstance().playMusic(getActivity(), musicInfo);
        }

        @Override
        public void onItemMenuClick(DownloadTask task) {
            showItemMenu(task);
        }

    };

    private MusicPlayerManager.PlaybackCallbackAdapter playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo info) {
            adapter.notifyDataSetChanged();
            updatePlayIcon(info);
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
            // Only statuses 1 and 6 redraw every row here; track switches are handled by
            // onCurrentPlaybackChanged below.
            if (status == 1 || status == 6) {
                adapter.notifyDataSetChanged();
            }
            //控制中控状态
            if (info != null && "777".equals(info.getPlaylistKey())) {
                // For playback from this list, status 3, or state 4 while a network is connected,
                // shows the pause icon; statuses 6, 1 and 2 show the play icon; any other status
                // leaves the icon as it is. Playback from any other list always shows the play
                // icon.
                if (status == 3 || (info.getState() == 4 && NetworkUtils3.isNetworkConnected(getContext()))) {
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
        return new MusicDownloadedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the presenter's view; unregisterView in onDestroy undoes it.
        registerView(this);
        // Subscribes onEventMainThread to MusicRefreshEvent until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_downloaded;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The play-all header stays hidden until updateHeader finds at least one row.
        mHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter exists only from here on, so every method that reads it assumes
        // onActivityCreated has run.
        adapter = new MusicListAdapter(getActivity());
        adapter.setItemListener(itemListener);
        mRecyclerView.setAdapter(adapter);
        autoScrollBackLayout.init();
        DownloadManager.getInstance().addListener(downloadListener);
        // The download listener is added before the first load, so a download that finishes while
        // the list is loading still gets appended.
        loadDownloads();
    }

    private void showPauseIcon() {
        //设置图片
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_zt_td);
    }

    private void showPlayIcon() {
        //设置图片
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_bf_td);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player callbacks are only needed while the fragment is visible, so they are paired with
        // onPause.
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadListener);
        unregisterView(this);
    }

    void loadDownloads() {
        getPresenter().loadDownloadedMusic(64);
    }

    //播放全部音乐
    @OnClick(R.id.music_play_manage_root_layout)
    void onPlayAllClick() {
        // With no rows there is nothing to play.
        if (adapter.getItemCount() == 0) {
            return;
        }
        // Play-all starts from the first row; if this list is already the player's list, playMusic
        // pauses or resumes instead.
        DownloadTask music = adapter.getItem(0);
        playMusic(music);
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
            mTotalCountIv.setText(getString(R.string.music_play_all_count, adapter.getItemCount()));
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    //播放音乐
    private void playMusic(DownloadTask music) {
        if (music == null) {
            return;
        }
        MusicPlaybackInfo currentItem = MusicPlayerManager.getInstance().getCurrentPlayback();
        //判断要不要继续播放
        boolean isCurruntItem = currentItem != null && "777".equals(currentItem.getPlaylistKey());
        if (isCurruntItem) {
            // State 3 pauses; any other state resumes the current track with play(true, …).
            if (currentItem.getState() == 3) {
                MusicPlayerManager.getInstance().pause();
            } else {
                MusicPlayerManager.getInstance().play(true, currentItem.getMusicInfo());
            }
        } else {
            MusicInfo mi = AlbumEditLauncher.toMusicInfo(music);
            // Otherwise this list's wrappers are installed as playlist "777" and playback starts
            // from the chosen song with play(false, …).
            MusicPlaylistManager.getInstance().setPlaylist("777", musicWrappers);
            MusicPlayerManager.getInstance().play(false, mi);
        }
    }

    private void refreshPlaylist() {
        // Guards calls that could come before onActivityCreated has created the adapter.
        if (adapter == null) {
            return;
        }
        musicWrappers.clear();
        List<DownloadTask> musics = adapter.getTasks();
        for (int i = 0; i < musics.size(); i++) {
            MusicInfo musicInfo=AlbumEditLauncher.toMusicInfo(musics.get(i));
            // The wrapper keeps the row's index, so positions match adapter order: the third row
            // gets index 2.
            MusicInfoWrapper musicInfoWrapper = new MusicInfoWrapper(musicInfo, i);
            musicInfoWrapper.setFileId(musicInfo.getFileId());
             musicWrappers.add(musicInfoWrapper);
        }
        String key = MusicPlaylistManager.getInstance().getCurrentKey();//获取专辑部key
        // With no current key nothing is playing, so only the local snapshot is refreshed.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The live playlist is replaced only when this list is the one in use, so another list
        // that is playing is left alone.
        if ("777".equals(key)) {//专辑界面
            MusicPlaylistManager.getInstance().setPlaylist("777", musicWrappers);
        }

    }

    private void showItemMenu(final DownloadTask music) {
        if (music == null) {
            return;
        }
        ActionMenu.Builder menuBuilder = new ActionMenu.Builder(getActivity());
        // Item id 1 starts the add-to-album flow and id 4 asks to confirm deletion; the listener
        // returns false for every id.
        menuBuilder.addCustomItem(4, R.drawable.ic_music_manage2_delete, R.string.music_manage_delete)
                .addItem(4).setOnItemClickListener((menu, itemId, item) -> {
            switch (itemId) {
                case 1:
                    downloadFile(music);
                    break;
                case 4:
                    confirmDelete(music);
                    break;
                default:
                    break;
            }
            return false;
        });

        ActionMenu actionMenu = menuBuilder.build();
        actionMenu.show();
    }

    private void downloadFile(DownloadTask music) {
        if (music == null) {
            return;
        }
        // Pending request 1 marks the next album-list result as belonging to this flow; the list
        // is read from the cache source.
        addPendingRequest(1);
        pendingMusic = music;
        getPresenter().loadAlbumList(UserSession.getUserId(), AlbumLoader.DataSourceType.CACHE);
    }

    private void showAlbumPicker(List<MusicAlbum> albums, DownloadTask music) {
        if (albums == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        // Position 0 is always the "new album" entry, so the real albums are shifted by one:
        // tapping position 2 picks albums.get(1).
        items.add(getString(R.string.add_music_album));
        for (MusicAlbum album : albums) {
            items.add(album.getName());
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_to_other_album)
                .setItems(items.toArray(new String[items.size()]), (dialog1, which) -> {
                    if (which == 0) {//新建专辑
                        // Pending request 2 makes onAddMusicAlbumFinish add pendingMusic to the
                        // album it has just created.
                        addPendingRequest(2);
                        pendingMusic = music;
                        showAlbumNameInput(null);
                    } else {
                        MusicAlbum album = albums.get(which - 1);
                        addToAlbum(album, music);
                    }
                })
                .setPositiveButton(R.string.cancel, null)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void addToAlbum(MusicAlbum album, DownloadTask music) {
        // The song's album id is compared with the target album's id; for a newly created album
        // only the id is set.
        sameAlbum = music.getAlbumId().equals(album.getId());
        List<String> objectId = new ArrayList<>();
        // The album call takes the song's pick code, whereas delete takes the task id.
        objectId.add(music.getPickCode());
        addMusicToAlbum(album.getId(), objectId);
    }

    public void addMusicToAlbum(String aid, List<String> pickCodes) {
        getPresenter().addFilesToAlbum(aid, pickCodes);
    }

    private void showAlbumNameInput(String oldName) {
        new DialogHelper.Builder(getActivity())
                .setTitle(R.string.add_music_album)
                .setText(oldName)
                .setHint(R.string.input_music_album_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, text) -> {
                    dialog.dismiss();
                    // The dialog closes first; on invalid input validateAlbumName opens a new one
                    // holding the cleaned name.
                    validateAlbumName(text);
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void validateAlbumName(final String albumName) {
        // Null, empty and whitespace-only names are rejected before any other check.
        if (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(albumName.trim())) {
            ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
            return;
        }
        // Trims the name and swaps each ASCII '&' for the full-width '＆', so " Rock & Roll "
        // becomes "Rock ＆ Roll".
        String newName = albumName.trim().replace("&", "＆");
        // Length is counted in bytes of the platform default charset, so a name of fewer than 600
        // characters can still go over when its characters take several bytes each.
        if (newName.getBytes().length > 600) {
            ToastUtils.show(getActivity(), R.string.limit_music_name);
            showAlbumNameInput(newName);
        } else if (!FileNameUtils.isValidFileName(newName)) {
            ToastUtils.show(getActivity(), R.string.unvalid_music_name);
            showAlbumNameInput(newName);
        } else {
            createAlbum(newName);
        }
    }

    private void createAlbum(String name) {
        // Fails fast without a network instead of sending the request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            return;
        }
        getPresenter().addAlbum(name);
    }

    private void confirmDelete(DownloadTask music) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.music_delete_confirm_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog1, which) -> deleteMusic(music))
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteMusic(DownloadTask music) {
        if (music == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(music.getId());
        getPresenter().deleteDownloadedMusic(UserSession.getUserId(), list);
    }

    @Override
    protected void showLoadingState() {
        // The loading text uses the empty view only while the list has no rows, so rows that are
        // already shown are not covered.
        if (adapter.getItemCount() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_play_list_loading);
        }
    }

    @Override
    protected void hideLoadingState() {
        mEmptyTv.setVisibility(View.GONE);
    }

    @Override
    public void showListLoading() {
        showLoadingState();
    }

    @Override
    public void hideListLoading() {
        hideLoadingState();
    }

    @Override
    public void onMusicListLoaded(MusicDownloadListModel file) {
        // Replaces every row with the loaded tasks, then refreshes the derived UI and playlist in
        // the same order as downloadListener.
        adapter.setTasks(file.getTasks());
        MusicNotifier.notifyHasDownloaded(!file.getTasks().isEmpty());
        updateHeader();
        updateEmptyView();
        refreshPlaylist();
    }

    @Override
    public void onMusicListFailed(MusicDownloadListModel result) {
        updateEmptyView();
    }

    @Override
    public void showLoading() {
        // Uses the base class's indicator rather than this class's override, so non-list requests
        // never write loading text into the empty view.
        super.showLoadingState();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingState();
    }

    @Override
    public void onMusicDeleteSuccess(MusicDeleteResult result) {
        List<String> rst = new ArrayList<>();
        rst.addAll(result.getDeletedIds());
        List<String> list = new ArrayList<>();
        list.addAll(result.getDeletedIds());
        // Removes the deleted songs from the player's "777" playlist and then switches track.
        MusicPlayerManager.getInstance().removeMusic("777", list);
        MusicPlayerManager.getInstance().switchTrack(false);
        List<String> delIds = new ArrayList<>();
        delIds.addAll(result.getDeletedIds());
        ToastUtils.show(getActivity(), R.string.music_delete_success);
        adapter.removeItems(delIds);
        updateHeader();
        updateEmptyView();
        refreshPlaylist();
        // The downloaded flag is cleared only once no rows remain.
        if (adapter.getTasks().isEmpty()) {
            MusicNotifier.notifyHasDownloaded(false);
        }
        // Unsubscribing around the post keeps this fragment out of the subscriber list while its
        // own event is sent, so that post does not trigger a reload here; other subscribers still
        // get the deleted ids.
        EventBus.getDefault().unregister(this);
        MusicRefreshEvent.post(rst);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onMusicDeleteFail(MusicDeleteResult result) {
        ToastUtils.show(getActivity(), R.string.music_delete_fail);
    }

    @Override
    public void onGetMusicAlbumListStart() {
        super.showLoadingState();
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        super.hideLoadingState();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult result) {
        // Album lists that arrive without pending request 1 and a pending song are ignored here.
        if (hasPendingRequest(1)) {
            if (pendingMusic != null) {
                removePendingRequest(1);
                // Converts the raw result data into albums for the picker, and the pending song is
                // then cleared.
                List<MusicAlbum> albums = AlbumListResult.parseAlbums(result.getData(), null);
                showAlbumPicker(albums, pendingMusic);
                pendingMusic = null;
            }
        }
    }

    @Override
    public void onGetMusicAlbumListFail(AlbumListResult result) {
        if (hasPendingRequest(1)) {
            removePendingRequest(1);
            pendingMusic = null;
        }
    }

    @Override
    public void onMusicFileAddToAlbumStart() {
        super.showLoadingState();
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
        super.hideLoadingState();
    }

    @Override
    public void onMusicFileAddToAlbumFinish(AddToAlbumResult result) {
        // The toast depends on sameAlbum, which addToAlbum set just before the request.
        if (sameAlbum) {
            ToastUtils.show(getActivity(), R.string.music_file_exist);
        } else {
            ToastUtils.show(getActivity(), R.string.music_add_to_album_success);
        }
        // Other screens are told that album contents changed, whichever toast was shown.
        AlbumSongsAddedEvent.post();
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult result) {
        ToastUtils.showText(getActivity(), result.getMessage(R.string.music_add_to_album_fail));
    }

    @Override
    public void onAddMusicAlbumStart() {
        super.showLoadingState();
    }

    @Override
    public void onAddMusicAlbumEnd() {
        //因为是两个网络请求  所以在新建专辑时 不隐藏进度条
    }

    @Override
    public void onAddMusicAlbumFinish(AddAlbumResult data) {
        // During the new-album flow the created album's id goes straight into addToAlbum; the
        // loading indicator shown at onAddMusicAlbumStart stays up until the add-to-album request
        // ends. Outside that flow the indicator is hidden here.
        if (hasPendingRequest(2)) {
            if (pendingMusic != null) {
                MusicAlbum album = new MusicAlbum();
                album.setId(data.getAlbumId());
                addToAlbum(album, pendingMusic);
                pendingMusic = null;
            }
        } else {
            super.hideLoadingState();
            ToastUtils.show(getActivity(), R.string.music_add_album_success);
        }
        AlbumSongsAddedEvent.post();
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult result) {
        if (hasPendingRequest(2)) {//只有在新建专辑时进度条不被隐藏  所以在新建失败失败的情况下只需要隐藏即可
            removePendingRequest(2);
            pendingMusic = null;
        }
        super.hideLoadingState();
        ToastUtils.showText(getActivity(), result.getMessage());
    }

    /**
     * A refresh event from any sender, such as the manage screen after a delete, reloads the list
     * from the presenter.
     */
    public void onEventMainThread(MusicRefreshEvent event) {
        if (event != null) {
            loadDownloads();
        }
    }

    private void updatePlayIcon(MusicPlaybackInfo info) {
        if (info == null || TextUtils.isEmpty("777")) {
            return;
        }
        // State 3, or state 4 while connected, counts as playing for this list and shows the pause
        // icon; anything else shows the play icon.
        if ("777".equals(info.getPlaylistKey()) && (info.getState() == 3
                || (info.getState() == 4 && NetworkUtils3.isNetworkConnected(getContext())))) {                 //播放中
            showPauseIcon();
        } else {   //停止
            showPlayIcon();
        }
    }

}
