/*
 * Shows the user's music albums in a pull-to-refresh list and acts as the view for a presenter,
 * which reports each operation through paired Start/End callbacks and a Finish or Fail result.
 * Album-list results fill the adapter, the footer count and the empty state. A long-press opens an
 * action sheet whose choices (add files, share, rename, delete) end in presenter calls or other
 * screens. EventBus events are handled from onCreate until onDestroy; they patch the adapter in
 * place or trigger reloads, and several of them are posted by this fragment's own result
 * callbacks. When no song is current or the player is idle, the fragment asks the presenter for an
 * album's songs, and a delivered song list starts playing its first entry.
 */
package com.main.disk.music.fragment;


import com.main.common.component.base.BaseFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.main.common.utils.ActionSheet;
import com.main.common.utils.ErrorDialog;
import com.main.common.utils.InputDialog;
import com.main.common.utils.ListViewUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.DiskMusicActivity;
import com.main.disk.music.activity.MusicMainActivity;
import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.c.AlbumCoverEvent;
import com.main.disk.music.c.AlbumLoadEvent;
import com.main.disk.music.c.AlbumRenamedEvent;
import com.main.disk.music.c.MusicListChangedEvent;
import com.main.disk.music.c.MusicPlayState;
import com.main.disk.music.event.MusicRefreshEvent;
import com.main.disk.music.c.MusicSelectionHolder;
import com.main.disk.music.c.MusicUpdateEvent;
import com.main.disk.music.d.a.AlbumSource;
import com.main.disk.music.d.b.AddAlbumView;
import com.main.disk.music.d.b.AddFileView;
import com.main.disk.music.d.b.AlbumListView;
import com.main.disk.music.d.b.DeleteAlbumView;
import com.main.disk.music.d.b.PresenterView;
import com.main.disk.music.d.b.RenameAlbumView;
import com.main.disk.music.f.MusicAlbumNavigator;
import com.main.disk.music.model.AddAlbumResult;
import com.main.disk.music.model.AddFileResult;
import com.main.disk.music.model.AlbumItem;
import com.main.disk.music.model.DeleteAlbumResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicAlbumListResult;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.RenameAlbumResult;
import com.melverel.music.MusicPlayer;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.ConfirmDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MusicMainFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, AlbumListView,
        AddAlbumView, DeleteAlbumView, RenameAlbumView, AddFileView, PresenterView {

    /**
     * Created in onActivityCreated, so every callback and event handler that touches it assumes
     * the activity has been created.
     */
    com.main.disk.music.adapter.MusicAlbumAdapter adapter;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(android.R.id.list)
    ExtendFooterListView mListView;

    @BindView(R.id.empty_text)
    View mEmptyTv;

    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MusicPlayerManager.PlayerStateListener playerCallback;
    private rx.h.b_2 subscription;
    /**
     * Set by the long-press. The add-files flow (MusicSelectionHolder event) submits to this album
     * and does nothing while it is still null.
     */
    private MusicAlbum selectedAlbum;
    /**
     * Footer view looked up once in onActivityCreated. Both the list-load and album-removed paths
     * set it to the album count, or hide it when the count is zero.
     */
    private TextView albumCountView;
    /**
     * Holds the host only when it implements Callbacks. When it is null, setUserVisibleHint skips
     * restoring the scroll position.
     */
    private Callbacks callbacks;
    /**
     * Read once in onCreate, and passed to every album-list request.
     */
    String userId;

    private MusicPlayerManager.PlaybackCallback playerListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so event handlers can run while the fragment is
        // paused and not visible.
        EventBus.getDefault().register(this);
        // This listener is tied to the fragment's whole life and is removed in onDestroy.
        // playerListener, by contrast, is only attached between onResume and onPause.
        MusicPlayerManager.getInstance().addListener(playerCallback);
        userId = DiskApplication.getInstance().getUserInfo().getUserId();
        // Must come before any getPresenter() call. The first of those is the list request made in
        // onResume.
        attachPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoScrollBackLayout.reset();
        // A pull gesture runs the same request that onResume makes.
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshAlbums();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mListView is already bound when the adapter is attached.
        adapter = new com.main.disk.music.adapter.MusicAlbumAdapter(getActivity());
        adapter.setCheckable(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemLongClickListener(this);
        albumCountView = (TextView) mListView.findFooterView(R.id.tv_album_footer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached only while resumed; onPause removes it again.
        MusicPlayerManager.getInstance().addListener(playerListener);
        // The fragment may already be detached by this point; without an activity, no request is
        // made.
        if (getActivity() == null) {
            return;
        }
        // The album list is requested on every resume, so returning from another screen shows
        // current data.
        requestAlbumList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removeListener(playerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.c();
        }
        // Removes the listener that was added in onCreate.
        MusicPlayerManager.getInstance().removeListener(playerCallback);
        EventBus.getDefault().unregister(this);
        // Detaching last ensures no presenter callback arrives after the event bus and player
        // listeners are gone.
        detachPresenter(this);
    }

    /**
     * Callers choose the source. Change handlers pass NETWORK, while AlbumLoadEvent passes the
     * source it carries.
     */
    public void loadAlbumList(AlbumSource.Type type) {
        getPresenter().loadAlbums(userId, type);
    }

    /**
     * Used by onResume and by pull-to-refresh; loadAlbumList goes through a different presenter
     * method.
     */
    private void requestAlbumList() {
        getPresenter().requestAlbumList(userId);
    }

    /**
     * Exactly one of the list container and the empty text is visible at a time.
     */
    protected void showEmptyState() {
        swipeRefreshLayout.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    protected void showListState() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
    }

    /**
     * Decides from the adapter's count, so it must run after setAlbums or removeAlbum has changed
     * the data.
     */
    protected void updateEmptyState() {
        if (adapter.getCount() == 0) {
            showEmptyState();
        } else {
            showListState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_music_main_fragment;
    }

    @OnItemClick(android.R.id.list)
    void onListItemClick(int position) {
        // A null item is ignored; otherwise the album's id and the album itself are passed to the
        // list screen.
        MusicAlbum item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        MusicMainListActivity.launch(getActivity(), item.getId(), item);
    }

    public void refreshAlbums() {
        requestAlbumList();
    }

    @Override
    public void onRefreshStart() {
        // The loading indicator is shown only when a pull gesture is not already animating, so the
        // user never sees two indicators. The null check covers the case where no view is bound.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    @Override
    public void onRefreshEnd() {
        hideLoading();
    }

    @Override
    public void onPlayMusicInfoList(MusicInfoListWrapper wrapper) {
        // Needs at least one song and an attached context. The auto-play flag is set before the
        // first song is handed to the player.
        if (wrapper.getMusicInfos() != null && wrapper.getMusicInfos().size() >= 1 && getContext() != null) {
            MusicPlayState.setAutoPlay(true);
            MusicPlayerManager.getInstance().play(false, wrapper.getMusicInfos().get(0));
        }
    }

    /**
     * Does nothing. The reload branch of onGetMusicAlbumListFail also ends up here.
     */
    @Override
    public void onGetMusicAlbumListStart() {

    }

    @Override
    public void onGetMusicAlbumListEnd() {
        // Ends both kinds of progress: the pull-to-refresh animation and the loading indicator.
        swipeRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the view exists, hence the mListView check. When the
        // fragment becomes visible, the footer is reset and the scroll position kept by the host
        // is restored.
        if (isVisibleToUser && callbacks != null && mListView != null) {
            mListView.resetFooter();
            ListViewUtils.restorePosition(mListView, callbacks.getListPosition());
            autoScrollBackLayout.reset();
        }
    }

    @Override
    public void onGetMusicAlbumListFinish(MusicAlbumListResult result) {
        List<MusicAlbum> newAlbums = result.getAlbums();
        // The default index becomes the selected one only when there is at least one album item.
        if (result.getAlbumItems().size() > 0) {
            result.setSelectedIndex(result.getDefaultIndex());
        }
        adapter.setAlbums(newAlbums);
        // For example, three albums make the footer show "3". A null or empty list hides the
        // footer instead.
        if (newAlbums != null && newAlbums.size() > 0) {
            albumCountView.setVisibility(View.VISIBLE);
            albumCountView.setText(newAlbums.size() + "");
        } else {
            albumCountView.setVisibility(View.GONE);
        }
        // Runs before updateEmptyState. It only issues a song request and does not change what the
        // list shows.
        loadFirstAlbumSongs(result);
        updateEmptyState();
    }

    private void loadFirstAlbumSongs(MusicAlbumListResult musicAlbums) {
        List<AlbumItem> albumItems = musicAlbums.getAlbumItems();
        // Runs only if there are album items and the player has no current song. Items are scanned
        // in order, and the first album with a count above zero is loaded. For example, counts 0,
        // 0, 5 load the third album; if every count is zero, nothing is loaded.
        if (!albumItems.isEmpty() && MusicPlayerManager.getInstance().getCurrentMusic() == null) {
            // load the songs of the first album that is not empty
            for (AlbumItem item : albumItems) {
                MusicAlbum album = item.getAlbum();
                if (album.getCount() > 0) {
                    getPresenter().loadAlbumSongs(album.getId(), AlbumSource.Type.NETWORK, 7);
                    break;
                }
            }
        }
    }

    @Override
    public void onGetMusicAlbumListFail(MusicAlbumListResult result) {
        // When the result asks for a reload, no toast is shown and the empty state is left as it
        // was. Otherwise the server message is shown, or the fallback string if there is none.
        if (result.shouldReload()) {
            onGetMusicAlbumListStart();
        } else {
            ToastUtils.show(getActivity(), result.getMessageOrDefault(R.string.music_album_list_get_fail));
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
    public void onAddMusicAlbumFinish(AddAlbumResult result) {
        ToastUtils.show(getActivity(), R.string.music_add_album_success);
        // A newly added album only appears after this network reload.
        loadAlbumList(AlbumSource.Type.NETWORK);
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult result) {
        // This single error code gets an error dialog carrying the server message; every other
        // code gets a toast.
        if (result.getErrorCode() == 100021) {
            new ErrorDialog(getActivity()).setMessage(result.getErrorMessage())
                    .setFrom("Android_woting")
                    .show();
        } else {
            ToastUtils.show(getActivity(), result.getErrorMessage());
        }
    }

    @Override
    public Context getPresenterContext() {
        // Returns null once the fragment is detached.
        return getActivity();
    }

    /**
     * Handles album removal, including removals posted by onDeleteAlbumFinish. Requires the host
     * to be MusicMainActivity. If the list becomes empty, the host switches to its first page and
     * re-runs its initial request. After that the footer, the empty state and the fallback song
     * request are all updated.
     */
    public void onEventMainThread(MusicListChangedEvent event) {
        if (event == null) {
            return;
        }
        adapter.removeAlbum(event.getAlbumId());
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
        requestDefaultAlbums();
    }

    public void onEventMainThread(AlbumRenamedEvent event) {
        // Patches the row in place with no reload. This also receives the rename this fragment
        // posts in onRenameMusicAlbumFinish.
        if (event != null) {
            adapter.updateAlbum(event.getAlbumId(), event.getName());
        }
    }

    public void onEventMainThread(MusicRefreshEvent event) {
        // MusicRefreshEvent.shouldRefresh decides whether this event triggers a reload.
        if (MusicRefreshEvent.shouldRefresh(event)) {
            loadAlbumList(AlbumSource.Type.NETWORK);
            requestDefaultAlbums();
        }
    }

    private void requestDefaultAlbums() {
        // Checks MusicPlayer itself rather than the manager's current song. It requests the songs
        // of the fixed album id "1", but only when nothing is playing.
        if (!MusicPlayer.getInstance().isPlaying()) {
            getPresenter().loadAlbumSongs("1", AlbumSource.Type.NETWORK, 7);
        }
    }

    public void onEventMainThread(AlbumLoadEvent event) {
        if (event != null) {
            // This fragment also receives the AlbumLoadEvent it posts in
            // onMusicFileAddToAlbumFinish, so that success leads to a second list load.
            loadAlbumList(event.getSource());
        }
    }

    /**
     * Runs for any MusicUpdateEvent; the event's contents are never read.
     */
    public void onEventMainThread(MusicUpdateEvent event) {
        loadAlbumList(AlbumSource.Type.NETWORK);
        requestDefaultAlbums();
    }

    public void onEventMainThread(AlbumCoverEvent event) {
        if (event != null) {
            adapter.updateAlbum(event.getAlbumId(), event.getCoverUrl());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the list position into an adapter index. For example, with one header, pressing
        // list position 3 selects adapter item 2. A press on a header or footer falls outside the
        // range and is consumed without opening a menu.
        position -= mListView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return true;
        }
        selectedAlbum = adapter.getItem(position);
        showAlbumMenu(selectedAlbum);
        // Returning true consumes the long-press, so the item click does not also fire.
        return true;
    }

    protected void showAlbumMenu(final MusicAlbum album) {
        new ActionSheet.Builder(getActivity())
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(2, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(3, R.drawable.more_rename, R.string.music_album_rename)
                .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_album_delete)
                .setAnimation(new com.e.a.d_2(4))
                .setOnSelectListener((sheet, which, data) -> {
                    // These cases must match the ids passed to addItem above.
                    switch (which) {
                        case 1:
                            startAddAlbumActivity();
                            break;
                        case 2:
                            openAlbum(album);
                            break;
                        case 3:
                            showRenameDialog(album);
                            break;
                        case 4:
                            showDeleteAlbumDialog(album.getId());
                            break;
                    }
                    return false;
                }).build().show();
    }

    void startAddAlbumActivity() {
        // Started for a result with request code 118. In this class, adding files is driven by the
        // MusicSelectionHolder event, which targets selectedAlbum.
        startActivityForResult(new Intent(getActivity(), DiskMusicActivity.class), 118);
    }

    protected void openAlbum(MusicAlbum album) {
        MusicAlbumNavigator.showAlbumDetail(getActivity(), album);
    }

    void showRenameDialog(final MusicAlbum album) {
        // The dialog is pre-filled with the current name. OK closes the dialog and passes the text
        // to renameAlbum, which re-opens the dialog whenever validation fails.
        new InputDialog.Builder(getActivity())
                .setTitle(R.string.music_album_rename)
                .setDefaultText(album == null ? null : album.getName())
                .setHint(R.string.input_file_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, text) -> {
                    dialog.dismiss();
                    renameAlbum(text, album);
                }).setCancelable(true)
                .setCanceledOnTouchOutside(false).build().show();
    }

    void renameAlbum(String name, final MusicAlbum album) {
        // Null, empty and whitespace-only names are rejected, and the dialog is not re-opened for
        // them.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
            return;
        }
        // The name is trimmed and each ASCII ampersand is replaced with the full-width form.
        // Validation below runs on this rewritten string.
        name = name.trim().replace("&", "＆");
        // The limit counts bytes in the default charset, not characters. With UTF-8, 250
        // three-byte characters make 750 bytes, which fails, while 600 ASCII characters pass.
        if (name.getBytes().length > 600) {
            ToastUtils.show(getActivity(), R.string.limit_music_name);
            showRenameDialog(album);
            return;
        }

        if (!DiskFileUtils.isValidFileName(name)) {
            ToastUtils.show(getActivity(), R.string.unvalid_music_name);
            showRenameDialog(album);
            return;
        }

        // The outcome arrives through the onRenameMusicAlbum callbacks.
        submitAlbumName(name, album.getId());
    }

    void submitAlbumName(String name, String albumId) {
        getPresenter().renameAlbum(albumId, name);
    }

    private void showDeleteAlbumDialog(final String albumId) {
        // Deletion only starts when the user confirms.
        new ConfirmDialog.Builder(getActivity()).setTitle(R.string.delete_after_can_not_recover)
                .setMessage(R.string.confirm_delete_album).setOnConfirmListener(() -> deleteAlbum(albumId)).build().show();
    }

    private void deleteAlbum(final String albumId) {
        getPresenter().deleteAlbum(albumId);
    }

    @Override
    public void onDeleteAlbumStart() {
        // Delete, rename and add-file operations use the progress indicator; list loads and album
        // creation use the loading indicator instead.
        showProgress();
    }

    @Override
    public void onDeleteAlbumEnd() {
        hideProgress();
    }

    @Override
    public void onDeleteAlbumFinish(DeleteAlbumResult result) {
        // The player manager is told about the deletion first. The posted event then reaches this
        // fragment's MusicListChangedEvent handler, which removes the row.
        MusicPlayerManager.getInstance().onAlbumDeleted(result.getAlbumId());
        MusicListChangedEvent.postAlbumRemoved(result.getAlbumId());
        ToastUtils.show(getActivity(), R.string.music_delete_album_success);
    }

    @Override
    public void onDeleteAlbumFail(DeleteAlbumResult result) {
        ToastUtils.show(getActivity(), result.getErrorMessage());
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
        // The visible name is changed only through the event handler, not directly here.
        AlbumRenamedEvent.post(result.getAlbumId(), result.getNewName());
        ToastUtils.show(getActivity(), R.string.file_rename_success);
    }

    @Override
    public void onRenameMusicAlbumFail(RenameAlbumResult result) {
        ToastUtils.show(getActivity(), result.getErrorMessage());
    }

    public void onEventMainThread(MusicSelectionHolder holder) {
        // A null holder is ignored.
        if (holder == null) {
            return;
        }
        addFilesToAlbum(holder.getFiles());
    }

    private void addFilesToAlbum(ArrayList<DiskFile> files) {
        // An empty selection does nothing. Each file's id is collected, and the ids are only
        // submitted when an album has been long-pressed beforehand.
        if (files.size() > 0) {
            List<String> pickCodes = new ArrayList<>();
            for (DiskFile diskFile : files) {
                pickCodes.add(diskFile.getFileId());
            }
            if (selectedAlbum != null) {
                submitAddFiles(selectedAlbum.getId(), pickCodes);
            }
        }
    }

    public void submitAddFiles(String albumId, List<String> pickCodes) {
        getPresenter().addFilesToAlbum(albumId, pickCodes);
    }

    @Override
    public void onMusicInfoListLoaded(MusicInfoListWrapper musicInfoResult) {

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
    public void onMusicFileAddToAlbumFinish(AddFileResult result) {
        // A finished call can still report failure. Success reloads the list and broadcasts an
        // AlbumLoadEvent.
        if (result.isSuccess()) {
            ToastUtils.show(getActivity(), R.string.music_add_to_album_success);
            loadAlbumList(AlbumSource.Type.NETWORK);
            AlbumLoadEvent.post();
        } else {
            String errMsg;
            // Messages are tried in order: the result's message, then its error message, then an
            // empty string.
            if (!TextUtils.isEmpty(result.getMessage())) {
                errMsg = result.getMessage();
            } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                errMsg = result.getErrorMessage();
            } else {
                errMsg = "";
            }
            ToastUtils.show(getActivity(), errMsg);
        }
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddFileResult result) {
        String errMsg;
        // Uses the same order as the unsuccessful-finish branch, but the last resort is the
        // localized failure text instead of an empty string.
        if (!TextUtils.isEmpty(result.getMessage())) {
            errMsg = result.getMessage();
        } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
            errMsg = result.getErrorMessage();
        } else {
            errMsg = result.getMessageOrDefault(R.string.music_add_to_album_fail);
        }
        ToastUtils.show(getActivity(), errMsg);
    }
}
