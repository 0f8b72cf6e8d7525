/*
 * Shared base for album-list screens: it shows a pull-to-refresh list of MusicAlbum rows, opens an
 * album on tap, offers add, manage, rename and delete on long press, and leaves reloadData to
 * subclasses. Album and song work is passed to getPresenter(), and the start, finish and fail
 * methods implemented here turn outcomes into toasts, loading state and EventBus posts. For
 * example, a confirmed delete calls deleteAlbum, onDeleteAlbumFinish posts an AlbumRemovedEvent,
 * and that event's handler removes the row, updates the empty layout and reloads the first page.
 * Registrations come in pairs: the playback callback lives from onResume to onPause, while the
 * EventBus subscription, the presenter view and the track-change callback live from initData to
 * onDestroy.
 */
package com.melverel.musicv2.fragment.home;


import de.greenrobot.event.EventBus;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.melverel.musicv2.activity.MusicMainListActivity;
import com.melverel.musicv2.adapter.MusicAlbumAdapter;
import com.melverel.musicv2.event.AlbumDataChangedEvent;
import com.melverel.musicv2.event.AlbumRemovedEvent;
import com.melverel.musicv2.event.AlbumRenamedEvent;
import com.melverel.musicv2.event.AlbumSongsAddedEvent;
import com.melverel.musicv2.event.MusicFavTracker;
import com.melverel.musicv2.event.MusicListChangedEvent;
import com.melverel.musicv2.event.MusicListEvent;
import com.main.disk.music.player.MusicNotifier;
import com.melverel.musicv2.mvp.data.AlbumLoader;
import com.melverel.musicv2.mvp.view.AlbumAddView;
import com.melverel.musicv2.mvp.view.AlbumListCallback;
import com.melverel.musicv2.mvp.view.AlbumMenuCallback;
import com.melverel.musicv2.mvp.view.AlbumOperationCallback;
import com.melverel.musicv2.mvp.view.MusicInfoListCallback;
import com.melverel.musicv2.mvp.view.MusicListCallback;
import com.melverel.musicv2.store.LastPlayedStore;
import com.melverel.musicv2.helper.AlbumEditLauncher;
import com.melverel.musicv2.model.AddToAlbumResult;
import com.melverel.musicv2.model.AlbumDeleteResult;
import com.melverel.musicv2.model.AlbumListResult;
import com.melverel.musicv2.model.AlbumRenameResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.player.MusicPlaylistManager;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表基类，提供共通方法，重载方法制定特别定制的样式。
 */
public abstract class BaseAlbumListFragment extends MusicBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
    AlbumOperationCallback, AlbumAddView, AlbumMenuCallback, AlbumListCallback, MusicInfoListCallback, MusicListCallback {
  /**
   * These views are assigned by BaseAlbumListFragment_ViewBinding and set back to null by its
   * unbind.
   */
  @BindView(R.id.text)
  TextView mEmptyText;
  @BindView(R.id.scroll_back_layout)
  AutoScrollBackLayout scrollBackLayout;
  @BindView(R.id.pullToRefreshLayout)
  SwipeRefreshLayout pullToRefreshLayout;
  @BindView(android.R.id.list)
  ExtendFooterListView mListView;
  @BindView(R.id.empty_layout)
  View emptyLayout;

  /**
   * Created in setupAdapter; the event handlers and player callbacks use it without a null check,
   * so they assume setupAdapter has already run.
   */
  protected MusicAlbumAdapter adapter;
  /**
   * Looked up in the list footer by setupAdapter; setFooterCount writes to it without a check.
   */
  protected TextView footerCount;
  /**
   * The album last long-pressed, null until the first long press; addSelectedSongs and
   * onRenameMusicAlbumFail act on it later.
   */
  private MusicAlbum selectedAlbum;
  private String userId;
  private MusicBaseFragment.FloatingButtonHost host;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // host stays null when the activity does not implement FloatingButtonHost, so its users check
    // it first.
    if (context instanceof MusicBaseFragment.FloatingButtonHost) {
      this.host = (MusicBaseFragment.FloatingButtonHost) context;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.layout_music_album_list;
  }

  @Override
  protected void bindListeners() {
    // A pull gesture triggers the same reloadData that every onResume calls.
    pullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
      @Override
      public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        reloadData();
      }
    });
    mListView.setOnItemClickListener(this);
    mListView.setOnItemLongClickListener(this);
  }

  /**
   * Subclasses decide what to load; it runs on each resume and each pull-to-refresh.
   */
  public abstract void reloadData();

  protected void setEmptyText(int res) {
    mEmptyText.setText(res);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered here and removed in onPause, so rows are redrawn for playback changes only while
    // this fragment is resumed.
    MusicPlayerManager.getInstance().addPlaybackCallback(playerCallback);
    reloadData();
  }

  /**
   * During a pull-to-refresh the pull indicator already shows progress, so the second loading
   * indicator is skipped; the null check covers calls made before the views are bound.
   */
  protected void beginLoading() {
    if (pullToRefreshLayout != null) {
      if (!pullToRefreshLayout.isRefreshing()) {
        showLoading();
      }
    }
  }

  /**
   * Stops the pull animation if one is running and always hides the loading indicator, so it
   * matches either branch of beginLoading.
   */
  protected void endLoading() {
    if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
      pullToRefreshLayout.finishRefresh();
    }
    hideLoading();
  }

  @Override
  public void onPause() {
    super.onPause();
    MusicPlayerManager.getInstance().removePlaybackCallback(playerCallback);
  }

  protected void loadAlbums(AlbumLoader.DataSourceType dataSourceType) {
    // Sends the account user id read in initData along with the chosen data source.
    getPresenter().loadAlbumList(userId, dataSourceType);
  }

  protected void loadFirstPage() {
    // Page numbers are passed as strings, starting at "1".
    loadAlbumPage("1");
  }

  protected void loadAlbumPage(String page) {
    // Skipped whenever the playlist manager already has a playlist, so an existing queue is not
    // reloaded; otherwise the page is requested from the network with 7 as given.
    if (!MusicPlaylistManager.getInstance().hasPlaylist()) {
      getPresenter().loadMusicList(page, AlbumLoader.DataSourceType.NETWORK, 7);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before views are bound or a host is attached, hence the checks; on
    // becoming visible the scroll listener is reattached and the host's floating button is rebound
    // to this list.
    if (isVisibleToUser && host != null && mListView != null) {
      mListView.attachScrollListener();
      ListViewUtils.bindFloatingButton(mListView, host.getFloatingActionButton());
      scrollBackLayout.reset();
    }
  }

  protected void showEmptyLayout() {
    emptyLayout.setVisibility(View.VISIBLE);
  }

  protected void hideEmptyLayout() {
    emptyLayout.setVisibility(View.GONE);
  }

  protected void updateEmptyState() {
    // The empty layout is shown exactly when the adapter has no rows.
    if (adapter.isEmpty()) {
      showEmptyLayout();
    } else {
      hideEmptyLayout();
    }
  }

  @Override
  protected void setupAdapter() {
    // The header goes in before setAdapter; it shifts every row position by one, which onItemClick
    // and onItemLongClick undo by subtracting getHeaderViewsCount.
    View headerView = createHeaderView();
    if (headerView != null) {
      mListView.addHeaderView(headerView);
    }

    adapter = new MusicAlbumAdapter(getActivity());
    adapter.setEditMode(false);
    mListView.setAdapter(adapter);
    scrollBackLayout.reset();
    footerCount = (TextView) mListView.findFooterViewById(R.id.tv_album_footer);
    if (host != null) {
      ListViewUtils.bindFloatingButton(mListView, host.getFloatingActionButton());
    }
  }

  protected void setFooterCount(int count) {
    if (count > 0) {
      footerCount.setVisibility(View.VISIBLE);
      footerCount.setText(String.valueOf(count));
    } else {
      footerCount.setVisibility(View.GONE);
    }
  }

  /**
   * Hook for subclasses; returning null adds no header.
   */
  protected View createHeaderView() {
    return null;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The EventBus subscription starts here and is dropped in onDestroy, so handlers keep running
    // while the fragment is paused.
    EventBus.getDefault().register(this);
    attachView(this);
    userId = DiskApplication.getInstance().getAccount().getUserId();

    // Unlike playerCallback, this stays registered until onDestroy.
    MusicPlayerManager.getInstance().addTrackChangeCallback(playbackCallback);
  }

  /**
   * Every event it handles only redraws rows with notifyDataSetChanged; no data is reloaded.
   */
  private MusicPlayerManager.PlaybackCallback playerCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {
    @Override
    public void onPlayCallbackRegister(MusicPlaybackInfo info) {
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
      // Statuses 1, 2, 6 and 3 redraw the rows; any other status is ignored.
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
    public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
      // 更换播放专辑的时候，刷新列表
      if (oldInfo == null || newInfo == null || !TextUtils.equals(newInfo.getAlbum(), oldInfo.getAlbum())) {
        // A null on either side also counts as a change; when both share the same album the redraw
        // is skipped.
        adapter.notifyDataSetChanged();
      }
    }
  };

  /**
   * Each non-null track change reloads the album list from the network; a null track is ignored.
   */
  private MusicPlayerManager.TrackChangeCallback playbackCallback = new MusicPlayerManager.SimpleTrackChangeCallback() {
    @Override
    public void onMusicChanged(MusicInfo musicInfo) {
      if (musicInfo != null) {
        loadAlbums(AlbumLoader.DataSourceType.NETWORK);
      }
    }
  };

  @Override
  public void onDestroy() {
    // Undoes the three registrations made in initData.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    detachView(this);
    MusicPlayerManager.getInstance().removeTrackChangeCallback(playbackCallback);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {

  }

  @Override
  public Context getPresenterContext() {
    return context;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Example: with one header, a tap at position 1 becomes index 0; the header itself (-1) or a
    // footer past the last album is ignored.
    position -= mListView.getHeaderViewsCount();
    if (position >= 0 && position < adapter.getCount()) {
      MusicAlbum album = adapter.getItem(position);
      if (album != null) {
        MusicMainListActivity.launch(getActivity(), album.getTopicId(), album);
      }
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // Returns true even for header or footer presses, so the long press is consumed and no
    // ordinary click follows it.
    position -= mListView.getHeaderViewsCount();
    if (position >= 0 && position < adapter.getCount()) {
      selectedAlbum = adapter.getItem(position);
      showAlbumMenu(selectedAlbum);
    }
    return true;
  }

  protected void showAlbumMenu(final MusicAlbum album) {
    ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(getActivity());
    // The item ids 1 to 4 here must match the cases in the switch below.
    builder.addItem(1, R.drawable.ic_music_manage2_add, R.string.add_music)
        .addItem(2, R.drawable.ic_music_manage2_share, R.string.music_share_album)
        .addItem(3, R.drawable.more_rename, R.string.music_album_rename).addItem(4, R.drawable.ic_music_manage2_delete, R.string.music_album_delete)
        .setStyle(new com.e.a.d_2(4));
    // Action 2 opens AlbumEditLauncher for the album, 3 prefills the rename dialog with the
    // current name, and 4 asks for confirmation before deleting.
    builder.setOnItemClickListener((menu, action, data) -> {
        switch (action) {
          case 1:
            openAddMusic();
            break;
          case 2:
            openAlbumManager(album);
            break;
          case 3:
            showRenameDialog(album, album.getTopicName());
            break;
          case 4:
            confirmDeleteAlbum(album.getTopicId());
            break;
        }
        return false;
      })
        .build().show();
  }

  private void confirmDeleteAlbum(final String albumId) {
    // Nothing is deleted unless the user confirms; the album id is captured when the dialog is
    // built.
    new ConfirmDialog.Builder().setMessage(R.string.delete_after_can_not_recover).setTitle(R.string.confirm_delete_album).setContext(getActivity()).setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {

      @Override
      public void onConfirmed() {
        deleteAlbum(albumId);
      }
    }).build().show();
  }

  private void deleteAlbum(String topicId) {
    getPresenter().deleteAlbum(topicId);
  }

  /**
   * 打开添加音乐文件入口
   */
  void openAddMusic() {
    Intent intent = new Intent(getActivity(), DiskMusicActivity.class);
    startActivityForResult(intent, 118);
  }

  /**
   * 打开专辑管理
   */
  protected void openAlbumManager(final MusicAlbum album) {
    AlbumEditLauncher.open(getActivity(), album);
  }

  /**
   * 显示专辑名编辑框
   */
  void showRenameDialog(final MusicAlbum album, String old) {
    // The dialog cannot be cancelled by tapping outside; OK dismisses it first and then validates
    // the typed text.
    new DialogHelper.Builder(getActivity()).setTitle(R.string.music_album_rename).setText(old)
        .setHint(R.string.input_file_name).setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok, new DialogHelper.CallBack() {
          @Override
          public void ok(DialogInterface dialog, String result) {
            dialog.dismiss();
            validateAlbumName(result, album);
          }
        }).setShowKeyboard(true).setCancelable(false).build().show();
  }

  /**
   * 检查专辑名是否合法
   */
  void validateAlbumName(String newname, MusicAlbum album) {
    // Null, empty or whitespace-only input only shows a toast. Otherwise the text is trimmed and
    // ASCII & becomes fullwidth ＆, so "  a&b " turns into "a＆b".
    if (!TextUtils.isEmpty(newname) && !TextUtils.isEmpty(newname.trim())) {
      newname = newname.trim().replace("&", "＆");
      if (!FileNameUtils.isValidFileName(newname)) {
        ToastUtils.show(getActivity(), R.string.unvalid_music_name);
        // An invalid name reopens the dialog with the cleaned text, so the user edits it instead
        // of retyping.
        showRenameDialog(album, newname);
        return;
      }
      updateAlbumName(newname, album.getTopicId());
    } else {
      ToastUtils.show(getActivity(), R.string.please_input_music_album_name);
    }
  }

  void updateAlbumName(String newname, String albumId) {
    getPresenter().renameAlbum(albumId, newname);
  }

  @Override
  public void onDeleteAlbumStart() {

  }

  @Override
  public void onDeleteAlbumEnd() {

  }

  @Override
  public void onDeleteAlbumFinish(AlbumDeleteResult result) {
    // The player is told about the removal before the event is posted and the toast is shown.
    MusicPlayerManager.getInstance().onAlbumDeleted(result.getAlbumId());
    AlbumRemovedEvent.post(result.getAlbumId());
    ToastUtils.show(getActivity(), R.string.music_delete_album_success);
  }

  @Override
  public void onDeleteAlbumFail(AlbumDeleteResult result) {
    ToastUtils.showText(getActivity(), result.getMessage());
  }

  @Override
  public void onRenameMusicAlbumStart() {
    // Rename start and end drive the same loading indicator as other loads.
    beginLoading();
  }

  @Override
  public void onRenameMusicAlbumEnd() {
    endLoading();
  }

  @Override
  public void onRenameMusicAlbumFinish(AlbumRenameResult renameResult) {
    AlbumRenamedEvent.post(renameResult.getAlbumId(), renameResult.getName());
    ToastUtils.show(context, R.string.file_rename_success);
  }

  @Override
  public void onRenameMusicAlbumFail(AlbumRenameResult renameResult) {
    // For result code 10001 the rename dialog reopens for selectedAlbum with the returned name;
    // the message toast is shown for every failure.
    if (renameResult.getCode() == 10001) {
      showRenameDialog(selectedAlbum, renameResult.getName());
    }
    ToastUtils.showText(context, renameResult.getMessage());
  }

  @Override
  public void onMusicFileAddToAlbumStart() {

  }

  @Override
  public void onMusicFileAddToAlbumEnd() {

  }

  @Override
  public void onMusicFileAddToAlbumFail(AddToAlbumResult result) {
    // Code 100021 gets an error dialog with the message; any other code only gets a toast.
    if (result.getCode() == 100021) {
      ErrorDialogBuilder b = new ErrorDialogBuilder(getActivity());
      b.setMessage(result.getMessage()).setSource("Android_woting").show();
    } else {
      ToastUtils.showText(getActivity(), result.getMessage());
    }
  }

  @Override
  public void onMusicFileAddToAlbumFinish(AddToAlbumResult result) {
    ToastUtils.show(getActivity(), R.string.music_add_album_success);
    // After a successful add, the album list is fetched again from the network.
    loadAlbums(AlbumLoader.DataSourceType.NETWORK);
  }

  @Override
  public void onAlbumListEmpty() {

  }

  @Override
  public void onAlbumListRefreshed() {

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
  public void resumePlayback(MusicInfoListWrapper data) {
    // Returns without playing when there are no songs or the fragment is detached from its
    // context.
    if (data.getMusicInfos() == null || data.getMusicInfos().isEmpty() || getContext() == null) {
      return;
    }
    MusicNotifier.post(true);
    // 优先播放上次播放的歌曲，找不到时播放第一首
    boolean playLastPlayed = false;
    LastPlayedStore store = new LastPlayedStore(getActivity());
    String lastPlayed = store.getLastPlayed();
    if (!TextUtils.isEmpty(lastPlayed)) {
      // The stored value's text before the first underscore is taken as the music id, so "42_x"
      // gives "42"; the first song with that id is played.
      String lastPlayedMusicId = lastPlayed.split("_")[0];
      if (!TextUtils.isEmpty(lastPlayedMusicId)) {
        for (MusicInfo info : data.getMusicInfos()) {
          if (info.getId().equals(lastPlayedMusicId)) {
            MusicPlayerManager.getInstance().play(false, info);
            playLastPlayed = true;
            break;
          }
        }
      }
    }
    if (!playLastPlayed) {
      // Falls back to the first song when nothing was stored or the stored id is not in this list.
      MusicPlayerManager.getInstance().play(false, data.getMusicInfos().get(0));
    }
  }

  @Override
  public void onMusicListReady(MusicInfoListWrapper data) {

  }

  public void onEventMainThread(AlbumRenamedEvent event) {
    if (event != null) {
      // The row is updated in place, without a reload.
      adapter.updateAlbum(event.getAlbumId(), event.getName());
    }
  }

  public void onEventMainThread(MusicListEvent event) {
    if (event != null) {
      addSelectedSongs(event.getFiles());
    }
  }

  /**
   * File ids are collected in list order and added to the last long-pressed album; an empty list,
   * or no album having been long-pressed, sends nothing.
   */
  private void addSelectedSongs(ArrayList<FileItem2> musicFiles) {
    if (musicFiles.size() > 0) {
      List<String> selectedIds = new ArrayList<>();
      for (FileItem2 item : musicFiles) {
        selectedIds.add(item.getFileId());
      }
      if (selectedAlbum != null) {
        addFilesToAlbum(selectedAlbum.getTopicId(), selectedIds);
      }
    }
  }

  public void onEventMainThread(AlbumSongsAddedEvent event) {
    if (event != null) {
      addSelectedSongs(event.getFiles());
    }
  }

  public void addFilesToAlbum(String albumId, List<String> fileIds) {
    getPresenter().addMusicToAlbum(albumId, fileIds);
  }

  public void onEventMainThread(AlbumRemovedEvent event) {
    // Events with a blank album id are ignored.
    if (event != null && !TextUtils.isEmpty(event.getAlbumId())) {
      adapter.removeAlbum(event.getAlbumId());
      // The empty flag is computed after the removal, so deleting the last album posts true.
      AlbumRemovedEvent.postListEmpty(adapter.getCount() == 0);
      updateEmptyState();
      loadFirstPage();
    }
  }

  public void onEventMainThread(AlbumDataChangedEvent e) {
    if (e != null) {
      adapter.updateAlbum(e.getAlbumId(), e.getData());
    }
  }

  public void onEventMainThread(MusicListChangedEvent event) {
    // Both the album list and the first page reload only when shouldReload accepts the event.
    if (MusicListChangedEvent.shouldReload(event)) {
      loadAlbums(AlbumLoader.DataSourceType.NETWORK);
      loadFirstPage();
    }
  }

  public void onEventMainThread(MusicFavTracker event) {
    // Every favourite event reloads both the album list and the first page, with no filtering.
    loadAlbums(AlbumLoader.DataSourceType.NETWORK);
    loadFirstPage();
  }
}
