/*
 * Shows the downloaded music tasks as a list and lets the user play them as one queue under the
 * list key "777", delete one, or add one to an album. Presenter results come back through the
 * callback methods this fragment implements: onSucceed(MusicDownloadList) fills the adapter,
 * onSucceed(MusicIdList) removes deleted rows, and the album callbacks finish the add-to-album
 * steps. The pendingMusic field, together with flags 1 and 2, carries the chosen task across the
 * album-list and album-create requests, and those callbacks act only when the matching flag was
 * set. Each place that changes the adapter's items then refreshes the header, the empty view and
 * musicInfoList, so the player cache can mirror the visible list.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.activity.MusicDownloadedManageActivity;
import com.main.disk.music.adapter.DownloadActionListener;
import com.main.disk.music.adapter.MusicDownloadedAdapter;
import com.main.disk.music.callback.AddMusicAlbumCallback;
import com.main.disk.music.callback.AddMusicFileToAlbumCallback;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.callback.MusicQueueCallback;
import com.main.disk.music.callback.MusicTaskCallback;
import com.main.disk.music.download.DownloadEventListener;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.download.EmptyDownloadEventListener;
import com.main.disk.music.event.MusicFlagEvent;
import com.main.disk.music.event.MusicModeEvent;
import com.main.disk.music.event.MusicSelectEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.model.MusicDownloadList;
import com.main.disk.music.model.MusicErrorResult;
import com.main.disk.music.model.MusicIdList;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.TopicStatusResponse;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicUtils;
import com.main.world.legend.view.AlertDialogParams;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Implements the presenter callback interfaces itself; near the end of the class, each group of
 * methods is marked with the interface it serves.
 */
public class MusicDownloadedFragment extends MusicBaseFragment implements AddMusicAlbumCallback
        , GetMusicAlbumListCallback, MusicTaskCallback, MusicQueueCallback, AddMusicFileToAlbumCallback {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty)
    TextView mEmptyTv;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.music_play_manage_root_layout)
    View mHeaderLayout;

    @BindView(R.id.count)
    TextView mTotalCountIv;

    @BindView(R.id.play_pause_btn)
    ImageView mPlayPauseIv;

    /**
     * Set by addToAlbum before each add request. It is true when the task's album id already
     * equals the target album id, and onMusicFileAddToAlbumFinish then shows the already-exists
     * toast instead of the success toast.
     */
    private boolean isInAlbum = false;
    MusicDownloadedAdapter adapter;
    /**
     * A copy of the adapter items as MusicInfoWrapper objects, each carrying its position.
     * refreshMusicInfoList rebuilds it, and it is handed to MusicCacheManager under "777" when
     * playback of this list starts.
     */
    private List<MusicInfoWrapper> musicInfoList = new ArrayList<>();
    /**
     * The task waiting on an asynchronous album step. It is set with flag 1 before the album-list
     * request, or with flag 2 before album creation, and cleared when that step finishes or fails.
     */
    private DownloadTask pendingMusic;

    public static MusicDownloadedFragment newInstance() {
        MusicDownloadedFragment fragment = new MusicDownloadedFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(this);
        // Registered here and unregistered in onDestroy, so MusicSelectEvent reloads reach this
        // fragment for its whole lifetime, not only while it is resumed.
        EventBus.getDefault().register(this);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_downloaded;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The play-all header stays hidden until updateHeaderView finds at least one item.
        mHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created here, so every callback that touches adapter depends on
        // onActivityCreated having run first.
        adapter = new MusicDownloadedAdapter(getActivity());
        adapter.setOnItemActionListener(adapterListener);
        mRecyclerView.setAdapter(adapter);
        autoScrollBackLayout.reset();

        // Added before the first load and removed only in onDestroy, so stopped tasks keep
        // arriving in onTaskStopped while the fragment exists.
        DownloadManager.getInstance().addListener(downloadListener);
        loadDownloadedList();
    }

    final void showPauseButton() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_zt_td);
    }

    final void showPlayButton() {
        mPlayPauseIv.setImageResource(R.mipmap.oof_music_bf_td);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The playback listener is attached only between onResume and onPause, so player changes
        // while paused do not update rows or the play icon.
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(downloadListener);
        updatePresenter(this);
    }

    void loadDownloadedList() {
        // The reload goes through the presenter; the new list arrives in
        // onSucceed(MusicDownloadList), and the loading text is driven by onLoadStart and
        // onLoadEnd.
        getPresenter().onCountChanged(64);
    }

    @OnClick(R.id.music_play_manage_root_layout)
    void onPlayAllClick() {
        // There is nothing to play on an empty list; otherwise the first row is the starting
        // track.
        if (adapter.getItemCount() == 0) {
            return;
        }
        playDownloadedMusic(adapter.getItemAt(0));
    }

    @OnClick(R.id.music_manage)
    void onManageClick() {
        // Opens the manage screen with the same "777" key that the playback list uses.
        MusicDownloadedManageActivity.launch(getActivity(), "777");
    }

    final void updateEmptyView() {
        if (adapter.getItemCount() > 0) {
            mEmptyTv.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_list_empty_message);
        }
    }

    final void updateHeaderView() {
        if (adapter.getItemCount() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
            mTotalCountIv.setText(getString(R.string.music_play_all_count, adapter.getItemCount()));
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    private void playDownloadedMusic(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        // If the player already holds the "777" list, the button acts as a toggle: state 3 pauses,
        // and any other state replays the current track. The given task is ignored in that case.
        if (playbackInfo != null && "777".equals(playbackInfo.getAlbumName())) {
            if (playbackInfo.getState() == 3) {
                MusicPlayerManager.getInstance().pause();
            } else {
                MusicPlayerManager.getInstance().playMusic(true, playbackInfo.getMusicInfo());
            }
            return;
        }
        MusicInfo musicInfo = MusicShareUtils.fromDownloadTask(downloadTask);
        // The whole downloaded list is installed as the queue before the chosen track starts. This
        // relies on refreshMusicInfoList having kept musicInfoList in step with the adapter.
        MusicCacheManager.getInstance().setList("777", musicInfoList);
        MusicPlayerManager.getInstance().playMusic(false, musicInfo);
    }

    /**
     * Rebuilds musicInfoList from the adapter, with position i becoming the wrapper index; three
     * items give wrappers 0, 1 and 2. The player cache is overwritten only when its current list
     * id is "777", so a list from elsewhere that is already loaded is left alone.
     */
    final void refreshMusicInfoList() {
        if (adapter == null) {
            return;
        }
        musicInfoList.clear();
        List<DownloadTask> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            DownloadTask item = items.get(i);
            MusicInfo musicInfo = MusicShareUtils.fromDownloadTask(item);
            MusicInfoWrapper musicInfoWrapper = new MusicInfoWrapper(musicInfo, i);
            musicInfoWrapper.setDownloaded(musicInfo.isDownloaded());
            musicInfoList.add(musicInfoWrapper);
        }
        String currentKey = MusicCacheManager.getInstance().getListId();
        if (!TextUtils.isEmpty(currentKey) && "777".equals(currentKey)) {
            MusicCacheManager.getInstance().setList("777", musicInfoList);
        }
    }

    private void showManageMenu(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // The menu offers a single delete entry, with id 4, laid out in a four-column grid.
        new CommonDialogBuilder(getActivity())
                .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_manage_delete)
                .setColumnCount(4)
                .setItemClickListener((item, position, data) -> onManageItemSelected(downloadTask, item, position, data))
                .build().show();
    }

    /**
     * Dispatches on the value received as position: 4 asks to confirm deletion, and 1 starts the
     * add-to-album path through downloadToCache. Every case returns false.
     */
    private boolean onManageItemSelected(DownloadTask downloadTask, DialogPlus item, int position, DownloadItem data) {
        switch (position) {
            case 4:
                confirmDeleteMusic(downloadTask);
                break;
            case 1:
                downloadToCache(downloadTask);
                break;
        }
        return false;
    }

    private void downloadToCache(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // Flag 1 and the stored task tell onGetMusicAlbumListFinish that the album list is wanted
        // for this task's chooser.
        addFlags(1);
        pendingMusic = downloadTask;
        getPresenter().getMusicAlbumList(AccountManager2.getUserId(), MusicSource.CACHE);
    }

    /**
     * Row 0 is always the create-album entry, so album k in the list appears at row k+1, and
     * onAlbumSelected undoes that offset.
     */
    private void showAlbumChooser(List<MusicAlbum> albums, DownloadTask downloadTask) {
        if (albums == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.add_music_album));
        for (MusicAlbum album : albums) {
            items.add(album.getName());
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_to_other_album)
                .setItems(items.toArray(new String[items.size()]), (dialog1, which) -> {
                    onAlbumSelected(downloadTask, albums, dialog1, which);
                })
                .setPositiveButton(R.string.cancel, null)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Choosing row 0 starts album creation, with flag 2 set and the task kept in pendingMusic. Any
     * other row maps back to an album; for example, which 2 selects albums.get(1).
     */
    private void onAlbumSelected(DownloadTask downloadTask, List albums, DialogInterface dialog1, int which) {
        if (which == 0) {
            addFlags(2);
            pendingMusic = downloadTask;
            showAlbumNameDialog(null);
        } else {
            addToAlbum((MusicAlbum) albums.get(which - 1), downloadTask);
        }
    }

    private void addToAlbum(MusicAlbum musicAlbum, DownloadTask downloadTask) {
        // Compared before the request so the finish toast can tell a file already in this album
        // apart from a new addition. The task's md5 is sent as the only id.
        isInAlbum = downloadTask.getAlbumId().equals(musicAlbum.getId());
        List<String> pickCodeList = new ArrayList<>();
        pickCodeList.add(downloadTask.getMd5());
        addFilesToAlbum(musicAlbum.getId(), pickCodeList);
    }

    public void addFilesToAlbum(String albumId, List<String> ids) {
        getPresenter().addMusicFileToAlbum(albumId, ids);
    }

    /**
     * content pre-fills the input, so a rejected name can be shown again for editing.
     */
    private void showAlbumNameDialog(@Nullable String content) {
        new EditDialogBuilder(getActivity())
                .setTitleRes(R.string.add_music_album)
                .setContent(content)
                .setHintRes(R.string.input_music_album_name)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, (dialog, text) -> onCreateAlbumConfirmed(dialog, text))
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .build().show();
    }

    private void onCreateAlbumConfirmed(DialogInterface dialog, String text) {
        dialog.dismiss();
        validateAlbumName(text);
    }

    /**
     * A true result from MusicUtils.validateAlbumName is treated as rejected. Blank or
     * whitespace-only text then simply ends the flow, other rejected text reopens the dialog with
     * that text, and an accepted name goes on to createAlbum.
     */
    private void validateAlbumName(String text) {
        boolean invalid = MusicUtils.validateAlbumName(getActivity(), text);
        if (invalid) {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                return;
            }
            showAlbumNameDialog(text);
        } else {
            createAlbum(text);
        }
    }

    private void createAlbum(String albumName) {
        // Without a network only the error toast is shown, and no request is made.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        getPresenter().addMusicAlbum(albumName);
    }

    private void confirmDeleteMusic(DownloadTask downloadTask) {
        new AlertDialogParams(getActivity())
                .setMessageRes(R.string.music_delete_confirm_message)
                .setConfirmListener(() -> deleteMusicItem(downloadTask))
                .build()
                .show();
    }

    private void deleteMusicItem(DownloadTask downloadTask) {
        deleteMusicFile(downloadTask);
    }

    private void deleteMusicFile(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }

        // The task's URL is the only entry in the id list passed to the presenter together with
        // the current user id.
        List<String> pickCodes = new ArrayList<>();
        pickCodes.add(downloadTask.getUrl());
        getPresenter().onItemsLoaded(AccountManager2.getUserId(), pickCodes);
    }

    /**
     * A task that reports stopped is inserted into the adapter at its sorted place. The header,
     * the empty view and the playback list are then refreshed, and MusicFlagEvent reports whether
     * any item now exists.
     */
    private DownloadEventListener downloadListener = new EmptyDownloadEventListener() {
        @Override
        public void onTaskStopped(DownloadTask task) {
            adapter.addItemSorted(task);
            updateHeaderView();
            updateEmptyView();
            refreshMusicInfoList();
            MusicFlagEvent.postEnabled(adapter.getItemCount() > 0);
        }
    };

    private DownloadActionListener adapterListener = new DownloadActionListener() {
        @Override
        public void onItemClick(DownloadTask downloadTask) {
            MusicInfo musicInfo = MusicShareUtils.fromDownloadTask(downloadTask);
            MusicPlayerManager.getInstance().openPlayDetail(getActivity(), musicInfo);
        }

        @Override
        public void onMoreClick(DownloadTask downloadTask) {
            showManageMenu(downloadTask);
        }
    };

    private NoOpPlaybackListener playbackListener = new NoOpPlaybackListener() {
        @Override
        public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo musicInfo) {
            // Redraws every row, then sets the header icon from the playback info the listener
            // receives on registration.
            adapter.notifyDataSetChanged();
            updatePlaybackIcon(musicInfo);
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo musicInfo) {
            // Statuses 1 and 6 redraw all rows before the icon is decided.
            if (status == 1 || status == 6) {
                adapter.notifyDataSetChanged();
            }
            // With no playback info, or playback from a list other than "777", the header always
            // shows the play icon.
            if (musicInfo == null || !"777".equals(musicInfo.getAlbumName())) {
                showPlayButton();
                return;
            }
            // Pause is shown for status 3, or when the info's state is 4 while on Wi-Fi. Statuses
            // 6, 1 and 2 show play, and other statuses leave the icon as it is. Because the first
            // test is checked first, status 2 with state 4 on Wi-Fi still shows pause.
            if (status == 3 || (musicInfo.getState() == 4 && NetworkUtils.isWifiConnected(getContext()))) {
                showPauseButton();
            } else if (status == 6 || status == 1 || status == 2) {
                showPlayButton();
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            // A change of current track redraws every row.
            adapter.notifyDataSetChanged();
        }
    };

    // - MusicBaseFragment
    @Override
    public void showLoading() {
        // The loading text takes the place of the empty message only while nothing is listed, so a
        // reload of a filled list shows no text.
        if (adapter.getItemCount() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_play_list_loading);
        }
    }

    @Override
    public void hideLoading() {
        // Hides the text in every case; updateEmptyView shows it again when the list is empty.
        mEmptyTv.setVisibility(View.GONE);
    }

    // - MusicTaskCallback
    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onLoadEnd() {
        hideLoading();
    }

    @Override
    public void onSucceed(MusicDownloadList result) {
        // Replaces the whole list. MusicFlagEvent.post(false, true) is sent before the views and
        // the playback list are refreshed.
        adapter.setItems(result.getDownloads());
        MusicFlagEvent.post(false, true);
        updateHeaderView();
        updateEmptyView();
        refreshMusicInfoList();
    }

    @Override
    public void onFail(MusicDownloadList downloadList) {
        // A failed load keeps whatever items are already shown and only updates the empty view.
        updateEmptyView();
    }

    // - MusicQueueCallback
    @Override
    public void onDeleteStart() {
        // The super calls use MusicBaseFragment's loading display, not this class's list-text
        // override.
        super.showLoading();
    }

    @Override
    public void onDeleteEnd() {
        super.hideLoading();
    }

    @Override
    public void onSucceed(MusicIdList result) {
        // ids keeps its own copy of the result for the event posted at the end.
        List<String> ids = new ArrayList<>();
        ids.addAll(result.getIds());

        List<String> newIds = new ArrayList<>();
        newIds.addAll(result.getIds());
        MusicPlayerManager.getInstance().removeFromPlayList("777", newIds);
        MusicPlayerManager.getInstance().refreshPlayList(false);

        // newIds is refilled after the player calls, so the adapter receives the full id list
        // whatever those calls did with the list they were given.
        newIds.clear();
        newIds.addAll(result.getIds());

        ToastUtils.showResource(getActivity(), R.string.music_delete_success, 1);
        adapter.removeItemsByIds(newIds);
        updateHeaderView();
        updateEmptyView();
        refreshMusicInfoList();

        // The enabled flag is turned off only when no downloads remain and the player is idle or
        // already on the "777" list.
        if (adapter.getItems().isEmpty() && isIdleOrPlayingDownloaded()) {
            MusicFlagEvent.postEnabled(false);
        }
        // unregistered while posting so this fragment does not reload on its own event
        EventBus.getDefault().unregister(this);
        MusicSelectEvent.post(ids);
        EventBus.getDefault().register(this);
    }

    private boolean isIdleOrPlayingDownloaded() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        // True when there is no playback info, or when its album name is "777".
        return info == null || info.getAlbumName().equals("777");
    }

    @Override
    public void onFail(MusicIdList fail) {
        ToastUtils.showResource(getActivity(), R.string.music_delete_fail, 2);
    }

    // - GetMusicAlbumListCallback
    @Override
    public void onGetMusicAlbumListStart() {
        super.showLoading();
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        super.hideLoading();
    }

    @Override
    public void onGetMusicAlbumListFinish(MusicCategoryListResponse result) {
        // Acts only on a request started by downloadToCache, where flag 1 and pendingMusic are
        // both set. The task is passed to the chooser before pendingMusic is cleared, so the
        // dialog keeps its own reference.
        if (hasFlags(1) && pendingMusic != null) {
            removeFlags(1);
            showAlbumChooser(MusicCategoryListResponse.filterAlbums(result.getItems(), (String) null), pendingMusic);
            pendingMusic = null;
        }
    }

    @Override
    public void onGetMusicAlbumListFail(MusicCategoryListResponse result) {
        // Failure drops the pending task only when flag 1 is set, which leaves an album creation
        // under flag 2 untouched.
        if (hasFlags(1)) {
            removeFlags(1);
            pendingMusic = null;
        }
    }

    // - AddMusicFileToAlbumCallback
    @Override
    public void onMusicFileAddToAlbumStart() {
        super.showLoading();
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
        super.hideLoading();
    }

    @Override
    public void onMusicFileAddToAlbumFinish(MusicErrorResult result) {
        // The toast depends on isInAlbum as set by the last addToAlbum. MusicModeEvent.postDefault
        // follows either way.
        if (isInAlbum) {
            ToastUtils.showResource(getActivity(), R.string.music_file_exist, 3);
        } else {
            ToastUtils.showResource(getActivity(), R.string.add_to_album_success, 1);
        }
        MusicModeEvent.postDefault();
    }

    @Override
    public void onMusicFileAddToAlbumFail(MusicErrorResult result) {
        // Uses the result's message, falling back to the add_to_album_fail text.
        ToastUtils.show(getActivity(), result.getMessageOrDefault(R.string.add_to_album_fail), 2);
    }

    // - AddMusicAlbumCallback
    @Override
    public void onAddMusicAlbumStart() {
        super.showLoading();
    }

    @Override
    public void onAddMusicAlbumFinish(TopicStatusResponse result) {
        // With flag 2, the new album's id from the response is wrapped in a bare MusicAlbum, and
        // the pending task is added to it, which leads into the add-file callbacks. Loading is not
        // hidden here in that case. Without flag 2, loading ends and album creation is reported.
        if (hasFlags(2)) {
            if (pendingMusic != null) {
                MusicAlbum musicAlbum = new MusicAlbum();
                musicAlbum.setId(result.getTopicId());
                addToAlbum(musicAlbum, pendingMusic);
                pendingMusic = null;
            }
        } else {
            super.hideLoading();
            ToastUtils.showResource(getActivity(), R.string.music_add_album_success, 1);
        }
        MusicModeEvent.postDefault();
    }

    @Override
    public void onAddMusicAlbumFail(TopicStatusResponse result) {
        // Failure clears flag 2 and the pending task when that flag is set, then always hides
        // loading and shows the response's error.
        if (hasFlags(2)) {
            removeFlags(2);
            pendingMusic = null;
        }
        super.hideLoading();
        ToastUtils.show(getActivity(), result.getError());
    }

    @Override
    public void onAddMusicAlbumEnd() {

    }

    @Override
    public Context getPresenterContext() {
        // The presenter receives the host activity as its context.
        return getActivity();
    }

    /**
     * Any non-null MusicSelectEvent reloads the whole list from the presenter;
     * MusicDownloadedManageFragment posts one after its deletions.
     */
    public void onEventMainThread(MusicSelectEvent event) {
        if (event == null) {
            return;
        }
        loadDownloadedList();
    }

    /**
     * Uses the same rule as onPlaybackStatusChanged, but looks only at the info's state. With the
     * "777" list, state 3 shows pause, and so does state 4 on Wi-Fi; everything else shows play.
     * Since && binds tighter than ||, Wi-Fi is required only for state 4.
     */
    private void updatePlaybackIcon(MusicPlaybackInfo playbackInfo) {
        if (playbackInfo == null || TextUtils.isEmpty("777")) {
            return;
        }
        if ("777".equals(playbackInfo.getAlbumName())
                && (playbackInfo.getState() == 3 || playbackInfo.getState() == 4
                && NetworkUtils.isWifiConnected(getContext()))) {
            showPauseButton();
        } else {
            showPlayButton();
        }
    }
}
