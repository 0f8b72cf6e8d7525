/*
 * Abstract base for album list pages: subclasses decide what refreshData loads, while this class
 * owns the list, its adapter, the empty state, pull-to-refresh and the long-press menu (add music,
 * share, rename, delete). onInitData registers for EventBus events, attaches the fragment as the
 * presenter's view, caches the user id and registers a music-info callback; onDestroy undoes all
 * four. Successful renames and deletes are broadcast as AlbumRenameEvent and AlbumChangeEvent, and
 * every registered instance, this one included, applies them to its adapter. A loaded network
 * music list also seeds the player with the last played track or the list's first track.
 */
package com.main.disk.music.musicv2.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.utils.BottomMenuDialog;
import com.main.common.utils.FabScrollHelper;
import com.main.common.utils.FileNameUtils;
import com.main.common.utils.InputDialog;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipUpgradeDialog;
import com.main.disk.music.activity.DiskMusicActivity;
import com.main.disk.music.musicv2.activity.MusicMainListActivity;
import com.main.disk.music.musicv2.adapter.MusicAlbumAdapter;
import com.main.disk.music.musicv2.event.AlbumChangeEvent;
import com.main.disk.music.musicv2.event.AlbumRenameEvent;
import com.main.disk.music.musicv2.event.EmptyTextEvent;
import com.main.disk.music.musicv2.event.MusicChangeEvent;
import com.main.disk.music.musicv2.event.MusicItemEvent;
import com.main.disk.music.musicv2.event.MusicListEvent;
import com.main.disk.music.musicv2.event.MusicPlaybackUtils;
import com.main.disk.music.musicv2.event.SelectedFilesEvent;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.musicv2.model.AddToAlbumResult;
import com.main.disk.music.musicv2.model.AlbumListResult;
import com.main.disk.music.musicv2.model.DeleteAlbumResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.musicv2.model.RenameAlbumResult;
import com.main.disk.music.musicv2.mvp.data.MusicDataSource;
import com.main.disk.music.musicv2.mvp.view.CoverCallback;
import com.main.disk.music.callback.DeleteAlbumCallback;
import com.main.disk.music.musicv2.mvp.view.MusicAlbumCallback;
import com.main.disk.music.musicv2.mvp.view.MusicAlbumListView;
import com.main.disk.music.musicv2.mvp.view.MusicListView;
import com.main.disk.music.musicv2.mvp.view.PlayListCallback;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.musicv2.util.MusicFileInfoHelper;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.ConfirmDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFileInfo;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.RefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * descption 专辑列表页
 */
public abstract class BaseAlbumListFragment extends BaseMusicListFragment implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener,
        DeleteAlbumCallback, PlayListCallback, MusicAlbumCallback,
        MusicAlbumListView, CoverCallback, MusicListView {
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.text)
    TextView mEmptyText;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(android.R.id.list)
    ExtendFooterListView mListView;

    protected MusicAlbumAdapter adapter;
    private MusicAlbum selectedAlbum;
    protected TextView footerCountText;
    private String userId;

    /**
     * Every handled playback change only redraws the rows; it is registered in onResume and
     * removed in onPause.
     */
    private MusicPlayerManager.PlaybackCallback playbackCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo musicPlaybackInfo) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo musicPlaybackInfo) {
            // Statuses 1, 2, 3 and 6 trigger a redraw; any other status is ignored.
            switch (status) {
                case 1:
                case 2:
                case 6:
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo musicPlaybackInfo, MusicPlaybackInfo musicPlaybackInfo1) {
            // Redraws when either side is null or the two music ids differ, so re-announcing the
            // same track causes no redraw.
            if (musicPlaybackInfo == null || musicPlaybackInfo1 == null) {
                adapter.notifyDataSetChanged();
            } else if (!musicPlaybackInfo1.getMusicId().equals(musicPlaybackInfo.getMusicId())) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Null when the host does not implement MusicListListener, in which case the floating-button
     * binding is skipped.
     */
    private MusicListListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MusicListListener) {
            listener = (MusicListListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_music_album_list;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout.setOnRefreshHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshData();
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    protected void setEmptyText(int resId) {
        mEmptyText.setText(resId);
    }

    /**
     * Called on every resume and on each pull-to-refresh; subclasses choose which data source to
     * use.
     */
    public abstract void refreshData();

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackCallback);
        refreshData();
    }

    protected void startRefresh() {
        // Shows the loading indicator only when no pull gesture is in progress, so the two
        // indicators never show together.
        if (pullToRefreshLayout != null && !pullToRefreshLayout.isRefreshing()) {
            showLoading();
        }
    }

    protected void endRefresh() {
        // Closes whichever indicator was showing, so it can follow either startRefresh or a pull
        // gesture.
        if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackCallback);
    }

    protected void loadAlbums(MusicDataSource.DataSourceType sourceType) {
        // userId is set in onInitData; a call made before that passes null.
        getPresenter().getAlbumList(userId, sourceType);
    }

    protected void loadNetworkAlbums() {
        // Always requests the first page.
        loadPage("1");
    }

    protected void loadPage(String page) {
        // No request is made in local mode; otherwise the page string and the value 7 are passed
        // unchanged to the presenter.
        if (!MusicCacheManager.getInstance().isLocalMode()) {
            getPresenter().getMusicList(page, MusicDataSource.DataSourceType.NETWORK, 7);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the footer is refreshed, the host's floating button is rebound to
        // this list and the scroll-back state is reset.
        if (isVisibleToUser && listener != null && mListView != null) {
            mListView.refreshFooter();
            FabScrollHelper.bind(mListView, listener.getFloatingActionButton());
            scrollBackLayout.reset();
        }
    }

    protected void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    protected void updateEmptyState() {
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    protected void setupAdapter() {
        // The optional header is added before setAdapter, and it shifts every row position by one,
        // which the click handlers subtract.
        View headerView = createHeaderView();
        if (headerView != null) {
            mListView.addHeaderView(headerView);
        }

        adapter = new MusicAlbumAdapter(getActivity());
        adapter.setCheckable(false);
        mListView.setAdapter(adapter);
        scrollBackLayout.reset();
        // The footer count view is looked up once here; setFooterCount relies on this having run
        // first.
        footerCountText = (TextView) mListView.findFooterView(R.id.tv_album_footer);
        if (listener != null) {
            FabScrollHelper.bind(mListView, listener.getFloatingActionButton());
        }
    }

    protected void setFooterCount(int count) {
        // For example, a count of 12 shows "12", while 0 or a negative count hides the footer
        // text.
        if (count > 0) {
            footerCountText.setVisibility(View.VISIBLE);
            footerCountText.setText(String.valueOf(count));
        } else {
            footerCountText.setVisibility(View.GONE);
        }
    }

    protected View createHeaderView() {
        return null;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        attachView(this);
        // The user id is read once per fragment instance and is not refreshed later.
        userId = DiskApplication.getInstance().getAccount().getUserId();
        // This callback stays registered for the whole fragment lifetime, unlike the playback
        // callback.
        MusicPlayerManager.getInstance().addMusicInfoCallback(infoCallback);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        detachView(this);
        MusicPlayerManager.getInstance().removeMusicInfoCallback(infoCallback);
    }

    private MusicPlayerManager.MusicInfoCallback infoCallback = new MusicPlayerManager.SimpleMusicInfoCallback() {
        @Override
        public void onMusicInfoUpdated(MusicInfo musicInfo) {
            // Any non-null music update reloads the album list from the network.
            if (musicInfo != null) {
                loadAlbums(MusicDataSource.DataSourceType.NETWORK);
            }
        }
    };

    @Override
    public Context getPresenterContext() {
        return mContext;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one header a tap at position 3 maps to adapter item 2, and a tap on
        // the header gives -1 and is ignored.
        int realPos = position - mListView.getHeaderViewsCount();

        if (realPos < 0 || realPos >= adapter.getCount()) {
            return;
        }

        MusicAlbum item = adapter.getItem(realPos);
        if (item != null) {
            MusicMainListActivity.launch(getActivity(), item.getId(), item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int realPos = position - mListView.getHeaderViewsCount();

        // The pressed album is remembered for reopening a failed rename and for adding files from
        // SelectedFilesEvent; returning true consumes the long press so no regular click follows.
        if (realPos >= 0 && realPos < adapter.getCount()) {
            MusicAlbum item = adapter.getItem(realPos);
            selectedAlbum = item;
            showAlbumMenu(item);
        }
        return true;
    }

    protected void showAlbumMenu(final MusicAlbum musicAlbum) {
        // The item ids 1 to 4 registered here are the cases handled in the switch below.
        new BottomMenuDialog.Builder(getActivity())
                .addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
                .addItem(2, R.drawable.ic_music_manage2_share, R.string.music_share_album)
                .addItem(3, R.drawable.more_rename, R.string.music_album_rename)
                .addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_album_delete)
                .setHolder(new com.e.a.d_2(4))
                .setOnItemClickListener((dialog, id, view) -> {
                    switch (id) {
                        case 1:
                            openMusicDisk();
                            break;
                        case 2:
                            shareAlbum(musicAlbum);
                            break;
                        case 3:
                            showRenameDialog(musicAlbum, musicAlbum.getName());
                            break;
                        case 4:
                            confirmDeleteAlbum(musicAlbum.getId());
                            break;
                    }
                    return false;
                })
                .build().show();
    }

    private void confirmDeleteAlbum(String albumId) {
        // The album is deleted only after the user confirms this dialog.
        new ConfirmDialog.Builder().setMessage(R.string.delete_after_can_not_recover)
                .setTitle(R.string.confirm_delete_album).with(getActivity())
                .setOnConfirmListener(() -> deleteAlbum(albumId)).build().show();
    }

    private void deleteAlbum(String albumId) {
        getPresenter().deleteAlbum(albumId);
    }

    void openMusicDisk() {
        Intent intent = new Intent(getActivity(), DiskMusicActivity.class);
        // Opens the disk music picker with request code 118.
        startActivityForResult(intent, 118);
    }

    protected void shareAlbum(final MusicAlbum musicAlbum) {
        MusicFileInfoHelper.shareAlbum(getActivity(), musicAlbum);
    }

    void showRenameDialog(final MusicAlbum musicAlbum, String title) {
        InputDialog.Builder renameDialogBuilder = new InputDialog.Builder(getActivity());
        renameDialogBuilder
                .setTitle(R.string.music_album_rename)
                .setText(title)
                .setHint(R.string.input_file_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, finalText) -> {
                    dialog.dismiss();
                    renameAlbum(finalText, musicAlbum);
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build().show();
    }

    void renameAlbum(String finalText, MusicAlbum musicAlbum) {
        // Empty or whitespace-only input shows a toast and does not reopen the dialog.
        if (TextUtils.isEmpty(finalText) || TextUtils.isEmpty(finalText.trim())) {
            ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
        } else {
            String trimText = finalText.trim();
            // The ASCII ampersand is swapped for the fullwidth one before validation, so "Rock &
            // Roll" is checked and sent as "Rock ＆ Roll".
            trimText = trimText.replace("&", "＆");
            if (!FileNameUtils.isValidName(trimText)) {
                ToastUtils.show(getActivity(), R.string.unvalid_music_name);
                // An invalid name reopens the dialog prefilled with the trimmed text so the user
                // can edit it.
                showRenameDialog(musicAlbum, trimText);
            } else {
                doRename(trimText, musicAlbum.getId());
            }
        }
    }

    /**
     * renameAlbum passes the album id as the second argument.
     */
    void doRename(String finalText, String musicId) {
        getPresenter().renameAlbum(musicId, finalText);
    }

    @Override
    public void onDeleteAlbumStart() {

    }

    @Override
    public void onDeleteAlbumEnd() {

    }

    @Override
    public void onDeleteAlbumFinish(DeleteAlbumResult musicAlbumResult) {
        // The player is told first, and then the event removes the album from every list and
        // reloads; the toast comes last.
        MusicPlayerManager.getInstance().onAlbumDeleted(musicAlbumResult.getAlbumId());
        AlbumChangeEvent.post(musicAlbumResult.getAlbumId());
        ToastUtils.show(getActivity(), R.string.music_delete_album_success);
    }

    @Override
    public void onDeleteAlbumFail(DeleteAlbumResult musicAlbumResult) {
        ToastUtils.show(getActivity(), musicAlbumResult.getMessage());
    }

    @Override
    public void onRenameMusicAlbumStart() {
        // The rename request's start and end drive the loading indicators through startRefresh and
        // endRefresh.
        startRefresh();
    }

    @Override
    public void onRenameMusicAlbumEnd() {
        endRefresh();
    }

    @Override
    public void onRenameMusicAlbumFinish(RenameAlbumResult musicAlbumResult) {
        AlbumRenameEvent.post(musicAlbumResult.getAlbumId(), musicAlbumResult.getName());
        ToastUtils.show(mContext, R.string.file_rename_success);
    }

    @Override
    public void onRenameMusicAlbumFail(RenameAlbumResult musicAlbumResult) {
        // On code 10001 the rename dialog reopens for the long-pressed album with the returned
        // name; the message is toasted in every case.
        if (musicAlbumResult.getCode() == 10001) {
            showRenameDialog(selectedAlbum, musicAlbumResult.getName());
        }
        ToastUtils.show(mContext, musicAlbumResult.getMessage());
    }

    @Override
    public void onMusicFileAddToAlbumStart() {

    }

    @Override
    public void onMusicFileAddToAlbumEnd() {

    }

    @Override
    public void onMusicFileAddToAlbumFinish(AddToAlbumResult addToAlbumResult) {
        ToastUtils.show(getActivity(), R.string.music_add_album_success);
        // After files are added, the album list is reloaded from the network.
        loadAlbums(MusicDataSource.DataSourceType.NETWORK);
    }

    @Override
    public void onMusicFileAddToAlbumFail(AddToAlbumResult addToAlbumResult) {
        // Code 100021 shows the upgrade dialog with the server's message, and any other code shows
        // only a toast.
        if (addToAlbumResult.getCode() == 100021) {
            new VipUpgradeDialog(getActivity()).setMessage(addToAlbumResult.getMessage()).setSource("Android_woting").show();
        } else {
            ToastUtils.show(getActivity(), addToAlbumResult.getMessage());

        }
    }

    @Override
    public void onMusicInfoListStart() {

    }

    @Override
    public void onMusicInfoListEnd() {

    }

    @Override
    public void onGetMusicAlbumListStart() {

    }

    @Override
    public void onGetMusicAlbumListEnd() {

    }

    @Override
    public void onGetMusicAlbumListFinish(AlbumListResult albumListResult) {

    }

    @Override
    public void onGetMusicAlbumListFail(AlbumListResult albumListResult) {

    }

    @Override
    public void onMusicInfoListLoaded(MusicInfoListWrapper musicInfoListWrapper) {

        // Acts only on a non-empty list and while the fragment has a context.
        if (musicInfoListWrapper.getMusicList() != null && !musicInfoListWrapper.getMusicList().isEmpty() &&  getContext() != null ) {
            MusicPlaybackUtils.setInitialized(true);
            boolean isResumed = false;
            MusicActivityHelper helper = new MusicActivityHelper(getActivity());
            String musicHistory = helper.getPlayHistory();
            if (!TextUtils.isEmpty(musicHistory)) {
                // The text before the first underscore is the track id, for example "42_x" gives
                // "42", and a history without an underscore is used whole.
                String historyId = musicHistory.split("_")[0];
                if (!TextUtils.isEmpty(historyId)) {
                    // 刷入播放器后做断点
                    for (MusicInfo info : musicInfoListWrapper.getMusicList()) {
                        if (info.getId().equals(historyId)) {
                            MusicPlayerManager.getInstance().loadMusic(false, info);
                            isResumed = true;
                            break;
                        }
                    }
                }
            }
            // When there is no history or its track is not in this page, the first track is loaded
            // instead.
            if (!isResumed) {
                MusicPlayerManager.getInstance().loadMusic(false, musicInfoListWrapper.getMusicList().get(0));
            }
        }
    }

    @Override
    public void onMusicInfoListFail(MusicInfoListWrapper musicInfoListWrapper) {

    }

    /**
     * EventBus calls the onEventMainThread handlers on the main thread, so they may touch the
     * adapter directly.
     */
    public void onEventMainThread(AlbumRenameEvent event) {
        if (event != null) {
            adapter.updateAlbum(event.getAlbumId(), event.getName());
        }
    }

    public void onEventMainThread(EmptyTextEvent event) {
        if (event != null) {
            setEmptyText(event.getTextResId());
        }
    }

    private void addSelectedFiles(ArrayList<DiskFileInfo> selectedList) {
        // An empty selection does nothing, and the files are also dropped if no album has been
        // long-pressed.
        if (selectedList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (DiskFileInfo file : selectedList) {
                ids.add(file.getFileId());
            }

            if (selectedAlbum != null) {
                addFilesToAlbum(selectedAlbum.getId(), ids);
            }
        }
    }

    public void onEventMainThread(SelectedFilesEvent event) {
        if (event != null) {
            addSelectedFiles(event.getFiles());
        }
    }

    public void addFilesToAlbum(String albumId, List<String> selectedIds) {
        getPresenter().addMusicToAlbum(albumId, selectedIds);
    }

    public void onEventMainThread(AlbumChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getAlbumId())) {
            // Removes the album, broadcasts whether the list is now empty, updates the empty
            // layout and reloads the first network page.
            this.adapter.removeAlbum(event.getAlbumId());
            AlbumChangeEvent.post(this.adapter.getCount() == 0);
            updateEmptyState();
            loadNetworkAlbums();
        }
    }

    public void onEventMainThread(MusicItemEvent event) {
        if (event != null) {
            adapter.updateAlbum(event.getAlbumId(), event.getName());
        }
    }

    public void onEventMainThread(MusicChangeEvent event) {
        // Reloads only when the event reports a change.
        if (MusicChangeEvent.isChanged(event)) {
            loadAlbums(MusicDataSource.DataSourceType.NETWORK);
            loadNetworkAlbums();
        }
    }

    public void onEventMainThread(MusicListEvent event) {
        // Any MusicListEvent reloads both albums and the first network page, with no check.
        loadAlbums(MusicDataSource.DataSourceType.NETWORK);
        loadNetworkAlbums();
    }

}
