/*
 * Drives the main music screen: a view pager whose tabs (Recent, Starred, Album) are rebuilt from
 * music counts, plus a floating button for creating a new album. On each resume, on a playing
 * MusicPlayEvent and on a true FlagEvent, it asks the music presenter for counts, but only when
 * the network is available. The presenter replies through the GetMusicCountCallback methods, and
 * updateTabs rebuilds the tab set through PagerSlidingTabStripHelper. Creating an album runs from
 * the button through an edit dialog and name checks to the presenter, whose AddMusicAlbumCallback
 * replies show progress, open the new album's list or handle the error. The current playback
 * source and album name are written to MusicPreferences on save-state and on destroy.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.disk.music.event.MusicPlayEvent;
import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.fragment.home.AlbumListMusicFragment;
import com.main.disk.music.fragment.home.FloatingActionButtonOwner;
import com.main.disk.music.fragment.home.RecentListMusicFragment;
import com.main.disk.music.fragment.home.StarListMusicFragment;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCountCache;
import com.main.disk.music.model.TopicStatusResponse;
import com.main.disk.music.callback.AddMusicAlbumCallback;
import com.main.disk.music.callback.GetMusicCountCallback;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.music.util.MusicUtils;
import com.main.disk.music.view.MusicTabHost;
import com.main.disk.music.view.PagerSlidingTabStripHelper;
import com.main.life.calendar.view.SlideCtrlViewPager;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * Serves as its own presenter callback for both the add-album and count requests, hands out the
 * bound button as FloatingActionButtonOwner, and as MusicTabHost gives the tab helper the strip
 * and pager.
 */
public class MusicMainActivity extends MusicBaseActivity implements AddMusicAlbumCallback, GetMusicCountCallback, FloatingActionButtonOwner, MusicTabHost {

    @BindView(R.id.tab_report)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.vp_music)
    SlideCtrlViewPager vpMain;
    @BindView(R.id.action_button)
    FloatingActionButton mActionButton;
    /**
     * Set from each non-null count result; updateTabs compares counts against lastHasAlbumList,
     * not against this field.
     */
    private boolean hasAlbumList;
    /**
     * Album-tab and Starred-tab presence as of the last full strip rebuild; updateTabs compares
     * fresh counts against these to choose the argument to notifyTabsChanged.
     */
    private boolean lastHasAlbumList;
    private boolean hasStarred;
    /**
     * Tab count when the strip was last reset to its first item; a different count triggers
     * another reset.
     */
    private int lastTabCount;

    PagerSlidingTabStripHelper tabHelper;

    protected boolean resetToolbarFocus() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_music_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so the onEventMainThread
        // handlers only run while this activity is alive.
        EventBusUtils.registerIfAbsent(this);
        setTitle("");
        setTitleVisible(false);

        // The presenter must exist before onResume, because initRequest calls getMusicPresenter;
        // the helper gets this activity as host so it can reach the strip and pager.
        initMusicPresenter(this);
        setupViewPager();
        tabHelper = new PagerSlidingTabStripHelper(this);
        tabHelper.setTabHost(this);


        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Matches the selected tab's title against the three tab title strings; a title
                // that matches none leaves the label empty.
                CharSequence transactionName = tabHelper.getPageTitle(position);
                String transaction = "";
                if (transactionName.equals(getString(R.string.disk_recent))) {
                    transaction = "最近";
                } else if (transactionName.equals(getString(R.string.favorite))) {
                    transaction = "星标";
                } else if (transactionName.equals(getString(R.string.music_tab_album))) {
                    transaction = "听单";
                }

                TextUtils.isEmpty(transaction);
            }
        });
    }

    /**
     * When playback stops, the float-window utility is asked to prompt for its permission, with
     * this activity as context.
     */
    public void onEventMainThread(MusicStopEvent event) {
        ListenFloatWindowUtils.getInstance().promptPermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, so the tabs reflect changes made in screens
        // opened from here, such as the list opened after creating an album.
        initRequest();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, and the playback info is saved here as
        // well as in onSaveInstanceState.
        releaseMusicPresenter(this);
        refreshContentView();
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    public void onEventMainThread(FlagEvent event) {
        // Only a true flag triggers a refetch; a false flag is ignored.
        if (event.getFlag()) {
            initRequest();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        refreshContentView();
    }

    // stores the source and album of the current playback
    private void refreshContentView() {
        MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (info != null) {
            MusicPreferences musicPreferences = new MusicPreferences(this);
            musicPreferences.saveMusicInfo(info.getSourceName(), info.getAlbumName());
        }
    }

    /**
     * Without a network only a toast is shown and the tabs keep their current state; otherwise the
     * result arrives through the onGetMusicCount callbacks.
     */
    public void initRequest() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        getMusicPresenter().getMusicCount();
    }

    private void setupViewPager() {
        // Keeps up to three pages alive on each side of the current one, so none of the three tabs
        // updateTabs can add is destroyed while swiping.
        vpMain.setOffscreenPageLimit(3);
    }

    public void setCurrentItem(int index) {
        vpMain.setCurrentItem(index);
    }

    private RecentListMusicFragment createRecentFragment() {
        return RecentListMusicFragment.newInstance();
    }

    private StarListMusicFragment createStarFragment() {
        return StarListMusicFragment.newInstance();
    }

    private AlbumListMusicFragment createAlbumFragment() {
        return AlbumListMusicFragment.newInstance();
    }


    @Override
    public Context getPresenterContext() {
        return this;
    }

    public void onEventMainThread(MusicPlayEvent event) {
        // Null events and events that are not playing are ignored; only playing events refresh the
        // counts.
        if (event != null && event.isPlaying()) {
            initRequest();
        }
    }

    @OnClick(R.id.action_button)
    void addAlbum() {
        // The network is checked before the dialog opens, and createAlbum checks it again when the
        // name is confirmed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        showAddAlbumDialog(null);

    }

    void showAddAlbumDialog(String albumName) {
        // albumName pre-fills the input: null on the first open, and the rejected or duplicate
        // name on a re-open so it can be edited. A touch outside the dialog does not dismiss it.
        new EditDialogBuilder(this)
                .setTitleRes(R.string.add_music_album)
                .setContent(albumName)
                .setHintRes(R.string.input_music_album_name)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, (dialog, which) -> this.onAddAlbumConfirmed(dialog, which))
                .setCancelOnTouchOutside(false)
                .build().show();
    }

    private void onAddAlbumConfirmed(DialogInterface dialog, String inputName) {
        handleNewAlbumName(inputName);
    }

    private void handleNewAlbumName(String inputName) {
        // a rejected name reopens the dialog, unless it is blank
        if (MusicUtils.validateAlbumName(this, inputName)) {
            if (TextUtils.isEmpty(inputName) || TextUtils.isEmpty(inputName.trim())) {
                return;
            }
            showAddAlbumDialog(inputName);
        } else {
            // Reached when validateAlbumName returns false. A name matching a loaded album shows a
            // toast and reopens the dialog with that name; any other name is sent to createAlbum.
            if (albumNameExists(inputName)) {
                ToastUtils.showResource(this, R.string.music_album_already_exist, 3);
                showAddAlbumDialog(inputName);
            } else {
                createAlbum(inputName);
            }
        }
    }

    /**
     * Looks for the album tab at the last pager position, because updateTabs always orders tabs as
     * Recent, Starred, Album. For example, 3 tabs give index 2, and 2 tabs give index 1, which is
     * either Starred or Album; the instanceof check rejects Starred. With one tab, or with no
     * albums loaded, the result is false.
     */
    private boolean albumNameExists(String inputName) {
        PagerAdapter adapter = this.getViewPager().getAdapter();
        int count = adapter.getCount();
        int index;
        if (count > 1 && adapter instanceof FragmentStatePagerAdapter) {
            index = count == 2 ? 1 : 2;
            Fragment fragment = ((FragmentStatePagerAdapter) adapter).getItem(index);
            if (fragment instanceof AlbumListMusicFragment) {
                List<MusicAlbum> albumList = ((AlbumListMusicFragment) fragment).getAlbumList();
                if (albumList != null) {
                    for (MusicAlbum album : albumList) {
                        // Both sides are lowercased, so "Jazz" and "jazz" count as the same name.
                        if (album.getName().toLowerCase().equals(inputName.toLowerCase())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    void createAlbum(String inputName) {
        // The presenter reports back through onAddMusicAlbumStart, End, Finish and Fail.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        getMusicPresenter().addMusicAlbum(inputName);
    }

    @Override
    public FloatingActionButton getFloatingActionButton() {
        return mActionButton;
    }

    @Override
    public void onAddMusicAlbumStart() {
        // Start and End bracket the add request with the progress overlay.
        showProgressLoading();
    }

    @Override
    public void onAddMusicAlbumEnd() {
        hideProgressLoading();
    }

    @Override
    public void onAddMusicAlbumFinish(TopicStatusResponse response) {
        ToastUtils.showResource(this, R.string.music_add_album_success, 1);
        // Builds a local album whose name is the response detail and whose sort is "0", then opens
        // its list using the topic id from the response.
        MusicAlbum musicAlbum = new MusicAlbum();
        musicAlbum.setName(response.getDetail());
        musicAlbum.setSort("0");

        MusicMainListActivity.launch(MusicMainActivity.this, response.getTopicId(), musicAlbum);

    }

    @Override
    public void onAddMusicAlbumFail(final TopicStatusResponse response) {
        // Error 100021 shows the VIP upgrade dialog and returns without a toast. Error 10001
        // reopens the add dialog pre-filled with the response detail, then falls through to the
        // toast. Any other code only shows the error toast.
        if (response.getErrorCode() == 100021) {
            new VipDialogBuilder(this)
                    .setMessage(getString(R.string.up_to_115_directories_can_be_created2))
                    .setPositiveText(getString(R.string.Upgrade_vip_text))
                    .setSource("Android_woting")
                    .show();
            return;
        } else if (response.getErrorCode() == 10001) {
            showAddAlbumDialog(response.getDetail());
        }
        ToastUtils.show(this, response.getError(), 2);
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
        // Start and End bracket the count request with the progress overlay.
        showProgressLoading();
    }

    @Override
    public void onGetMusicCountEnd() {
        hideProgressLoading();
    }

    @Override
    public void onGetMusicCountFinish(MusicCountCache result) {
        // Success and failure both go through updateTabs; a null result takes its Recent-only
        // branch.
        updateTabs(result);
    }

    private void updateTabs(MusicCountCache result) {
        // All three tags are removed and Recent is added first, so the order is always Recent,
        // then Starred, then Album, which albumNameExists relies on.
        if (tabHelper.hasTab("music_recent")) {
            tabHelper.removeTab("music_recent");
        }
        if (tabHelper.hasTab("music_star")) {
            tabHelper.removeTab("music_star");
        }
        if (tabHelper.hasTab("music_album_list")) {
            tabHelper.removeTab("music_album_list");
        }

        tabHelper.addTab(createRecentFragment(), getString(R.string.disk_recent), "music_recent");

        // On a failed or empty result only Recent is shown; the strip is rebuilt if Starred or
        // Album was showing, and the remembered layout flags are cleared.
        if (result == null) {
            tabHelper.notifyTabsChanged(lastHasAlbumList || hasStarred);
            lastHasAlbumList = false;
            hasStarred = false;
            return;
        }

        // Starred music and starred topics are summed; for example, 0 + 2 = 2 adds the Starred
        // tab.
        int starrdCount = result.getFondMusicCount() + result.getFondTopicCount();
        if (starrdCount > 0) {
            tabHelper.addTab(createStarFragment(), getString(R.string.favorite), "music_star");

        }

        int albumnListCount = result.getCommonTopicCount();
        hasAlbumList = result.getCommonTopicCount() > 0;
        if (hasAlbumList) {
            tabHelper.addTab(createAlbumFragment(), getString(R.string.music_tab_album), "music_album_list");
        }
        // notifyTabsChanged(true) is passed only when Starred or Album presence differs from the
        // last rebuild. For example, if both were false and the result has starred 2 and album 0,
        // hasStarred becomes true and the strip is rebuilt. The same counts on the next call pass
        // false.
        if (lastHasAlbumList == (albumnListCount > 0) && hasStarred == (starrdCount > 0)) {
            tabHelper.notifyTabsChanged(false);
        } else {
            lastHasAlbumList = albumnListCount > 0;
            hasStarred = starrdCount > 0;
            tabHelper.notifyTabsChanged(true);
        }

        // The toolbar title is hidden whenever the tab strip has more than one tab to show. With
        // only Recent it is shown, and the options menu is invalidated.
        if (tabHelper.getTabCount() > 1) {
            toolbarTitle.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            supportInvalidateOptionsMenu();
        }

        // After a change in tab count, such as from 0 to 2, the strip returns to the first tab and
        // 2 is remembered. A refresh with the same count keeps the current tab.
        if (lastTabCount != tabHelper.getTabCount() && tabHelper.getTabCount() > 0) {
            mTabStrip.setCurrentItem(0);
            lastTabCount = tabHelper.getTabCount();
        }
    }

    @Override
    public void onGetMusicCountFail(MusicCountCache result) {
        // A failed request also rebuilds the tabs, falling back to Recent only when the result is
        // null.
        updateTabs(result);
    }

    /**
     * Starts the screen from any Context with an Intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, MusicMainActivity.class);
        context.startActivity(i);
    }
}
