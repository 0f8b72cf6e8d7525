/*
 * Hosts the cloud-disk file screen: a two-page ViewPager with a tab strip, a floating action menu,
 * a top bar and a music shortcut icon. onActivityCreated builds the pager and menu and registers
 * with EventBus; onDestroy unregisters it. The playback listener is added in onResume and removed
 * in onPause and onDestroy, so the music icon only follows the player while the fragment is
 * resumed. Back handling, navigation-bar taps, activity results and visibility changes are passed
 * to the pager's main file fragment. Selecting page 1 hides the floating menu and refreshes the
 * second file fragment; other pages show the menu again.
 */
package com.main.disk.file.uidisk.fragment;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.utils.AppUtils;
import com.main.common.utils.InputMethodUtils2;
import com.main.common.view.MainBossNavigationBar;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.lazyviewpager.LazyViewPager;
import com.main.disk.file.uidisk.adapter.FileMainPagerAdapter;
import com.main.disk.music.activity.MusicMainActivity;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.widget.MusicEqualizerIcon;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.life.calendar.fragment.LazyFragment;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.melverel.view.ptr.WeakFragmentTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.event.FolderChangeEvent;

import java.util.concurrent.TimeUnit;

/**
 * Cloud disk file main fragment
 */
public class YYWFileMainFragment extends LazyFragment implements MainBossNavigationBar.NavigationListener, LazyViewPager.PageChangeListener {
    @BindView(R.id.tabs)
    PagerSlidingTabStripWithRedDot tabs;
    @BindView(R.id.iv_menu_search)
    ImageView ivMenuSearch;
    @BindView(R.id.iv_menu_more)
    ImageView ivMenuMore;
    @BindView(R.id.view_pager_file_main)
    ViewPager mViewPager;
    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu mMenuLayout;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_menu_music)
    ImageView ivMenuMusic;
    @BindView(R.id.acr_btn_offline)
    FloatingActionButton acrBtnOffline;
    @BindView(R.id.acr_btn_upload)
    FloatingActionButton acrBtnUpload;
    /**
     * Created in initViewPager, so it is null until onActivityCreated; several callbacks check for
     * null because they can arrive before that.
     */
    private FileMainPagerAdapter fileAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_yyw_file_main;
    }

    @Override
    public void onPageChanged(int position) {
    }

    /**
     * whether is in music play mode
     */
    private boolean musicPlaying;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager(savedInstanceState);
        initMenu();
        EventBus.getDefault().register(this);
    }

    public FloatingActionButtonMenu getMenuLayout() {
        return mMenuLayout;
    }

    /**
     * Taps outside close the menu, and it is drawn with a software layer. Each background toggle
     * is forwarded to MainBossActivity only while the top bar is visible, and then schedules
     * another posted refresh.
     */
    private void initMenu() {
        mMenuLayout.setClosedOnTouchOutside(true);
        mMenuLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        postMenuRefresh();
        mMenuLayout.setOnBackgroundToggleListener(menuOpen -> {
            if (getActivity() instanceof MainBossActivity) {
                if (llTop.getVisibility() == View.VISIBLE) {
                    ((MainBossActivity) getActivity()).onFABMenuOpened(menuOpen);
                }
                postMenuRefresh();
            }
        });
    }

    public ImageView getMenuMore() {
        return ivMenuMore;
    }

    public ImageView getMenuSearch() {
        return ivMenuSearch;
    }

    public FloatingActionButton getOfflineButton() {
        return acrBtnOffline;
    }

    public FloatingActionButton getUploadButton() {
        return acrBtnUpload;
    }

    /**
     * Despite the parameter name, true shows the top bar and false removes it from layout with
     * GONE.
     */
    public void setTopBarVisible(boolean menuOpen) {
        llTop.setVisibility(menuOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Notifies the file page when this fragment is no longer visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && fileAdapter != null) {
            fileAdapter.getMainFileFragment().onInvisible();
        }
    }

    /**
     * Post a task that runs once the menu has been laid out.
     */
    private void postMenuRefresh() {
        // Posting delays the task until the menu view's message queue runs it, which is after the
        // current layout pass.
        mMenuLayout.post(new MenuPostTask(this));
    }

    /**
     * Static nested task built from the fragment instance; when run it calls refreshIfAttached on
     * the fragment it receives.
     */
    private static class MenuPostTask extends WeakFragmentTask<YYWFileMainFragment> {

        MenuPostTask(YYWFileMainFragment fragment) {
            super(fragment);
        }

        @Override
        public void onRun(YYWFileMainFragment fragment) {
            fragment.refreshIfAttached();
        }
    }

    /**
     * Returns early when the fragment has no activity.
     */
    private void refreshIfAttached() {
        if (getActivity() == null) {
            return;
        }
    }


    /**
     * Wired by the generated binding through a debouncing click listener. The launch is skipped
     * whenever AppUtils.isWithinThrottleWindow(1000L) returns true.
     */
    @OnClick(R.id.iv_menu_music)
    public void menuMusic() {
        if (!AppUtils.isWithinThrottleWindow(1000L)) {
            if (musicPlaying)
                MusicPlayDetailActivity.launch(getActivity(), true);
            else
                MusicMainActivity.launch(getActivity());
        }

    }

    /**
     * Each override redraws the music icon. Register always redraws; a status change redraws only
     * for statuses 1, 2, 3 and 6; a track change redraws only when the music IDs differ or either
     * info is null.
     */
    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {

        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo musicPlaybackInfo) {
            updateMusicIcon();
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo musicPlaybackInfo) {
            switch (status) {
                case 1:
                case 2:
                case 3:
                case 6:
                    updateMusicIcon();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo lastMusicPlaybackInfo, MusicPlaybackInfo currentMusicPlaybackInfo) {
            if (lastMusicPlaybackInfo == null || currentMusicPlaybackInfo == null ||
                    !currentMusicPlaybackInfo.getMusicId().equals(lastMusicPlaybackInfo.getMusicId())) {
                updateMusicIcon();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the player never calls back into a paused
        // fragment.
        MusicPlayerManager.getInstance().addPlaybackCallback(playbackListener);
        refreshOrHideInput();
    }

    /**
     * refresh icon of music
     */
    public void updateMusicIcon() {
        try {
            MusicPlaybackInfo cur = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
            if (cur != null && !TextUtils.isEmpty(cur.getMusicId())) {
                int musicColor = Color.parseColor("#888888");
                MusicEqualizerIcon icon = MusicEqualizerIcon.create(getActivity(), musicColor);
                AnimationDrawable drawable = icon.getDrawable();
                ivMenuMusic.setImageDrawable(drawable);
                // status 3 means playing
                if (cur.getPlaybackStatus() == 3) {
                    icon.startAnimation(ivMenuMusic);
                    musicPlaying = true;
                } else {
                    ivMenuMusic.setImageResource(R.mipmap.nav_bar_listen);
                    musicPlaying = false;
                }
            } else {
                ivMenuMusic.setImageResource(R.mipmap.nav_bar_listen);
                musicPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After recreation the adapter's pages come from the saved Bundle, and on a fresh start they
     * are newly built. An offscreen limit of 2 keeps pages on both sides of the current one alive.
     */
    private void initViewPager(Bundle savedInstanceState) {
        fileAdapter = new FileMainPagerAdapter(getActivity(), getChildFragmentManager());
        if (savedInstanceState != null) {
            fileAdapter.restoreState(savedInstanceState);
        } else {
            fileAdapter.initFragments();
        }
        mViewPager.setAdapter(fileAdapter);
        mViewPager.setOffscreenPageLimit(2);
        tabs.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 has no floating menu and reloads its list each time it is selected.
                // Leaving it hides the soft keyboard from the focused view before the menu is
                // shown again.
                if (position == 1) {
                    mMenuLayout.setVisibility(View.GONE);
                    refreshFileList();
                } else {
                    InputMethodUtils2.hideSoftInput(getActivity().getCurrentFocus());
                    mMenuLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public boolean isSelectionMode() {
        return fileAdapter.getMainFileFragment().isSelectionMode();
    }

    public boolean isSearchMode() {
        return fileAdapter.getMainFileFragment().isSearchMode();
    }

    public void clearSelection() {
        fileAdapter.getMainFileFragment().clearSelection();
    }

    private void refreshFileList() {
        fileAdapter.getSecondFileFragment().refresh();
    }

    /**
     * On page 1, and only while the activity reports the file fragment as current, the list is
     * refreshed. Otherwise the activity's hideInput runs 200 ms later through an Rx timer, and
     * errors are printed.
     */
    public void refreshOrHideInput() {
        if (mViewPager != null && mViewPager.getCurrentItem() == 1 && ((MainBossActivity) getActivity()).isYYWFileFragment()) {
            refreshFileList();
        } else {
            if (getActivity() instanceof MainBossActivity) {
                rx.Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .subscribe(aLong -> ((MainBossActivity) getActivity()).hideInput(), Throwable::printStackTrace);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in initViewPager so the pager's fragments survive recreation.
        fileAdapter.saveState(outState);
    }


    @Override
    public void onNavigationItemSelected(MainBossNavigationBar.NavigationItem newItem, int index) {
        if (fileAdapter != null) {
            fileAdapter.getMainFileFragment().onNavigationSelected();
        }
    }

    /**
     * Tapping the tab again while on page 1 returns to page 0. On page 0 the reselect is passed to
     * the main file fragment instead.
     */
    @Override
    public void onNavigationItemReselected(MainBossNavigationBar.NavigationItem oldItem, int index) {
        if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
            mViewPager.setCurrentItem(0);
        } else if (fileAdapter != null) {
            fileAdapter.getMainFileFragment().onNavigationReselected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fileAdapter != null) {
            fileAdapter.getMainFileFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MusicPlayerManager.getInstance().removePlaybackCallback(playbackListener);
    }

    /**
     * EventBus delivers this on the main thread by its method name. It jumps back to page 0 only
     * for type 0 events whose folder ID is the string "0".
     */
    public void onEventMainThread(FolderChangeEvent event) {
        if (event.getType() == 0 && "0".equals(event.getFolderId()) && mViewPager != null && fileAdapter != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Whether can handle the back key down events.
     *
     * @return the state of can handle the back key down events.
     */
    @Override
    public boolean handleBack() {
        if (isSelectionMode())
            return false;
        else if (isSearchMode()) {
            clearSelection();
            return false;
        }
        return true;
    }

}
