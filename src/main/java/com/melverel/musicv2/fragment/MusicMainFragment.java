/*
 * Shows the user's music albums in a pull-to-refresh list, loading them through the presenter
 * returned by getPresenter, whose start, end, finish and fail callbacks drive the loading
 * indicators, the footer count and the empty view. The list is requested again on each resume.
 * When it arrives and nothing is playing, the first album that has songs is loaded and its first
 * song is played. A long press stores the album in selectedAlbum and opens a menu to add disk
 * songs, share, rename or delete it. Rename, delete and add results are posted as EventBus events
 * that this fragment also handles to update its adapter; EventBus and the track callback live from
 * onCreate to onDestroy, while the playback callback follows onResume and onPause.
 */
package com.melverel.musicv2.fragment;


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

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.disk.file.file.model.FileItem2;
import com.main.common.view.popup.ActionMenu;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.yywHome.view.ConfirmDialog;
import com.melverel.music.activity.DiskMusicActivity;
import com.melverel.musicv2.activity.MusicMainActivity;
import com.melverel.musicv2.activity.MusicMainListActivity;
import com.melverel.musicv2.adapter.MusicAlbumAdapter;
import com.melverel.musicv2.c.AlbumDataChangedEvent;
import com.melverel.musicv2.c.AlbumRemovedEvent;
import com.melverel.musicv2.c.AlbumRenamedEvent;
import com.melverel.musicv2.c.AlbumSongsAddedEvent;
import com.melverel.musicv2.c.MusicFavTracker;
import com.melverel.musicv2.c.MusicListChangedEvent;
import com.melverel.musicv2.c.MusicListEvent;
import com.main.disk.music.player.MusicNotifier;
import com.melverel.musicv2.d.a.AlbumLoader;
import com.melverel.musicv2.d.b.AlbumAddView;
import com.melverel.musicv2.d.b.AlbumListView;
import com.melverel.musicv2.d.b.AlbumMenuCallback;
import com.melverel.musicv2.d.b.AlbumOperationCallback;
import com.melverel.musicv2.d.b.MusicInfoListCallback;
import com.melverel.musicv2.d.b.MusicListCallback;
import com.melverel.musicv2.f.AlbumEditLauncher;
import com.melverel.musicv2.model.AddAlbumResult;
import com.melverel.musicv2.model.AddToAlbumResult;
import com.melverel.musicv2.model.AlbumDeleteResult;
import com.melverel.musicv2.model.AlbumListResult;
import com.melverel.musicv2.model.AlbumRenameResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.melverel.musicv2.model.MusicListItem;
import com.melverel.musicv2.player.MusicPlaylistManager;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several presenter view and callback interfaces at once, so album list, add, rename,
 * delete and song-list results from the presenter all arrive in this one fragment.
 */
public class MusicMainFragment extends MusicBaseFragment implements AdapterView.OnItemLongClickListener,
        AlbumListView, AlbumOperationCallback, AlbumAddView, AlbumMenuCallback, MusicInfoListCallback,
        MusicListCallback {

    /**
     * Bound by MusicMainFragment_ViewBinding, which also routes item clicks to onListItemClick
     * with the raw list position.
     */
    @BindView(android.R.id.list)
    ExtendFooterListView mListView;

    /**
     * Shown in place of swipeRefreshLayout by showEmptyView and hidden again by showListView.
     */
    @BindView(R.id.empty_text)
    View mEmptyTv;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onActivityCreated, so it is null until the activity has been created.
     */
    MusicAlbumAdapter adapter;
    /**
     * Read once in onCreate from the current account and passed to every album list request.
     */
    String userId;
    /**
     * Shows the album count under the list, and is hidden when there are no albums.
     */
    private TextView footerCountView;
    private rx.h.b_2 subscription;
    /**
     * Set in onAttach only when the host implements Callback; while it is null, setUserVisibleHint
     * skips binding the list to the host's scroll.
     */
    private MusicBaseFragment.Callback callback;
    /**
     * 当前选中的收藏夹
     */
    private MusicAlbum selectedAlbum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host context leaves callback null instead of failing on a cast.
        if (context instanceof MusicBaseFragment.Callback) {
            callback = (MusicBaseFragment.Callback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering makes the onEventMainThread handlers below receive album events; onDestroy
        // unregisters it, mirroring this call.
        EventBus.getDefault().register(this);
        // The track callback is added here and removed in onDestroy, so it lasts the fragment's
        // whole life, unlike playbackListener, which is tied to onResume and onPause.
        MusicPlayerManager.getInstance().addTrackChangeCallback(playListener);
        userId = DiskApplication.getInstance().getAccount().getUserId();
        // Paired with unregisterView(this) in onDestroy.
        registerView(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_main_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化下拉刷新
        autoScrollBackLayout.reset();
        // A pull gesture calls refresh(), which re-requests the list; onGetMusicAlbumListEnd then
        // calls refreshComplete to stop the pull indicator.
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                refresh();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after the views are bound, and put in non-checkable mode.
        adapter = new MusicAlbumAdapter(getActivity());
        adapter.setCheckable(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemLongClickListener(this);
        // The footer is found through the list; the list-finish and album-removed handlers set its
        // count text.
        footerCountView = (TextView) mListView.findFooterViewById(R.id.tv_album_footer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed again in onPause.
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackListener);
        // The album list is requested on every resume, but only while the fragment is attached to
        // an activity.
        if (getActivity() != null) {
            loadAlbumList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.c();
        }
        MusicPlayerManager.getInstance().removeTrackChangeCallback(playListener);
        EventBus.getDefault().unregister(this);
        unregisterView(this);
    }

    /**
     * 刷新页面
     */
    public void reloadAlbums(AlbumLoader.DataSourceType dataSourceType) {
        // Unlike loadAlbumList, which calls refreshAlbumList, this names the data source; every
        // caller in this class passes NETWORK.
        getPresenter().loadAlbumList(userId, dataSourceType);
    }

    /**
     * Used by onResume and, through refresh, by pull-to-refresh.
     */
    private void loadAlbumList() {
        getPresenter().refreshAlbumList(userId);
    }

    private MusicPlayerManager.PlaybackCallback playbackListener;

    private MusicPlayerManager.TrackChangeCallback playListener;

    protected void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    protected void showListView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
    }

    /**
     * Chooses by adapter count: with 0 albums the swipe layout is hidden and the empty text shown.
     * It is called after a list load, a load failure and an album removal.
     */
    protected void updateEmptyView() {
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    // 进入点歌列表
    @OnItemClick(android.R.id.list)
    void onListItemClick(int position) {
        // A null item opens nothing; otherwise the album's list screen starts with its topic id
        // and the album itself.
        MusicAlbum album = adapter.getItem(position);
        if (album != null) {
            MusicMainListActivity.launch(getActivity(), album.getTopicId(), album);
        }
    }

    public void refresh() {
        loadAlbumList();
    }

    @Override
    public void onLoadStart() {
        // The full loading indicator is shown only when no pull-to-refresh is running, so a pull
        // shows one spinner; the null check covers calls made before the views are bound.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void onLoadEnd() {
        hideLoading();
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper result) {
        // Needs at least one song and an attached context; auto-play is switched on, then the
        // first song in the result is played.
        if (result.getMusicList() != null && result.getMusicList().size() >= 1 && getContext() != null) {
            MusicNotifier.setAutoPlay(true);
            MusicPlayerManager.getInstance().play(false, (MusicInfo) result.getMusicList().get(0));
        }
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper result) {

    }

    @Override
    public void onGetMusicAlbumListStart() {

    }

    @Override
    public void onGetMusicAlbumListEnd() {
        // Stops both the pull indicator and the loading indicator, whichever one was shown.
        swipeRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mListView is null until views are bound and callback is null for other hosts; either
        // case skips attaching the scroll listener and binding the list to the host's scroll.
        if (isVisibleToUser && callback != null && mListView != null) {
            mListView.attachScrollListener();
            ListViewUtils.bindScrollHost(mListView, callback.getScrollHost());
            autoScrollBackLayout.reset();
        }
    }

    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult result) {
        final List<MusicAlbum> albumList = result.getAlbums();
        // When list items exist, the result's default item becomes its selected item before the
        // adapter is filled.
        if (result.getListItems().size() > 0) {
            result.setSelectedItem(result.getDefaultItem());
        }
        adapter.setAlbums(albumList);
        // The footer shows the album count, so 3 albums shows "3"; a null or empty list hides it.
        if (albumList != null && albumList.size() > 0) {
            footerCountView.setVisibility(View.VISIBLE);
            footerCountView.setText("" + albumList.size());
        } else {
            footerCountView.setVisibility(View.GONE);
        }
        // Auto-play runs before the empty view is updated and returns early when something is
        // already playing.
        playFirstAlbum(result);
        updateEmptyView();
    }

    /**
     * 通过专辑list列表,然后取到第一个专辑
     */
    private void playFirstAlbum(AlbumListResult result) {
        List<MusicListItem> mListItems = result.getListItems();
        if (mListItems.isEmpty()) {
            return;
        }

        // 如果当前正在播放,就不用自动加载
        if (MusicPlayerManager.getInstance().getCurrentMusic() != null) {
            return;
        }

        // Walks the items in order and requests songs only for the first album with a music count
        // above zero. With counts 0, 0 and 5 the third album is loaded, and onGetMusicListFinish
        // then plays its first song; if every count is 0, nothing is requested.
        for (MusicListItem musicListItem : mListItems) {
            MusicAlbum musicAlbum = musicListItem.getAlbum();
            if (musicAlbum.getMusicCount() > 0) {
                getPresenter().loadMusicList(musicAlbum.getTopicId(), AlbumLoader.DataSourceType.NETWORK, 7);
                return;
            }
        }
    }

    @Override
    public void onGetMusicAlbumListFail(AlbumListResult result) {
        // A cancelled load goes to onGetMusicAlbumListStart, which does nothing, so no toast
        // appears and the view stays as it was. Any other failure toasts the result's message for
        // the failure string, then updates the empty view.
        if (result.isCanceled()) {
            onGetMusicAlbumListStart();
        } else {
            ToastUtils.show(getActivity(), result.getMessage(R.string.music_album_list_get_fail));
            updateEmptyView();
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
    public void onAddMusicAlbumFinish(AddAlbumResult result) {
        // After an album is added, the list is reloaded from the network so the new album appears.
        ToastUtils.show(getActivity(), R.string.music_add_album_success);
        reloadAlbums(AlbumLoader.DataSourceType.NETWORK);
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult result) {
        // One specific error code opens the error dialog with a source tag; any other code shows
        // the message as a toast.
        if (result.getCode() == 100021) {
            new ErrorDialogBuilder(getActivity()).setMessage(result.getMessage()).setSource("Android_woting").show();
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * The album is removed from the adapter without a reload. If that leaves no albums, the host,
     * cast to MusicMainActivity, switches to page 0 and reruns its initial request.
     */
    public void onEventMainThread(AlbumRemovedEvent removedEvent) {
        if (removedEvent != null) {
            adapter.removeAlbum(removedEvent.getAlbumId());
            if (adapter.getAlbums().size() == 0) {
                ((MusicMainActivity) getActivity()).setCurrentItem(0);
                ((MusicMainActivity) getActivity()).initRequest();
            }

            // Keeps the footer count in step with the adapter after the removal, just as the
            // list-finish handler does.
            if (adapter.getAlbums().size() > 0) {
                footerCountView.setVisibility(View.VISIBLE);
                footerCountView.setText("" + adapter.getAlbums().size());
            } else {
                footerCountView.setVisibility(View.GONE);
            }

            updateEmptyView();
            syncAlbumsIfIdle();
        }
    }

    public void onEventMainThread(AlbumRenamedEvent albumRenamedEvent) {
        if (albumRenamedEvent != null) {
            // Updates the album's name in place by id, with no network reload.
            adapter.updateAlbum(albumRenamedEvent.getAlbumId(), albumRenamedEvent.getName());
        }
    }

    public void onEventMainThread(MusicListChangedEvent musicListChangedEvent) {
        // Reloads only when isChanged reports a change for the event.
        if (MusicListChangedEvent.isChanged(musicListChangedEvent)) {
            reloadAlbums(AlbumLoader.DataSourceType.NETWORK);
            syncAlbumsIfIdle();
        }
    }

    // 当前若没有播放列表，则加载歌曲列表
    private void syncAlbumsIfIdle() {
        // When the playlist manager has no playlist, songs for topic id "1" are requested from the
        // network; the reply reaches onGetMusicListFinish, which may start playback.
        if (!MusicPlaylistManager.getInstance().hasPlaylist()) {
            getPresenter().loadMusicList("1", AlbumLoader.DataSourceType.NETWORK, 7);
        }
    }

    public void onEventMainThread(AlbumSongsAddedEvent event) {
        if (event != null) {
            reloadAlbums(AlbumLoader.DataSourceType.NETWORK);
            syncAlbumsIfIdle();
        }
    }

    public void onEventMainThread(MusicFavTracker musicFavTracker) {
        // Any favorite-tracker event reloads the albums and fills the playlist if it is empty.
        reloadAlbums(AlbumLoader.DataSourceType.NETWORK);
        syncAlbumsIfIdle();
    }

    public void onEventMainThread(AlbumDataChangedEvent albumDataChangedEvent) {
        if (albumDataChangedEvent != null) {
            // Updates the album in place by id with the event's value.
            adapter.updateAlbum(albumDataChangedEvent.getAlbumId(), albumDataChangedEvent.getValue());
        }
    }

    // ////////////////////////////////////专辑长点击操作开始////////////////////////////////
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Long-click positions include header rows, so they are shifted first: with one header,
        // position 1 becomes adapter item 0. Header, footer and out-of-range rows open no menu.
        int i = position - mListView.getHeaderViewsCount();
        if (i >= 0 && i < adapter.getCount()) {
            selectedAlbum = adapter.getItem(i);
            showAlbumMenu(selectedAlbum);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    protected void showAlbumMenu(MusicAlbum musicAlbum) {

        new ActionMenu.ActionMenuBuilder(getActivity()).addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(2, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(3, R.drawable.more_rename, R.string.music_album_rename)
                .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_album_delete)
                .setStyle(new com.e.a.d_2(4))
                .setOnMenuItemClickListener((menu, actionStringId, id) -> {
                    // The cases match the item ids 1 to 4 given to addItem above; any other id is
                    // ignored.
                    switch (actionStringId) {
                        case 1:
                            // The album to add songs to is already held in selectedAlbum, which
                            // addSelectedFilesToAlbum reads when a MusicListEvent arrives.
                            openDiskMusic();
                            break;
                        case 2:
                            shareAlbum(musicAlbum);
                            break;
                        case 3:
                            showRenameDialog(musicAlbum);
                            break;
                        case 4:
                            confirmDeleteAlbum(musicAlbum.getTopicId());
                            break;
                        default:
                            break;
                    }

                    return false;
                }).build().show();
    }

    /**
     * 选择云盘的音乐文件
     */
    void openDiskMusic() {
        Intent intent = new Intent(getActivity(), DiskMusicActivity.class);
        startActivityForResult(intent, 118);
    }

    /**
     * 分享收藏夹相关操作
     * 
     * @param musicAlbum
     */
    protected void shareAlbum(MusicAlbum musicAlbum) {
        // 调用分享
        AlbumEditLauncher.launch(getActivity(), musicAlbum);
    }

    void showRenameDialog(final MusicAlbum musicAlbum) {
        // The dialog is filled with the album's current name, or no text for a null album; it
        // cannot be cancelled by touching outside it, and OK dismisses it before the input is
        // checked by renameAlbum.
        new DialogHelper.Builder(getActivity()).setTitle(R.string.music_album_rename)
                .setText(musicAlbum == null ? null : musicAlbum.getTopicName()).setHint(R.string.input_file_name)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, (dialog, input) -> {
                    dialog.dismiss();
                    renameAlbum(input, musicAlbum);
                }).setAutoShowKeyboard(true).setCancelable(false).build().show();
    }

    void renameAlbum(String name, MusicAlbum musicAlbum) {
        // Null, empty and whitespace-only names are rejected with a toast, and the dialog is not
        // reopened.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
            return;
        }

        // Trimming comes first, so the byte limit and the name check see the final name; after
        // trimming, ASCII & is replaced by the fullwidth ＆.
        name = name.trim();
        //特殊字符处理
        name = name.replace("&","＆");
        // The limit counts bytes in the default charset, which is UTF-8 on Android, not
        // characters: 200 three-byte characters make exactly 600 bytes and pass, 201 fail. Both
        // rejections reopen the dialog filled with the album's current name, not the rejected
        // input.
        if (name.getBytes().length > 600) { // 文件名限制600字节
            ToastUtils.show(getActivity(), R.string.limit_music_name);
            showRenameDialog(musicAlbum);
        } else if (!FileNameUtils.isValidName(name)) { // 文件名不能包含非法字符
            ToastUtils.show(getActivity(), R.string.unvalid_music_name);
            showRenameDialog(musicAlbum);
        } else {
            doRename(name, musicAlbum.getTopicId());
        }
    }

    void doRename(String name, String topicId) {
        getPresenter().renameAlbum(topicId, name);
    }

    private void confirmDeleteAlbum(final String topicId) {
        // The album is deleted only after the user confirms; dismissing the dialog sends no
        // request.
        new ConfirmDialog.Builder().setMessage(R.string.delete_after_can_not_recover).setTitle(R.string.confirm_delete_album)
                .with(getActivity()).setOnConfirmListener(() -> deleteAlbum(topicId)).build().show();
    }

    private void deleteAlbum(String topicId) {
        getPresenter().deleteAlbum(topicId);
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
    public void onDeleteAlbumFinish(AlbumDeleteResult result) {
        // The player manager is told about the deleted id before AlbumRemovedEvent is posted; this
        // fragment handles that event to drop the row and update the footer and the empty view.
        MusicPlayerManager.getInstance().onAlbumDeleted(result.getAlbumId());
        AlbumRemovedEvent.post(result.getAlbumId());
        ToastUtils.show(getActivity(), R.string.music_delete_album_success);
    }

    @Override
    public void onDeleteAlbumFail(AlbumDeleteResult result) {
        ToastUtils.show(getActivity(), result.getMessage());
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
    public void onRenameMusicAlbumFinish(AlbumRenameResult result) {
        // The posted event comes back to this fragment's AlbumRenamedEvent handler, which updates
        // the row's name.
        AlbumRenamedEvent.post(result.getAlbumId(), result.getNewName());
        ToastUtils.show(getActivity(), R.string.file_rename_success);
    }

    @Override
    public void onRenameMusicAlbumFail(AlbumRenameResult result) {
        ToastUtils.show(getActivity(), result.getMessage());
    }

    // ////////////////////////////////////专辑长点击操作结束////////////////////////////////

    // ////////////////////////////////////选择歌曲上传开始////////////////////////////////
    public void onEventMainThread(MusicListEvent musicListEvent) {
        if (musicListEvent != null) {
            // Files from the event are added to the album last picked by a long press.
            addSelectedFilesToAlbum(musicListEvent.getFiles());
        }
    }

    // 添加选择的歌曲
    private void addSelectedFilesToAlbum(ArrayList<FileItem2> selectedFiles) {
        // An empty selection does nothing. File ids keep the selection order, and without a
        // selected album no request is sent.
        if (selectedFiles.size() > 0) {
            List<String> uploadFileIds = new ArrayList<String>();
            for (FileItem2 item : selectedFiles) {
                uploadFileIds.add(item.getFileId());
            }

            if (selectedAlbum != null) {
                addFilesToAlbum(selectedAlbum.getTopicId(), uploadFileIds);
            }
        }
    }

    // 添加文件
    public void addFilesToAlbum(String albumId, List<String> fileIds) {
        getPresenter().addMusicToAlbum(albumId, fileIds);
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
        // An unsuccessful result toasts its error message, else its message, else an empty string;
        // success reloads the albums from the network.
        if (!result.isSuccess()) {
            String message = "";
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                message = result.getErrorMessage();
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                message = result.getMessage();
            }
            ToastUtils.show(getActivity(), message);
        } else {
            ToastUtils.show(getActivity(), R.string.music_add_to_album_success);
            reloadAlbums(AlbumLoader.DataSourceType.NETWORK);
            // This event is posted after a successful add. This fragment also handles
            // AlbumSongsAddedEvent by reloading the albums.
            AlbumSongsAddedEvent.post();
        }
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult result) {
        // Same message choice as above, except that the last fallback is the result's message for
        // the add-failure string resource.
        String message = "";
        if (!TextUtils.isEmpty(result.getErrorMessage())) {
            message = result.getErrorMessage();
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            message = result.getMessage();
        } else {
            message = result.getMessage(R.string.music_add_to_album_fail);
        }
        ToastUtils.show(getActivity(), message);
    }
    // ////////////////////////////////////选择歌曲上传结束////////////////////////////////

}
