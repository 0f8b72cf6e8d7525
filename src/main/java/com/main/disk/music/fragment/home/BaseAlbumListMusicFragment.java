/*
 * Shared base for album-list pages: it binds a list, a pull-to-refresh layout and an empty view,
 * and leaves subclasses to decide what loadAlbums fetches. The parent's onActivityCreated runs
 * onInitData, then initViews, then initEvents. onInitData registers with EventBus, creates the
 * presenter and starts the first load, and initViews creates the adapter. Presenter callbacks and
 * EventBus handlers update the adapter, show toasts and start reloads. A long press stores
 * selectedAlbum, and the later add-files and rename-failure flows act on that album. The playback
 * listener is registered only between onResume and onPause. The info listener lives from
 * onInitData to onDestroy.
 */
package com.main.disk.music.fragment.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.event.FileEvent;
import com.main.disk.music.musicv2.activity.MusicDownloadActivity;
import com.main.disk.music.musicv2.activity.MusicLatestFileListActivity;
import com.main.disk.music.activity.MusicMainListActivity;
import com.main.disk.music.activity.MusicMainStarListActivity;
import com.main.disk.music.activity.MusicMainTemporaryListActivity;
import com.main.disk.music.activity.MusicReceiveFileListActivity;
import com.main.disk.music.adapter.MusicCategoryAlbumListAdapterV1;
import com.main.disk.music.event.MusicAlbumOrderHelper;
import com.main.disk.music.event.MusicAlbumRenameHelper;
import com.main.disk.music.event.MusicFlagEvent;
import com.main.disk.music.event.MusicModeEvent;
import com.main.disk.music.event.MusicPlayEvent;
import com.main.disk.music.event.MusicResultEvent;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.model.MusicErrorResponse;
import com.main.disk.music.model.MusicErrorResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicStatusResponse;
import com.main.disk.music.callback.AddMusicFileToAlbumCallback;
import com.main.disk.music.callback.DeleteAlbumCallback;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.callback.RenameMusicAlbumCallback;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.player.InfoListener;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.NoOpMusicInfoListener;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicUtils;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AlertDialogParams;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAlbumListMusicFragment extends BaseMusicFragmentV1
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DeleteAlbumCallback, GetMusicAlbumListCallback, RenameMusicAlbumCallback,
        MusicBaseCallback, AddMusicFileToAlbumCallback, GetMusicListCallback {

    /**
     * The bound fields are assigned by BaseAlbumListMusicFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(android.R.id.list)
    ExtendFooterListView mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(R.id.text)
    TextView mEmptyText;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    /**
     * Looked up in initViews, so setFooterCount must not run before initViews.
     */
    protected TextView footerText;

    /**
     * Created in initViews, so it is null while onInitData starts the first load.
     */
    protected MusicCategoryAlbumListAdapterV1 mAdapter;

    private FloatingActionButtonOwner floatingButtonHost;
    /**
     * Set on every long press, including on rows that show no menu. It is kept after the menu
     * closes, because files picked later and a rename that fails later are applied to this album.
     */
    private MusicAlbum selectedAlbum;

    protected boolean hasMore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is kept only when the activity provides the button; its users check it first.
        if (context instanceof FloatingActionButtonOwner) {
            floatingButtonHost = (FloatingActionButtonOwner) context;
        }
    }

    @Override
    protected void initEvents() {
        pullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While offline the spinner is stopped at once. When a load starts, a presenter
                // callback ends the spinner later through hideRefreshing.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    pullToRefreshLayout.finishRefresh();
                    return;
                }

                loadAlbums();
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    /**
     * Needs the bound views, so call it from initViews or later.
     */
    protected void setEmptyText(int resId) {
        mEmptyText.setText(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so playback changes redraw the list only while the
        // page is resumed.
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
    }

    protected void showRefreshing() {
        // The dialog is shown only when the pull-to-refresh spinner is not already running, so a
        // pull-started action does not show two indicators.
        if (pullToRefreshLayout != null && !pullToRefreshLayout.isRefreshing()) {
            showLoading5();
        }
    }

    protected void hideRefreshing() {
        // The loading dialog is hidden even when no spinner was running, because hideLoading5 does
        // nothing if no dialog was ever built.
        if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.finishRefresh();
        }
        hideLoading5();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
    }

    protected void loadAlbumsBySource(MusicSource source) {
        getPresenter().getMusicAlbumList(AccountManager2.getUserId(), source);
    }

    protected void loadFirstPage() {
        // Used after an album is removed and when the music-list request fails without a saved
        // state.
        loadAlbumsByMode("1");
    }

    protected void loadAlbumsByMode(String mode) {
        getPresenter().loadMusicList(mode, MusicSource.NETWORK, 7);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds the host's button to this list each time the page becomes visible. This is
        // skipped while the views are still unbound, because mListView is null then.
        if (isVisibleToUser && floatingButtonHost != null && mListView != null) {
            mListView.attachScrollListener();
            ListScrollUtils.bindFabScroll(mListView, new FloatingActionButton[]{floatingButtonHost.getFloatingActionButton()});
            scrollBackLayout.resetScrollBack();
        }
    }

    protected void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    protected void updateEmptyView() {
        // Requires the adapter, so it only works after initViews.
        if (mAdapter.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Subclasses may return a header. It is added before the adapter is set, and click positions
     * are later shifted by the header count.
     */
    protected View getHeaderView() {
        return null;
    };

    @Override
    protected void initViews() {
        View headerView = getHeaderView();
        if (headerView != null) {
            mListView.addHeaderView(headerView);
        }

        mAdapter = new MusicCategoryAlbumListAdapterV1(getActivity());
        mAdapter.setPlayingHighlight(false);
        mListView.setAdapter(mAdapter);
        scrollBackLayout.resetScrollBack();

        // The footer text view is reached through the list's footer view. It is hidden until
        // setFooterCount gets a positive count.
        footerText = (TextView) mListView.findFooterViewById(R.id.tv_album_footer);
        if (floatingButtonHost != null) {
            ListScrollUtils.bindFabScroll(mListView, new FloatingActionButton[]{floatingButtonHost.getFloatingActionButton()});
        }
    }

    protected void setFooterCount(int footerCount) {
        if (footerCount > 0) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(String.valueOf(footerCount));
        } else {
            footerText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The presenter has to exist before loadAlbums, because getPresenter throws otherwise.
        // EventBus and the info listener are registered even when the network check below returns
        // early, so they still need the matching removals in onDestroy.
        EventBus.getDefault().register(this);
        initPresenter(this);
        MusicPlayerManager.getInstance().addInfoListener(musicListener);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        loadAlbums();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Despite its name, attachPresenter detaches this callback from the presenter, which pairs
        // it with initPresenter in onInitData.
        attachPresenter(this);
        MusicPlayerManager.getInstance().removeInfoListener(musicListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_music_album_list;
    }

    @Override
    public Context getPresenterContext() {
        return attachedContext;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header rows. With one header, position 1 becomes item 0 and the header
        // itself (position 0) becomes -1 and is ignored.
        int pos = position - mListView.getHeaderViewsCount();
        if (pos < 0 || pos >= mAdapter.getCount()) {
            return;
        }

        MusicAlbum album = mAdapter.getItem(pos);
        if (album == null) {
            return;
        }

        // Type 0 albums open their track list. Type 1 albums go through openAlbum. Any other type
        // does nothing.
        if (album.getType() == 0) {
            MusicMainListActivity.launch(getActivity(), album.getId(), album);
        } else if (album.getType() == 1) {
            openAlbum(album);
        }
    }

    protected void openAlbum(MusicAlbum album) {
        // The checks run in order and the first match wins. An album that matches none of them
        // opens nothing.
        if (album.isUnknownAlbum()) {
            MusicMainStarListActivity.launch(getActivity(), album.getId(), album);
        } else if (album.isDefaultSort()) {
            MusicMainTemporaryListActivity.launch(getActivity(), album.getId(), album);
        } else if (album.isIdOne()) {
            MusicLatestFileListActivity.launch(getActivity());
        } else if (album.isTrashSort()) {
            MusicDownloadActivity.launch(getActivity());
        } else if (album.isIdTwo()) {
            MusicReceiveFileListActivity.launch(getActivity());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = position - mListView.getHeaderViewsCount();
        if (pos < 0 || pos >= mAdapter.getCount()) {
            // Presses on header or out-of-range rows are consumed without any action.
            return true;
        }

        selectedAlbum = mAdapter.getItem(pos);
        // Only type 0 albums get the menu and consume the press. Other types return false, leaving
        // the long press unhandled by this listener.
        if (selectedAlbum.getType() == 0) {
            showAlbumMenu(selectedAlbum);
            return true;
        }
        return false;
    }

    protected void showAlbumMenu(final MusicAlbum album) {
        // Each item id given to addItem matches a case in onMenuItemSelected: 1 add music, 2
        // share, 3 rename, 4 delete. The listener forwards its own position value to that switch.
        new CommonDialogBuilder(getActivity())
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(2, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(3, R.drawable.more_rename, R.string.music_album_rename)
                .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_album_delete)
                .setHolder(new GridHolder(4))
                .setItemClickListener((shareItem, position, downloadItem) -> onMenuItemSelected(album, shareItem, position, downloadItem))
                .build()
                .show();
    }

    private boolean onMenuItemSelected(MusicAlbum album, DialogPlus item, int position, DownloadItem downloadItem) {
        switch (position) {
            case 1: {
                chooseFilesForAlbum();
                break;
            }

            case 2: {
                shareAlbum(album);
                break;
            }

            case 3: {
                showRenameDialog(album, album.getName());
                break;
            }

            case 4: {
                confirmDeleteAlbum(album.getId());
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * The album is deleted only after the user confirms. The result arrives in onDeleteAlbumFinish
     * or in onDeleteAlbumFail.
     */
    private void confirmDeleteAlbum(String albumId) {
        new AlertDialogParams(getActivity())
                .setMessageRes(R.string.delete_after_can_not_recover)
                .setConfirmButton(R.string.confirm_delete_album, () -> deleteAlbum(albumId))
                .build()
                .show();
    }

    private void deleteAlbum(String albumId) {
        deleteAlbumRemote(albumId);
    }

    private void deleteAlbumRemote(String albumId) {
        getPresenter().deleteAlbum(albumId);
    }

    void chooseFilesForAlbum() {
        // The chooser is tagged with this fragment's event flag. The chosen files come back as a
        // FileEvent, which onEventMainThread(FileEvent) accepts only when the flag matches, and
        // are then added to selectedAlbum.
        FileChooseIntentBuilder builder = new FileChooseIntentBuilder(getActivity());
        builder.setViewType(3)
                .setTag(FragmentUtils.getEventFlag(this))
                .setMultiSelect(false)
                .setCount(3)
                .setEditable(true)
                .start();
    }

    protected void shareAlbum(MusicAlbum album) {
        MusicShareUtils.shareAlbum(getActivity(), album);
    }

    /**
     * Also used to reopen the dialog prefilled with text that was rejected, so the user can edit
     * it instead of retyping it.
     */
    void showRenameDialog(final MusicAlbum album, String name) {
        new EditDialogBuilder(getActivity())
                .setTitleRes(R.string.music_album_rename)
                .setContent(name)
                .setHintRes(R.string.input_file_name)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, (dialog, content) -> onRenameConfirmed(album, dialog, content))
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .build()
                .show();
    }

    private void onRenameConfirmed(MusicAlbum album, DialogInterface dialog, String content) {
        // The current dialog is dismissed first, because renameAlbum may open a new one.
        dialog.dismiss();
        renameAlbum(content, album);
    }

    void renameAlbum(final String albumName, final MusicAlbum album) {
        // If validateAlbumName returns true, a blank or whitespace-only name is dropped silently
        // and any other name reopens the dialog with that text. If the name is already in the list
        // (for example "rock" when "Rock" exists), a toast appears and the dialog reopens. Only in
        // the remaining case is the rename sent with the album's id.
        if (MusicUtils.validateAlbumName(getActivity(), albumName)) {
            if (TextUtils.isEmpty(albumName) || TextUtils.isEmpty(albumName.trim())) {
                return;
            }

            showRenameDialog(album, albumName);
        } else if (isAlbumNameExists(albumName)) {
            ToastUtils.showResource(getActivity(), R.string.music_album_already_exist, 3);
            showRenameDialog(album, albumName);
        } else {
            moveAlbumToRemote(albumName, album.getId());
        }
    }

    private boolean isAlbumNameExists(String albumName) {
        // Comparison ignores case through toLowerCase. An empty name never counts as existing, and
        // albums without a name are skipped. The list includes the album being renamed, so keeping
        // its current name in any case also counts as existing.
        if (TextUtils.isEmpty(albumName)) {
            return false;
        }

        List<MusicAlbum> albums = mAdapter.getData();
        if (albums != null) {
            for (MusicAlbum album : albums) {
                if (!TextUtils.isEmpty(album.getName()) && album.getName().toLowerCase().equals(albumName.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    void moveAlbumToRemote(String name, String topicId) {
        // topicId holds the album id, and the presenter takes the id before the name.
        getPresenter().renameAlbum(topicId, name);
    }

    @Override
    public void onDeleteAlbumStart() {
    }

    @Override
    public void onDeleteAlbumEnd() {
    }

    @Override
    public void onDeleteAlbumFinish(MusicStatusResponse data) {
        // The response detail is used as the deleted album's path. The player is reset if that
        // album is current, and the posted MusicPlayEvent makes every registered list remove that
        // album and reload.
        MusicPlayerManager.getInstance().resetIfCurrent(data.getDetail());
        MusicPlayEvent.postPath(data.getDetail());
        ToastUtils.showResource(getActivity(), R.string.music_delete_album_success, 1);
    }

    @Override
    public void onDeleteAlbumFail(MusicStatusResponse data) {
        ToastUtils.show(getActivity(), data.getError(), 2);
    }

    @Override
    public void onRenameMusicAlbumStart() {
        // Rename shows a loading indicator, and onRenameMusicAlbumEnd hides it again.
        showRefreshing();
    }

    @Override
    public void onRenameMusicAlbumEnd() {
        hideRefreshing();
    }

    @Override
    public void onRenameMusicAlbumFinish(MusicErrorResponse data) {
        // The adapter is not changed here. The posted event reaches
        // onEventMainThread(MusicAlbumRenameHelper) on every registered list, and that handler
        // renames the row.
        MusicAlbumRenameHelper.post(data.getDetail(), data.getExtra());
        ToastUtils.showResource(attachedContext, R.string.file_rename_success, 1);
    }

    @Override
    public void onRenameMusicAlbumFail(MusicErrorResponse data) {
        // For error code 10001 the rename dialog reopens for the long-pressed album, prefilled
        // with the response's extra text. The error toast is shown in every case.
        if (data.getErrorCode() == 10001) {
            showRenameDialog(selectedAlbum, data.getExtra());
        }
        ToastUtils.show(attachedContext, data.getError(), 2);
    }

    @Override
    public void onMusicFileAddToAlbumStart() {
    }

    @Override
    public void onMusicFileAddToAlbumEnd() {
    }

    @Override
    public void onMusicFileAddToAlbumFail(MusicErrorResult data) {
        // Error code 100021 shows the VIP dialog with the server message. Any other code only
        // shows a toast.
        if (data.getErrorCode() == 100021) {
            new VipDialogBuilder(getActivity())
                    .setMessage(data.getMessage())
                    .setSource("Android_woting")
                    .show();
        } else {
            ToastUtils.show(getActivity(), data.getMessage(), 2);
        }
    }

    @Override
    public void onMusicFileAddToAlbumFinish(MusicErrorResult data) {
        ToastUtils.showResource(getActivity(), R.string.add_to_album_success, 1);
        // The albums are reloaded from the network so that track counts include the added files.
        loadAlbumsBySource(MusicSource.NETWORK);
    }

    @Override
    public void onGetMusicAlbumListFinish(MusicCategoryListResponse data) {
        // Category and album counts are summed. For example, categories with 0 and 0 and one album
        // with 0 give 0, which disables the flag. Any positive total leaves the flag as it was,
        // because this method never posts enabled.
        List<MusicAlbum> categories = data.getCategories();
        List<MusicAlbum> mAlbums = data.getAlbums();
        int size = 0;
        for (MusicAlbum category : categories) {
            size += category.getCount();
        }
        for (MusicAlbum album : mAlbums) {
            size += album.getCount();
        }
        if (size == 0) {
            MusicFlagEvent.postEnabled(false);
        }
    }

    @Override
    public void onGetMusicListStart() {
    }

    @Override
    public void onGetMusicListEnd() {
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper response) {
        // An empty or null list, or a fragment that has already detached, disables the flag
        // instead of restoring playback.
        if (response.toMusicInfoList() == null || response.toMusicInfoList().isEmpty() || getContext() == null) {
            MusicFlagEvent.postEnabled(false);
        } else {
            restorePlayingMusic(response);
        }
    }

    private void restorePlayingMusic(MusicInfoListWrapper response) {
        // Runs only when the player has no current playback. It enables the flag and picks the
        // track whose id equals the first saved part. If the saved id is absent from the list, or
        // nothing was saved, the first track is used instead.
        if (MusicPlayerManager.getInstance().getPlaybackInfo() == null) {
            MusicFlagEvent.postEnabled(true);

            MusicInfo musicInfo = null;
            String[] config = MusicPlayerManager.getInstance().getSavedParts(getActivity());
            if (config != null && config.length > 0) {
                for (MusicInfo item : response.toMusicInfoList()) {
                    if (item.getMusicId().equals(config[0])) {
                        musicInfo = item;
                        break;
                    }
                }
            }

            if (musicInfo == null) {
                musicInfo = response.toMusicInfoList().get(0);
            }
            MusicPlayerManager.getInstance().prePlayMusic(false, musicInfo);
        }
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper response) {
        String[] config = MusicPlayerManager.getInstance().getSavedParts(getActivity());
        // The first page is reloaded only when the saved parts are missing or hold at most one
        // entry. For example, {"a"} triggers a reload, but {"a", "b"} does not.
        if (config == null || config.length <= 1) {
            loadFirstPage();
        }
    }

    @Override
    public void onGetMusicAlbumListStart() {
    }

    @Override
    public void onGetMusicAlbumListEnd() {
    }

    @Override
    public void onGetMusicAlbumListFail(MusicCategoryListResponse albumListResponse) {
    }

    /**
     * 修改歌单的名字
     */
    public void onEventMainThread(MusicAlbumRenameHelper helper) {
        if (helper != null) {
            mAdapter.renameAlbum(helper.getAlbumId(), helper.getNewName());
        }
    }

    /**
     * 添加歌单文件
     */
    public void onEventMainThread(MusicResultEvent event) {
        if (event != null) {
            // This handler checks no event flag, so any MusicResultEvent adds its files to this
            // fragment's selectedAlbum.
            List<RemoteFile> files = event.getFiles();
            addFilesToAlbum(files);
        }
    }

    /**
     * 添加歌单文件
     */
    public void onEventMainThread(FileEvent event) {
        // Only results from the chooser this fragment started are used, because the chooser was
        // tagged with this fragment's flag in chooseFilesForAlbum.
        if (FragmentUtils.matchesEventFlag(this, event.getEventBusFlag())) {
            List<RemoteFile> files = event.getData();
            addFilesToAlbum(files);
        }
    }

    private void addFilesToAlbum(List<RemoteFile> files) {
        // An empty list sends nothing. Without a long-pressed album, the collected ids are
        // dropped.
        if (files.size() > 0) {
            List<String> fileIds = new ArrayList<>();
            for (RemoteFile file : files) {
                fileIds.add(file.getFileId());
            }

            if (selectedAlbum != null) {
                addFilesToAlbumRemote(selectedAlbum.getId(), fileIds);
            }
        }
    }

    public void onEventMainThread(MusicModeEvent update) {
        if (update != null) {
            // hasMore is taken from the event, and the albums are then reloaded from the source
            // the event names.
            hasMore = update.isCached();
            loadAlbumsBySource(update.getSource());
        }
    }

    public void addFilesToAlbumRemote(String albumId, List<String> fileIds) {
        getPresenter().addMusicFileToAlbum(albumId, fileIds);
    }

    public void onEventMainThread(MusicPlayEvent event) {
        // The path names the removed album. The playing flag is posted as true only when the list
        // becomes empty, and the first page is then fetched again.
        if (event != null && !TextUtils.isEmpty(event.getPath())) {
            mAdapter.removeAlbum(event.getPath());
            MusicPlayEvent.postPlaying(mAdapter.getCount() == 0);
            updateEmptyView();
            loadFirstPage();
        }
    }

    public void onEventMainThread(MusicAlbumOrderHelper event) {
        if (event != null) {
            // Passes the event's album id and order to the adapter's count update.
            mAdapter.updateAlbumCount(event.getAlbumId(), event.getOrder());
        }
    }

    public void onEventMainThread(MusicSearchEvent event) {
        if (MusicSearchEvent.isValid(event)) {
            loadAlbumsBySource(MusicSource.NETWORK);
        }
    }

    public void onEventMainThread(FlagEvent flag) {
        // Reloads only when the flag is true and the player has no current playback.
        if (flag.getFlag() && MusicPlayerManager.getInstance().getPlaybackInfo() == null) {
            loadAlbums();
        }
    }

    /**
     * Subclasses decide which request to send. The request is sent on data init while online, on
     * pull-to-refresh while online, and on a matching FlagEvent.
     */
    public abstract void loadAlbums();

    private PlaybackListener playbackListener = new NoOpPlaybackListener() {
        // The rows are redrawn when playback callbacks are registered and on statuses 1, 2, 3 and
        // 6. Other statuses are ignored.
        @Override
        public void onPlayCallbackRegister(@Nullable MusicPlaybackInfo info) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlaybackStatusChanged(int playbackStatus, MusicPlaybackInfo info) {
            switch (playbackStatus) {
                case 1:
                case 2:
                case 6: {
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                case 3: {
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
            // The list is redrawn when playback starts or ends (either info is null) or when the
            // album name changes. A track change within the same album does not redraw it.
            if (oldInfo == null || newInfo == null || !newInfo.getAlbumName().equals(oldInfo.getAlbumName())) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    private InfoListener musicListener = new NoOpMusicInfoListener() {
        @Override
        public void onInfoChanged(MusicInfo info) {
            // A non-null info change reloads the albums from the network. A null info is ignored.
            if (info != null) {
                loadAlbumsBySource(MusicSource.NETWORK);
            }
        }
    };

}
