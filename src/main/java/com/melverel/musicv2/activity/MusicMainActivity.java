/*
 * Runs the music home screen, whose pager tabs are rebuilt from a count request each time the
 * activity resumes or a refresh-flagged AlbumRemovedEvent arrives. onCreate attaches this activity
 * as the presenter's view and creates the tab manager. The presenter's count callbacks, on success
 * or failure, both feed updateTabCounts, which removes and re-adds the recent, favorite and album
 * tabs. The floating button opens a name dialog, then local validation and a duplicate check run
 * before the presenter is asked to create the album. Both onDestroy and onSaveInstanceState store
 * the current playback's artist and album in LastPlayedStore.
 */
package com.melverel.musicv2.activity;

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
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStrip;
import com.melverel.calendar.view.SlideCtrlViewPager;
import com.melverel.musicv2.event.AlbumRemovedEvent;
import com.melverel.musicv2.event.AlbumSongsAddedEvent;
import com.melverel.musicv2.mvp.model.AlbumLoader;
import com.melverel.musicv2.mvp.view.AlbumListView;
import com.melverel.musicv2.mvp.view.MusicCountView;
import com.melverel.musicv2.storage.LastPlayedStore;
import com.melverel.musicv2.fragment.home.AlbumMusicFragment;
import com.melverel.musicv2.fragment.home.FavoriteMusicFragment;
import com.main.disk.music.fragment.MusicBaseFragment;
import com.melverel.musicv2.fragment.home.RecentMusicFragment;
import com.melverel.musicv2.model.AddAlbumResult;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicCountResult;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.view.MusicTabManager;

/**
 * desc：音乐主界面
 */

public class MusicMainActivity extends MusicBaseActivity implements AlbumListView, MusicCountView, MusicBaseFragment.FloatingButtonHost, MusicTabManager.MusicTabCallback {

    /**
     * Bound by the generated binding, which routes its clicks to addAlbum; fragments also reach it
     * through getFloatingActionButton.
     */
    @BindView(R.id.action_button)
    FloatingActionButton mActionButton;

    @BindView(R.id.vp_music)
    SlideCtrlViewPager vpMain;

    @BindView(R.id.tab_report)
    PagerSlidingTabStrip mTabStrip;

    /**
     * Created in onCreate. It reads the strip and pager back through the MusicTabCallback getters.
     * Its tab tags are the keys updateTabCounts uses to add and remove tabs.
     */
    private MusicTabManager tabManager;

    /**
     * Whether the previous count showed albums. updateTabCounts compares it with the new count so
     * that notifyTabsChanged gets true only when the album tab appears or disappears.
     */
    private boolean lastHasAlbums;

    /**
     * Whether the previous count showed favorites. It is updated together with lastHasAlbums and
     * serves the same comparison.
     */
    private boolean hasFavorites;

    /**
     * Taken from each count result. onAddMusicAlbumFinish reads it so that the first album created
     * triggers a fresh count and brings in the album tab.
     */
    private boolean hasAlbums;

    /**
     * The tab count at the last reset of the strip to its first item. It starts at 0, so the first
     * non-empty rebuild always resets the selection.
     */
    private int lastTabCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setShowBackIcon(false);
        // The view must be attached before onResume calls initRequest, because that call goes
        // through getPresenter.
        attachView(this);
        setupViewPager();

        tabManager = new MusicTabManager(this);
        tabManager.setCallback(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are requested again on every resume, so the tabs pick up albums or favorites
        // changed on other screens.
        initRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no playback info is available, nothing is written.
        saveCurrentPlayback();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving here as well stores the last played item when the activity may be recreated
        // rather than destroyed.
        saveCurrentPlayback();
    }

    private void saveCurrentPlayback() {
        MusicPlaybackInfo playInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playInfo != null) {
            new LastPlayedStore(this).save(playInfo.getArtist(), playInfo.getAlbum());
        }
    }

    public void initRequest() {
        getPresenter().getMusicCount();
    }

    private void setupViewPager() {
        // updateTabCounts adds at most three tabs, so a limit of three on each side keeps every
        // tab's fragment alive while swiping.
        vpMain.setOffscreenPageLimit(3);
    }

    public void setCurrentItem(int item) {
        vpMain.setCurrentItem(item);
    }

    private RecentMusicFragment createRecentFragment() {
        return RecentMusicFragment.newInstance();
    }

    private FavoriteMusicFragment createFavoriteFragment() {
        return FavoriteMusicFragment.newInstance();
    }

    private AlbumMusicFragment createAlbumFragment() {
        return AlbumMusicFragment.newInstance();
    }

    /**
     * Event bus handler that runs on the main thread. Counts are re-requested only when the event
     * asks for a refresh.
     */
    public void onEventMainThread(AlbumRemovedEvent event) {
        if (event != null && event.isRefreshNeeded()) {
            initRequest();
        }
    }

    @OnClick(R.id.action_button)
    void addAlbum() {
        // Connectivity is checked before the dialog opens and again in createAlbum, because the
        // dialog can stay open while the network changes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        showAddAlbumDialog(null);
    }

    /**
     * name pre-fills the field: it is null for a new dialog, or the rejected input when the dialog
     * reopens. The dialog can't be cancelled, so only its buttons close it.
     */
    void showAddAlbumDialog(String name) {
        new DialogHelper.Builder(this)
                .setTitle(R.string.add_music_album)
                .setText(name)
                .setHint(R.string.input_music_album_name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, content) -> addAlbumByName(content))
                .setCancelable(false)
                .create()
                .show();

    }

    void addAlbumByName(String name) {
        // Null, empty and whitespace-only input is rejected with a toast, and the dialog is not
        // reopened. For example, "   " trims to "".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(this, R.string.please_input_music_album_name);
            return;
        }
        // Trimming and the ampersand swap run before both checks, so the checks and the presenter
        // see the same text. For example, " Rock & Roll " becomes "Rock ＆ Roll".
        name = name.trim().replace("&", "＆");// 半角&替换为全角＆
        if (!FileNameUtils.isValidFileName(name)) {
            ToastUtils.show(this, R.string.unvalid_music_name);
            showAddAlbumDialog(name);
            return;
        }
        // The duplicate check compares names with String.equals, so it is exact and
        // case-sensitive.
        if (isAlbumNameExists(name)) {
            ToastUtils.show(this, R.string.music_album_already_exist);
            showAddAlbumDialog(name);
            return;
        }
        createAlbum(name);
    }

    private boolean isAlbumNameExists(String name) {
        // The check runs only when the manager returns an AlbumMusicFragment for this key.
        // Otherwise no duplicate is reported here.
        Fragment f = tabManager.getFragment("music_album");
        if (f instanceof AlbumMusicFragment) {
            for (MusicAlbum album : ((AlbumMusicFragment) f).getAlbums()) {
                if (album.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    void createAlbum(String name) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // The presenter reports back through the onAddMusicAlbumStart, End, Finish and Fail
        // callbacks below.
        getPresenter().addMusicAlbum(name);
    }

    @Override
    protected boolean showMiniPlayer() {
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
    public void onAddMusicAlbumFinish(AddAlbumResult result) {
        ToastUtils.show(this, R.string.music_add_album_success);
        // The AlbumSongsAddedEvent is tagged with the network data source.
        AlbumSongsAddedEvent.post(AlbumLoader.DataSourceType.NETWORK);
        // If there was no album tab, counts are re-requested so that it appears. hasAlbums is set
        // at once so that a second creation before the count returns does not request again.
        if (!hasAlbums) {
            initRequest();
            hasAlbums = true;
        }
    }

    @Override
    public void onAddMusicAlbumFail(AddAlbumResult result) {
        // Code 100021 shows an error dialog instead of a toast. Code 10001 reopens the add dialog
        // with the album name from the result and also shows the message. Any other code only
        // shows the toast.
        if (result.getCode() == 100021) {
            new ErrorDialogBuilder(this)
                    .setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setButtonText(getString(R.string.vip_dialog_open_immediately))
                    .setSource("Android_woting")
                    .show();
        } else {
            if (result.getCode() == 10001) {
                showAddAlbumDialog(result.getAlbumName());
            }
            ToastUtils.show(this, result.getMessage());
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
    public void onGetMusicCountFinish(MusicCountResult result) {
        updateTabCounts(result);
    }

    private void updateTabCounts(MusicCountResult result) {

        // All three tabs are removed first, so each rebuild yields fresh fragments in the fixed
        // order recent, favorites, albums.
        if (tabManager.containsTab("music_recent")) {
            tabManager.removeTab("music_recent");
        }

        if (tabManager.containsTab("music_star")) {
            tabManager.removeTab("music_star");
        }

        if (tabManager.containsTab("music_album_list")) {
            tabManager.removeTab("music_album_list");
        }

        // The recent tab is always present, even when the result is null.
        tabManager.addTab(createRecentFragment(), getString(R.string.disk_recent), "music_recent");

        // A null result leaves only the recent tab. The flags, title visibility and selection
        // below stay as they were.
        if (result == null) {
            tabManager.notifyTabsChanged(false);
            return;
        }

        int starMusicCount = result.getStarMusicCount();

        // Favorites count both starred songs and starred albums. For example, 0 songs and 2 albums
        // gives 2, so the tab is shown.
        int favCount = starMusicCount + result.getStarAlbumCount();
        if (favCount > 0) {
            tabManager.addTab(createFavoriteFragment(), getString(R.string.favorite), "music_star");
        }

        int albumCount = result.getAlbumCount();

        hasAlbums = albumCount > 0 ? true : false;
        if (hasAlbums) {
            tabManager.addTab(createAlbumFragment(), getString(R.string.music_tab_album), "music_album_list");
        }

        // Example: the first count has 3 albums and 0 favorites. lastHasAlbums (false) differs
        // from true, so true is passed. Repeating the same counts then passes false.
        if (lastHasAlbums != (albumCount > 0) || hasFavorites != (favCount > 0)) {
            lastHasAlbums = albumCount > 0;
            hasFavorites = favCount > 0;
            tabManager.notifyTabsChanged(true);
        } else {
            tabManager.notifyTabsChanged(false);
        }

        // With more than one tab, the strip takes the place of the toolbar title. With only the
        // recent tab, the title is shown and the options menu is rebuilt.
        if (tabManager.getTabCount() > 1) {
            toolbar_title.setVisibility(View.GONE);
        } else {
            toolbar_title.setVisibility(View.VISIBLE);
            supportInvalidateOptionsMenu();
        }


        //当个数改变的时候，重置第一个item为选中状态
        if (lastTabCount != tabManager.getTabCount() && tabManager.getTabCount() > 0) {
            // Example: going from 1 tab to 3 selects the recent tab and records 3, so later
            // rebuilds with 3 tabs keep the user's selection.
            mTabStrip.setCurrentItem(0);
            lastTabCount = tabManager.getTabCount();
        }
    }

    @Override
    public void onGetMusicCountFail(MusicCountResult result) {
        // A failed count takes the same rebuild path. A null result there shows only the recent
        // tab.
        updateTabCounts(result);
    }
}
