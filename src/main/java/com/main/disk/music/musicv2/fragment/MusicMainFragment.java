/*
 * Shows the user's music albums in a pull-to-refresh list and handles album management through the
 * presenter from the base class. Lifecycle methods register the fragment with EventBus, the player
 * manager and the presenter, and ask for the album list on every resume. Presenter callbacks (the
 * Start/End/Finish/Fail methods) then update the adapter, the footer count and the empty view. A
 * long click stores the album and opens a menu to add files, share, rename or delete it. Album
 * changes arrive as EventBus events handled on the main thread, which patch the adapter or reload
 * the albums from the network.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;


import de.greenrobot.event.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.main.common.utils.BottomMenuDialog;
import com.main.common.utils.FileNameUtils;
import com.main.common.utils.InputDialog;
import com.main.common.utils.ScrollHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UpgradeTipDialog;
import com.main.disk.music.activity.DiskMusicActivity;
import com.main.disk.music.musicv2.activity.MusicMainActivity;
import com.main.disk.music.musicv2.activity.MusicMainListActivity;
import com.main.disk.music.musicv2.adapter.MusicAlbumAdapter;
import com.main.disk.music.musicv2.event.AlbumChangeEvent;
import com.main.disk.music.musicv2.event.AlbumRefreshEvent;
import com.main.disk.music.musicv2.event.AlbumRenameEvent;
import com.main.disk.music.musicv2.event.AlbumUpdateEvent;
import com.main.disk.music.musicv2.event.MusicChangeEvent;
import com.main.disk.music.musicv2.event.MusicFileSelectEvent;
import com.main.disk.music.musicv2.event.MusicListEvent;
import com.main.disk.music.musicv2.event.MusicPlaybackUtils;
import com.main.disk.music.musicv2.model.AddToAlbumResult;
import com.main.disk.music.musicv2.model.AlbumListResult;
import com.main.disk.music.musicv2.model.DeleteAlbumResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.MusicAlbumItem;
import com.main.disk.music.musicv2.model.MusicAlbumResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.musicv2.model.RenameAlbumResult;
import com.main.disk.music.musicv2.mvp.data.MusicDataSource;
import com.main.disk.music.musicv2.mvp.view.AlbumManageCallback;
import com.main.disk.music.musicv2.mvp.view.AlbumRenameCallback;
import com.main.disk.music.musicv2.mvp.view.CoverCallback;
import com.main.disk.music.musicv2.mvp.view.MusicListView;
import com.main.disk.music.musicv2.mvp.view.PlayControlCallback;
import com.main.disk.music.musicv2.mvp.view.PlayListCallback;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.musicv2.util.MusicFileInfoHelper;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.ConfirmDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.melverel.view.ptr.OnRefreshHandler;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view for album lists, album music lists, album creation, rename, delete
 * and file-add results, and as the long-click listener for the list.
 */
public class MusicMainFragment extends MusicBaseFragment implements AdapterView.OnItemLongClickListener,
        PlayControlCallback, AlbumManageCallback, PlayListCallback, AlbumRenameCallback,
        CoverCallback, MusicListView {

    @BindView(android.R.id.list)
    ExtendFooterListView mListView;

    @BindView(R.id.empty_text)
    View mEmptyTv;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    MusicAlbumAdapter adapter;

    private MusicPlayerManager.PlaybackCallback playerCallback;
    private MusicPlayerManager.MusicInfoCallback playerListener;

    private TextView albumCountView;

    /**
     * Released in onDestroy only when it is non-null.
     */
    private rx.h.b_2 subscription;

    /**
     * Set only when the host context implements MusicFragmentListener; while it is null,
     * setUserVisibleHint skips scroll binding.
     */
    private MusicFragmentListener listener;
    /**
     * Read once in onCreate from the current account and passed to every album list request.
     */
    String userId;

    // Album picked by the last long click; target for files added from the picker
    private MusicAlbum selectedAlbum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MusicFragmentListener) {
            listener = (MusicFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole onCreate to onDestroy span, not just while resumed, so album
        // events posted while another screen is in front still update this list.
        EventBus.getDefault().register(this);
        // The info callback lives from onCreate to onDestroy, while the playback callback is added
        // only between onResume and onPause.
        MusicPlayerManager.getInstance().addMusicInfoCallback(this.playerListener);
        userId = DiskApplication.getInstance().getAccount().getUserId();
        registerPresenterView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_main_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoScrollBackLayout.reset();
        swipeRefreshLayout.setOnRefreshHandler(new OnRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                refresh();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after the views were bound in onViewCreated; every method
        // that touches adapter or albumCountView relies on this having run.
        adapter = new MusicAlbumAdapter(getActivity());
        adapter.setEditMode(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemLongClickListener(this);
        // The footer TextView shows the album count and is looked up through the list's footer
        // rather than the fragment layout.
        albumCountView = (TextView) mListView.findFooterViewById(R.id.tv_album_footer);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackCallback(this.playerCallback);
        // Reloads on every resume, so the list picks up changes made on the album detail or picker
        // screens.
        if (getActivity() != null) {
            requestAlbumList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(this.playerCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.c();
        }
        MusicPlayerManager.getInstance().removeMusicInfoCallback(this.playerListener);
        EventBus.getDefault().unregister(this);
        unregisterPresenterView(this);
    }

    /**
     * Loads from an explicit data source, unlike requestAlbumList, which asks the presenter to
     * reload for the user.
     */
    public void refreshAlbums(MusicDataSource.DataSourceType musicFromType) {
        getPresenter().loadAlbumList(userId, musicFromType);
    }

    private void requestAlbumList() {
        getPresenter().reloadAlbumList(userId);
    }

    protected void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    protected void showListView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
    }

    protected void updateEmptyState() {
        // The empty text and the refresh layout are shown one at a time, depending on whether the
        // adapter holds any album.
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    @OnItemClick(android.R.id.list)
    void onListItemClick(int position) {
        MusicAlbum album = adapter.getItem(position);
        // No screen is launched when the adapter returns no album for the position.
        if (album != null) {
            MusicMainListActivity.launch(getActivity(), album.getAlbumId(), album);
        }
    }

    public void refresh() {
        requestAlbumList();
    }

    @Override
    public void onGetMusicListStart() {
        // Skips the loading indicator during a pull-to-refresh, so that only the refresh animation
        // shows.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void onGetMusicListEnd() {
        hideLoading();
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper result) {
        // Returns without playing on a null or empty list, or when the fragment is no longer
        // attached.
        if (result.getMusicList() == null || result.getMusicList().size() < 1 || getContext() == null) {
            return;
        }
        // The auto-play flag is set before the first track of the list is handed to the player.
        MusicPlaybackUtils.setAutoPlay(true);
        MusicPlayerManager.getInstance().playMusic(false, (MusicInfo) result.getMusicList().get(0));
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper result) {
    }

    @Override
    public void onGetMusicAlbumListStart() {
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        // Ends both the pull-to-refresh animation and any loading indicator, whichever started the
        // request.
        swipeRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before views are bound, hence the mListView null check along with the
        // visibility and listener checks.
        if (!isVisibleToUser || listener == null || mListView == null) {
            return;
        }
        mListView.resetPosition();
        ScrollHelper.bindScrollView(mListView, listener.getScrollTarget());
        autoScrollBackLayout.reset();
    }

    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult result) {
        List<MusicAlbum> albumList = result.getAlbums();
        if (result.getAlbumItems().size() > 0) {
            result.setAlbumGroups(result.getAlbumGroups());
        }
        // The footer shows the album count as text, for example "3" for three albums, and is
        // hidden when the list is null or empty.
        adapter.setAlbums(albumList);
        if (albumList != null && albumList.size() > 0) {
            albumCountView.setVisibility(View.VISIBLE);
            albumCountView.setText(albumList.size() + "");
        } else {
            albumCountView.setVisibility(View.GONE);
        }
        // Playback is tried first, and the empty state is set after the adapter holds the new
        // albums.
        playFirstAlbum(result);
        updateEmptyState();
    }

    // When nothing is playing yet, loads the songs of the first non-empty album
    private void playFirstAlbum(AlbumListResult result) {
        List<MusicAlbumItem> albumItems = result.getAlbumItems();
        // Does nothing when there are no album items or a track is already current, so a reload
        // never interrupts playback.
        if (albumItems.isEmpty() || MusicPlayerManager.getInstance().getCurrentMusic() != null) {
            return;
        }
        // With albums holding 0, 0 and 5 songs, only the third is requested; the break keeps it to
        // one request, and if every album is empty no request is made.
        for (MusicAlbumItem item : albumItems) {
            MusicAlbum album = item.getAlbum();
            if (album.getMusicCount() <= 0) {
                continue;
            }
            getPresenter().loadAlbumMusicList(album.getAlbumId(), MusicDataSource.DataSourceType.NETWORK, 7);
            break;
        }
    }

    @Override
    public void onGetMusicAlbumListFail(AlbumListResult result) {
        // A cancelled load shows no toast and leaves the empty state untouched.
        if (result.isCanceled()) {
            onGetMusicAlbumListStart();
        } else {
            ToastUtils.showMessage(getActivity(), result.getMessageOrDefault(R.string.music_album_list_get_fail));
            updateEmptyState();
        }
    }

    @Override
    public void onAddMusicAlbumStart() {
        showLoading();
    }

    @Override
    public void onAddMusicAlbumEnd() {
        hideLoading();
    }

    @Override
    public void onAddMusicAlbumFinish(MusicAlbumResult result) {
        ToastUtils.show(getActivity(), R.string.music_add_album_success);
        refreshAlbums(MusicDataSource.DataSourceType.NETWORK);
    }

    @Override
    public void onAddMusicAlbumFail(MusicAlbumResult result) {
        // One result code opens an upgrade tip dialog with the server message; any other failure
        // shows the message as a toast.
        if (result.getCode() == 100021) {
            new UpgradeTipDialog(getActivity()).setMessage(result.getMessage())
                    .setSource("Android_woting")
                    .show();
        } else {
            ToastUtils.showMessage(getActivity(), result.getMessage());
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * Posted by onDeleteAlbumFinish, among others; the album is removed locally rather than by
     * reloading the list.
     */
    public void onEventMainThread(AlbumChangeEvent changeEvent) {
        if (changeEvent == null) {
            return;
        }
        adapter.removeAlbum(changeEvent.getAlbumId());
        // When the last album is gone, the host is switched to its first page and asked to request
        // again; this cast assumes the host is MusicMainActivity.
        if (adapter.getAlbums().size() == 0) {
            ((MusicMainActivity) getActivity()).setCurrentItem(0);
            ((MusicMainActivity) getActivity()).initRequest();
        }
        if (adapter.getAlbums().size() > 0) {
            albumCountView.setVisibility(View.VISIBLE);
            albumCountView.setText(adapter.getAlbums().size() + "");
        } else {
            albumCountView.setVisibility(View.GONE);
        }
        updateEmptyState();
        // Loads the default album songs when the music cache is empty.
        requestDefaultAlbums();
    }

    public void onEventMainThread(AlbumRenameEvent event) {
        if (event == null) {
            return;
        }
        // Also reached from onRenameMusicAlbumFinish, which posts this event after a successful
        // rename.
        adapter.updateAlbum(event.getAlbumId(), event.getAlbumName());
    }

    public void onEventMainThread(MusicChangeEvent event) {
        if (MusicChangeEvent.shouldRefresh(event)) {
            refreshAlbums(MusicDataSource.DataSourceType.NETWORK);
            requestDefaultAlbums();
        }
    }

    private void requestDefaultAlbums() {
        // Loads album "1" from the network only when MusicCacheManager reports no cache.
        if (!MusicCacheManager.getInstance().hasCache()) {
            getPresenter().loadAlbumMusicList("1",
                    MusicDataSource.DataSourceType.NETWORK,
                    7);
        }
    }

    public void onEventMainThread(AlbumRefreshEvent event) {
        if (event == null) {
            return;
        }
        // The event carries the data source to reload from, unlike the other handlers, which
        // always use NETWORK.
        refreshAlbums(event.getSourceType());
    }

    public void onEventMainThread(MusicListEvent event) {
        refreshAlbums(MusicDataSource.DataSourceType.NETWORK);
        requestDefaultAlbums();
    }

    public void onEventMainThread(AlbumUpdateEvent event) {
        if (event == null) {
            return;
        }
        adapter.updateAlbum(event.getAlbumId(), event.getValue());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views; with one header, position 3 maps to adapter index
        // 2.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < adapter.getCount()) {
            selectedAlbum = adapter.getItem(index);
            showAlbumMenu(selectedAlbum);
        }
        // Returns true even for out-of-range positions, so the long click is always consumed.
        return true;
    }

    protected void showAlbumMenu(final MusicAlbum album) {
        // The menu ids 1 to 4 passed to addItem are the values matched in the switch below.
        new BottomMenuDialog.Builder(getActivity())
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(2, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(3, R.drawable.more_rename, R.string.music_album_rename)
                .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_album_delete)
                .setHolder(new com.e.a.d_2(4))
                .setOnItemClickListener((dialogInterface, menuId, menuItem) -> {
                    switch (menuId) {
                        case 1:
                            startMusicPicker();
                            break;
                        case 2:
                            openAlbum(album);
                            break;
                        case 3:
                            showRenameDialog(album);
                            break;
                        case 4:
                            confirmDeleteAlbum(album.getAlbumId());
                            break;
                    }
                    return false;
                })
                .build()
                .show();
    }

    void startMusicPicker() {
        // Opens the disk music picker with request code 118.
        startActivityForResult(new Intent(getActivity(), DiskMusicActivity.class), 118);
    }

    protected void openAlbum(MusicAlbum album) {
        MusicFileInfoHelper.shareAlbum(getActivity(), album);
    }

    void showRenameDialog(final MusicAlbum album) {
        new InputDialog.Builder(getActivity())
                .setTitle(R.string.music_album_rename)
                .setText(album == null ? null : album.getAlbumName())
                .setHint(R.string.input_file_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, dValue) -> {
                    // Dismissed before validation, because a rejected name opens a fresh dialog.
                    dialog.dismiss();
                    validateAndRename(dValue, album);
                }).setShowKeyboard(true).setCancelable(false)
                .build()
                .show();
    }

    void validateAndRename(String newName, MusicAlbum album) {
        // Rejects null, empty and whitespace-only names.
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
            ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
            return;
        }
        newName = newName.trim();
        // ASCII ampersands are replaced with the full-width ＆ before the length and validity
        // checks.
        newName = newName.replace("&", "＆");
        // The limit is 600 bytes in the platform default charset (UTF-8 on Android), so 201
        // three-byte characters, at 603 bytes, are rejected; the dialog then reopens with the
        // album's stored name, not the typed text.
        if (newName.getBytes().length > 10 * 10 * 6) {
            ToastUtils.show(getActivity(), R.string.limit_music_name);
            showRenameDialog(album);
        } else if (!FileNameUtils.isValidName(newName)) {
            ToastUtils.show(getActivity(), R.string.unvalid_music_name);
            showRenameDialog(album);
        } else {
            // Only a trimmed name that passes both checks reaches the presenter.
            renameAlbum(newName, album.getAlbumId());
        }
    }

    void renameAlbum(String newName, String albumId) {
        getPresenter().renameMusicAlbum(albumId, newName);
    }

    private void confirmDeleteAlbum(final String albumId) {
        // Deletion runs only after the user confirms in this dialog.
        new ConfirmDialog.Builder()
                .setContent(R.string.delete_after_can_not_recover)
                .setConfirmText(R.string.confirm_delete_album)
                .with(getActivity())
                .setOnConfirmListener(() -> deleteAlbum(albumId))
                .build()
                .show();
    }

    private void deleteAlbum(String albumId) {
        getPresenter().deleteMusicAlbum(albumId);
    }

    @Override
    public void onDeleteAlbumStart() {
        showProgress();
    }

    @Override
    public void onDeleteAlbumEnd() {
        hideProgress();
    }

    @Override
    public void onDeleteAlbumFinish(DeleteAlbumResult result) {
        // The player drops the album before the event is posted; this fragment's own
        // AlbumChangeEvent handler then removes it from the list.
        MusicPlayerManager.getInstance().removeAlbum(result.getAlbumId());
        AlbumChangeEvent.post(result.getAlbumId());
        ToastUtils.show(getActivity(), R.string.music_delete_album_success);
    }

    @Override
    public void onDeleteAlbumFail(DeleteAlbumResult result) {
        ToastUtils.showMessage(getActivity(), result.getMessage());
    }

    @Override
    public void onRenameMusicAlbumStart() {
        showProgress();
    }

    @Override
    public void onRenameMusicAlbumEnd() {
        hideProgress();
    }

    @Override
    public void onRenameMusicAlbumFinish(RenameAlbumResult result) {
        // The list is updated through the AlbumRenameEvent handler rather than directly here.
        AlbumRenameEvent.post(result.getAlbumId(), result.getAlbumName());
        ToastUtils.show(getActivity(), R.string.file_rename_success);
    }

    @Override
    public void onRenameMusicAlbumFail(RenameAlbumResult result) {
        ToastUtils.showMessage(getActivity(), result.getMessage());
    }

    public void onEventMainThread(MusicFileSelectEvent event) {
        if (event == null) {
            return;
        }
        addSelectedFilesToAlbum(event.getFiles());
    }

    private void addSelectedFilesToAlbum(ArrayList<DiskFile> fileList) {
        // An empty selection is ignored; file ids are collected in selection order and sent to the
        // long-clicked album.
        if (fileList.size() > 0) {
            List<String> fileIds = new ArrayList<>();
            for (DiskFile diskFile : fileList) {
                fileIds.add(diskFile.getFileId());
            }
            if (selectedAlbum != null) {
                addFilesToAlbum(selectedAlbum.getAlbumId(), fileIds);
            }
        }
    }

    public void addFilesToAlbum(String albumId, List<String> fileIds) {
        getPresenter().addMusicFilesToAlbum(albumId, fileIds);
    }

    @Override
    public void onMusicFileAddToAlbumStart() {
        showProgress();
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
        hideProgress();
    }

    @Override
    public void onMusicFileAddToAlbumFinish(AddToAlbumResult result) {
        // A finished request can still carry a failure; its message falls back from getMessage to
        // getErrorMessage and then to an empty string.
        if (!result.isSuccess()) {
            String message = !TextUtils.isEmpty(result.getMessage()) ?
                    result.getMessage() : (!TextUtils.isEmpty(result.getErrorMessage()) ?
                    result.getErrorMessage() : "");
            ToastUtils.showMessage(getActivity(), message);
        } else {
            ToastUtils.show(getActivity(), R.string.music_add_to_album_success);
            // This list is reloaded from the network, and AlbumRefreshEvent is broadcast; this
            // fragment also handles that event, so it loads once more with the event's source
            // type.
            refreshAlbums(MusicDataSource.DataSourceType.NETWORK);
            AlbumRefreshEvent.post();
        }
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult result) {
        // Same message fallback as a failed finish, except that the last resort is the default
        // add-to-album failure string.
        String message = !TextUtils.isEmpty(result.getMessage()) ? result.getMessage()
                : (!TextUtils.isEmpty(result.getErrorMessage()) ? result.getErrorMessage()
                : result.getMessageOrDefault(R.string.music_add_to_album_fail));
        ToastUtils.showMessage(getActivity(), message);
    }
}
