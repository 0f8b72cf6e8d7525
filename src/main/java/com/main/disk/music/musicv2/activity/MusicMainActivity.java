/*
 * Runs the music home screen: it asks the presenter for music counts and rebuilds the tab set
 * (recent, favorites, albums) from the answer, and it lets the user create albums from the
 * floating button. Each onResume and each AlbumChangeEvent that needs a refresh calls initRequest,
 * and the presenter answers through onGetMusicCountFinish or onGetMusicCountFail, both of which
 * feed updateTabs. The flags hadAlbums, hasFavorites and hasAlbums carry tab state between those
 * rebuilds. Album creation runs from dialog through validateAndAddAlbum to the presenter, whose
 * callbacks show results or reopen the dialog.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.utils.InputDialog;
import com.main.common.utils.NameUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.VipDialog;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.disk.music.musicv2.event.AlbumChangeEvent;
import com.main.disk.music.musicv2.event.MusicEventPoster;
import com.main.disk.music.musicv2.helper.MusicActivityHelper;
import com.main.disk.music.musicv2.mvp.data.MusicDataSource;
import com.main.disk.music.musicv2.mvp.view.MusicCountCallback;
import com.main.disk.music.musicv2.mvp.view.PlayControlCallback;
import com.main.disk.music.musicv2.fragment.home.AlbumListFragment;
import com.main.disk.music.musicv2.fragment.home.BaseMusicListFragment;
import com.main.disk.music.musicv2.fragment.home.FavoriteFragment;
import com.main.disk.music.musicv2.fragment.home.RecentFragment;
import com.main.disk.music.musicv2.model.AddAlbumResult;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.musicv2.view.MusicTabAdapter;
import com.main.life.calendar.view.SlideCtrlViewPager;
import com.oblefen.androidclient.R;

import java.util.List;

public class MusicMainActivity extends MusicBaseActivity implements PlayControlCallback,
        MusicCountCallback, BaseMusicListFragment.MusicListListener, MusicTabAdapter.TabCallback {
    /**
     * Album presence as of the last tab rebuild; updateTabs compares it with the new count to
     * decide whether the tab set changed.
     */
    private boolean hadAlbums;
    private boolean hasFavorites;
    /**
     * Album presence from the latest count, also set to true after a successful add so a later add
     * does not trigger another count request.
     */
    private boolean hasAlbums;
    @BindView(R.id.tab_report)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.vp_music)
    SlideCtrlViewPager vpMain;
    @BindView(R.id.action_button)
    FloatingActionButton mActionButton;
    private MusicTabAdapter tabAdapter;
    /**
     * Tab count after the last selection reset; it starts at 0, so the first non-empty result
     * always selects tab 0.
     */
    private int lastTabCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setSwipeBackEnable(false);
        // Registers this activity for events, so onEventMainThread receives AlbumChangeEvent.
        register(this);
        setupViewPager();

        // The adapter is created after the pager is configured and gets this activity as its
        // TabCallback, which supplies the pager and the tab strip.
        tabAdapter = new MusicTabAdapter(this);
        tabAdapter.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, so tabs reflect changes made in other screens.
        initRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last played topic and track are saved both here and in onSaveInstanceState, so they
        // are stored even if the process is killed without onDestroy.
        savePlaybackInfo();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savePlaybackInfo();
    }

    private void savePlaybackInfo() {
        // When nothing is playing, playbackInfo is null and nothing is saved.
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (null != playbackInfo) {
            MusicActivityHelper musicActivityHelper = new MusicActivityHelper(this);
            musicActivityHelper.saveLastPlayed(playbackInfo.getTopicId(), playbackInfo.getMusicId());
        }
    }

    public void initRequest() {
        getPresenter().getMusicCount();
    }

    private void setupViewPager() {
        // A limit of 3 keeps pages alive around the current one, so the three tabs are not
        // recreated while the user swipes.
        vpMain.setOffscreenPageLimit(3);
    }

    public void setCurrentItem(int index) {
        vpMain.setCurrentItem(index);
    }

    private RecentFragment getRecentFragment() {
        return RecentFragment.newInstance();
    }

    private FavoriteFragment getFavoriteFragment() {
        return FavoriteFragment.newInstance();
    }

    private AlbumListFragment getAlbumListFragment() {
        return AlbumListFragment.newInstance();
    }

    public void onEventMainThread(AlbumChangeEvent event) {
        if (null != event && event.needRefresh()) {
            initRequest();
        }
    }

    /**
     * Creation needs the network: when offline, only a network error toast is shown and no dialog
     * opens.
     */
    @OnClick(R.id.action_button)
    void addAlbum() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showAddAlbumDialog(null);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * The name is passed back in on retries, so the dialog reopens with the user's cleaned text
     * instead of an empty field.
     */
    void showAddAlbumDialog(String name) {
        new InputDialog.Builder(this)
                .setTitle(R.string.add_music_album)
                .setText(name)
                .setHint(R.string.input_music_album_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, text) -> {
                    validateAndAddAlbum(text);
                }).setCancelable(false)
                .create().show();
    }

    void validateAndAddAlbum(String text) {
        // Null, empty and whitespace-only input only shows a toast. The dialog is not reopened.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(this, R.string.please_input_music_album_name);
            return;
        }
        text = text.trim();
        // Example: "  Rock & Roll " becomes "Rock ＆ Roll" before the validity and duplicate
        // checks.
        text = text.replace("&", "＆"); //替换半角&为全角&

        if (!NameUtils.isValidFileName(text)) {
            ToastUtils.show(MusicMainActivity.this, R.string.unvalid_music_name);
            // Invalid names and duplicate names reopen the dialog with the cleaned text so the
            // user can edit it.
            showAddAlbumDialog(text);
            return;
        }

        if (albumNameExists(text)) {
            ToastUtils.show(this, R.string.music_album_already_exist);
            showAddAlbumDialog(text);
            return;
        }

        createAlbum(text);
    }

    /**
     * Exact, case-sensitive match against the album list held by the fragment registered under
     * "music_album". If that lookup does not give an AlbumListFragment, the method returns false
     * and the request goes to the presenter.
     */
    private boolean albumNameExists(String name) {
        Fragment fragment = tabAdapter.getFragment("music_album");
        if (fragment instanceof AlbumListFragment) {
            AlbumListFragment albumListFragment = (AlbumListFragment) fragment;
            List<MusicAlbum> musicAlbums = albumListFragment.getAlbums();
            for (MusicAlbum album : musicAlbums) {
                if (album.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    void createAlbum(String albumName) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Network state is checked again here because the dialog can stay open while
            // connectivity changes.
            getPresenter().addMusicAlbum(albumName);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    protected boolean isTranslucentToolbar() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_music_main_activity;
    }

    @Override
    public FloatingActionButton getFloatingActionButton() {
        return mActionButton;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onAddMusicAlbumStart() {
        showProgressLoading();
    }

    @Override
    public void onAddMusicAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onAddMusicAlbumFinish(AddAlbumResult addAlbumResult) {
        ToastUtils.show(MusicMainActivity.this, R.string.music_add_album_success);
        // Other screens are told to reload from the network, so the new album shows in the album
        // list.
        MusicEventPoster.postRefresh(MusicDataSource.DataSourceType.NETWORK);
        // 如果先前没有专辑，则刷新列表
        if (!hasAlbums) {
            initRequest();
            hasAlbums = true;
        }
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult addAlbumResult) {
        // Code 100021 opens the VIP dialog instead of a toast.
        if (addAlbumResult.getCode() == 100021) {
            new VipDialog(MusicMainActivity.this).setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setConfirmText(getString(R.string.vip_dialog_open_immediately)).setSource("Android_woting").show();
        } else {
            // For code 10001 the dialog reopens with the name from the result, and the server
            // message is still shown as a toast.
            if (addAlbumResult.getCode() == 10001) {
                showAddAlbumDialog(addAlbumResult.getName());
            }
            ToastUtils.show(this, addAlbumResult.getMessage());
        }
    }

    @Override
    public PagerSlidingTabStrip getPagerSlidingIndicator() {
        return mTabStrip;
    }

    @Override
    public ViewPager getViewPager() {
        return vpMain;
    }

    @Override
    public void onGetMusicCountStart() {
        showProgressLoading();
    }

    @Override
    public void onGetMusicCountEnd() {
        hideProgressLoading();
    }

    @Override
    public void onGetMusicCountFinish(MusicInfoListWrapper musicCount) {
        updateTabs(musicCount);
    }

    /**
     * Rebuilds tabs from scratch each time: recent always comes first, and favorites and albums
     * follow only when their counts are above zero. notifyTabsChanged(true) is sent only when
     * favorites or albums appeared or disappeared. For example, hadAlbums false and an album count
     * of 3 flips the state, so the full change is sent.
     */
    private void updateTabs(MusicInfoListWrapper musicCount) {
        //先移除全部的tab
        if (tabAdapter.hasTab("music_recent")) {
            tabAdapter.removeTab("music_recent");
        }
        if (tabAdapter.hasTab("music_star")) {
            tabAdapter.removeTab("music_star");
        }
        if (tabAdapter.hasTab("music_album_list")) {
            tabAdapter.removeTab("music_album_list");
        }
        tabAdapter.addTab(getRecentFragment(), getString(R.string.disk_recent), "music_recent");
        // A null wrapper, which can arrive from the failure callback, leaves only the recent tab.
        // A full change is sent if favorites or albums were showing, and all flags are reset.
        if (null == musicCount) {
            tabAdapter.notifyTabsChanged(hadAlbums || hasFavorites);
            hadAlbums = false;
            hasFavorites = false;
            hasAlbums = false;
            return;
        }
        //根据请求状态刷新不同的tab
        int favoriteCount = musicCount.getStarMusicCount();
        // Starred songs and starred albums both count. Example: 0 songs plus 2 albums gives 2, so
        // the favorites tab is added.
        int starMusicCount = favoriteCount + musicCount.getStarAlbumCount();
        if (starMusicCount > 0) {
            tabAdapter.addTab(getFavoriteFragment(), getString(R.string.favorite), "music_star");
        }

        int albumCount = musicCount.getAlbumCount();
        hasAlbums = musicCount.getAlbumCount() > 0;
        if (hasAlbums) {
            tabAdapter.addTab(getAlbumListFragment(), getString(R.string.music_tab_album), "music_album_list");
        }
        // 增量式改变tab
        if (hadAlbums != albumCount > 0 || hasFavorites != starMusicCount > 0) {
            hadAlbums = albumCount > 0;
            hasFavorites = starMusicCount > 0;
            tabAdapter.notifyTabsChanged(true);
        } else {
            tabAdapter.notifyTabsChanged(false);
        }

        // The toolbar title shows only when recent is the sole tab, because the tab strip takes
        // its place when there are more.
        if (tabAdapter.getTabCount() > 1) {
            toolbar_title.setVisibility(View.GONE);
        } else {
            toolbar_title.setVisibility(View.VISIBLE);
            supportInvalidateOptionsMenu();
        }

        // When the number of tabs changes, the strip goes back to the first tab so the selection
        // does not point at a removed page.
        if (lastTabCount != tabAdapter.getTabCount() && tabAdapter.getTabCount() > 0) {
            mTabStrip.setCurrentItem(0);
            lastTabCount = tabAdapter.getTabCount();
        }
    }

    @Override
    public void onGetMusicCountFail(MusicInfoListWrapper musicCount) {
        updateTabs(musicCount);
    }
}
