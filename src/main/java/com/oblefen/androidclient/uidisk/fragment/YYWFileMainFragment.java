/*
 * Hosts a pager of file pages with a tab strip, a floating action menu and a top bar that holds
 * search, more and music buttons. onActivityCreated builds the pager adapter, restoring or
 * creating its child fragments, then sets up the menu and registers for MainTabEvent on the
 * EventBus. Selecting page 1 hides the floating menu and tells the second page; other pages show
 * the menu and hide the keyboard. Navigation bar selections, back presses and activity results go
 * to the file list fragment held by the adapter. While the fragment is resumed, a playback
 * callback keeps the music icon and the isMusicPlaying flag current.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.event.MainTabEvent;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.uidisk.adapter.FilePagerAdapter;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.view.MainBossNavigationBar;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.view.lazyviewpager.LazyPagerAdapter;
import com.melverel.calendar.Fragment.BaseLayoutFragment;
import com.melverel.music.activity.MusicPlayerActivity;
import com.melverel.musicv2.activity.MusicPlayDetailActivity;
import com.melverel.musicv2.util.MusicIconAnimator;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.melverel.musicv2.player.MusicPlayerManager;
import com.melverel.view.ptr.WeakRunnable;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;

/**
 * 文件夹的总体布局
 */
public class YYWFileMainFragment extends BaseLayoutFragment implements MainBossNavigationBar.OnItemSelectListener, LazyPagerAdapter.LazyPage {

  @BindView(R.id.tabs) PagerSlidingTabStripWithRedDot tabs;

  @BindView(R.id.iv_menu_search) ImageView ivMenuSearch;

  @BindView(R.id.iv_menu_more) ImageView ivMenuMore;

  @BindView(R.id.view_pager_file_main) ViewPager mViewPager;

  @BindView(R.id.floating_menu_button) FloatingActionButtonMenu mMenuLayout;

  @BindView(R.id.ll_top) LinearLayout llTop;

  @BindView(R.id.iv_menu_music) ImageView ivMenuMusic;

  @BindView(R.id.acr_btn_offline) FloatingActionButton acrBtnOffline;

  @BindView(R.id.acr_btn_upload) FloatingActionButton acrBtnUpload;

  /**
   * Set in initViewPager; it is null before onActivityCreated, which is why several callbacks
   * check it.
   */
  private FilePagerAdapter pagerAdapter;

  /**
   * Written only by refreshMusicIcon: true when the current playback has an album and mode 3;
   * menuMusic reads it to pick which music screen to open.
   */
  private boolean isMusicPlaying;

  @Override
  public int getLayoutId() {
    return R.layout.layout_of_yyw_file_main;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    initViewPager(savedInstanceState);

    initMenuLayout();

    // Paired with unregister in onDestroy; onEventMainThread then receives MainTabEvent posts on
    // the main thread.
    EventBus.getDefault().register(this);

  }

  public FloatingActionButtonMenu getMenuLayout() {
    return this.mMenuLayout;
  }

  private void initMenuLayout() {

    mMenuLayout.setClosedOnTouchOutside(true);

    mMenuLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    // Posted, so the margin is computed after layout, when the navigation view has a measured
    // height.
    postMenuAdjust();

    // The activity is told about the menu only while the top bar is visible, but the margin is
    // re-adjusted on every toggle when the host is MainBossActivity.
    mMenuLayout.setOnBackgroundToggleListener(opened -> {
      if (getActivity() instanceof MainBossActivity) {
        if (llTop.getVisibility() == View.VISIBLE) {
          ((MainBossActivity) getActivity()).onFABMenuOpened(opened);
        }
        postMenuAdjust();
      }
    });

  }

  public ImageView getMenuMoreView() {
    return this.ivMenuMore;
  }

  public ImageView getMenuSearchView() {
    return this.ivMenuSearch;
  }

  public FloatingActionButton getOfflineButton() {
    return acrBtnOffline;
  }

  public FloatingActionButton getUploadButton() {
    return acrBtnUpload;
  }

  public void setTopVisibility(boolean isShow) {
    llTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {

    super.setUserVisibleHint(isVisibleToUser);

    // Only losing visibility is forwarded; becoming visible does nothing here.
    if (!isVisibleToUser && pagerAdapter != null) {
      pagerAdapter.getFileListFragment().onInvisible();
    }
  }

  private void postMenuAdjust() {
    // Queues adjustMenuMargin to run through the menu view's message queue rather than
    // immediately.
    mMenuLayout.post(new MenuLayoutUpdater(this));
  }

  /**
   * Gets the fragment back from WeakRunnable in execute and calls adjustMenuMargin on it.
   */
  private class MenuLayoutUpdater extends WeakRunnable<YYWFileMainFragment> {
    MenuLayoutUpdater(YYWFileMainFragment reference) {
      super(reference);
    }

    @Override
    public void execute(YYWFileMainFragment fragment) {
      fragment.adjustMenuMargin();
    }
  }

  // Lifts the floating menu above the navigation bar while the top bar is shown
  private void adjustMenuMargin() {
    // A posted runnable can run after the fragment has left its activity.
    if (getActivity() == null) {
      return;
    }

    View view = getActivity().findViewById(R.id.navigation);
    // Unlike the toggle listener, this casts without an instanceof check, so the host must be
    // MainBossActivity.
    int height = ((MainBossActivity) getActivity()).getHeight();
    int navHeight = view.getMeasuredHeight();
    // Example: height 180 and navHeight 120 give a bottom margin of 60 while the top bar shows,
    // and 0 when it is hidden; if height is not above navHeight the layout params are left as they
    // were.
    if (height > navHeight) {
      int margin = height - navHeight;
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuLayout.getLayoutParams();
      if (llTop.getVisibility() == View.VISIBLE) {
        layoutParams.setMargins(0, 0, 0, margin);
      } else {
        layoutParams.setMargins(0, 0, 0, 0);
      }
      mMenuLayout.setLayoutParams(layoutParams);
    }
  }

  @OnClick(R.id.iv_menu_music)
  public void menuMusic() {
    // Does nothing when ClickUtils reports a repeat click within the 1000 ms window.
    if (!ClickUtils.isFastDoubleClick(1000L)) {
      // isMusicPlaying holds the result of the last refreshMusicIcon call, not a fresh query.
      if (isMusicPlaying) {
        MusicPlayDetailActivity.launch(getActivity(), true);
      } else {
        MusicPlayerActivity.launch(getActivity());
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // The callback is registered only while resumed; onDestroy removes it too.
    MusicPlayerManager.getInstance().removeCallback(playbackCallback);
  }

  @Override
  public void onResume() {
    super.onResume();

    MusicPlayerManager.getInstance().addCallback(playbackCallback);

    // Either notifies the second page or hides the input, depending on the current page.
    updateInputState();
  }

  private MusicPlayerManager.PlaybackCallback playbackCallback = new MusicPlayerManager.PlaybackCallbackAdapter() {

    @Override
    public void onPlayCallbackRegister(MusicPlaybackInfo info) {
      refreshMusicIcon();
    }

    @Override
    public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
      // Only these four status codes refresh the icon; any other status leaves it as it is.
      switch (status) {
        case 1:
        case 2:
        case 3:
        case 6:
          refreshMusicIcon();
          break;
      }
    }

    @Override
    public void onCurrentPlaybackChanged(MusicPlaybackInfo oldInfo, MusicPlaybackInfo newInfo) {
      // Skips the refresh when both infos have the same album (TextUtils.equals also treats two
      // null albums as equal); a null info on either side always refreshes.
      if (oldInfo != null && (newInfo != null) && TextUtils.equals(newInfo.getAlbum(), oldInfo.getAlbum())) {
        return;
      }

      refreshMusicIcon();
    }
  };


  public void refreshMusicIcon() {

    try {

      MusicPlaybackInfo info = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();

      // No playback, or an empty album, shows the static icon and clears the flag.
      if (info == null || TextUtils.isEmpty(info.getAlbum())) {
        ivMenuMusic.setImageResource(R.mipmap.nav_bar_listen);
        isMusicPlaying = false;
        return;
      }

      int color = Color.parseColor("#888888");

      MusicIconAnimator animator = MusicIconAnimator.create(getActivity(), color);

      AnimationDrawable drawable = animator.getAnimationDrawable();

      // The animated drawable is set before the mode check, so in the other branch it is replaced
      // at once by the static icon.
      ivMenuMusic.setImageDrawable(drawable);

      // Only mode 3 starts the animation and counts as playing.
      if (info.getMode() == 3) {

        animator.startAnimation(ivMenuMusic);
        isMusicPlaying = true;

      } else {

        ivMenuMusic.setImageResource(R.mipmap.nav_bar_listen);
        isMusicPlaying = false;
      }

    } catch (Exception e) {
      // Any failure is only printed, leaving the icon and flag as they were at that point.
      e.printStackTrace();
    }
  }

  private void initViewPager(Bundle savedInstanceState) {

    pagerAdapter = new FilePagerAdapter(getActivity(), getChildFragmentManager());

    // After recreation, the child fragments come from the bundle written by saveFragments in
    // onSaveInstanceState instead of being created anew.
    if (savedInstanceState != null) {
      pagerAdapter.restoreFragments(savedInstanceState);
    } else {
      pagerAdapter.createFragments();
    }

    mViewPager.setAdapter(pagerAdapter);

    // Keeps up to two pages on each side of the current one alive, so swiping does not destroy
    // neighbouring pages.
    mViewPager.setOffscreenPageLimit(2);

    tabs.setViewPager(mViewPager);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {

        // Page 1 has no floating menu; the second page fragment is told it was selected.
        if (position == 1) {

          mMenuLayout.setVisibility(View.GONE);
          notifyPageSelected();

        } else {

          // Leaving page 1 hides the soft keyboard for the focused view and shows the menu again.
          KeyboardUtils2.hideSoftInput(getActivity().getCurrentFocus());
          mMenuLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

  }

  public boolean isSelectionMode() {
    return pagerAdapter.getFileListFragment().isSelectionMode();
  }

  public boolean isSearchShowing() {
    return pagerAdapter.getFileListFragment().isSearchShowing();
  }

  public void closeSearch() {
    pagerAdapter.getFileListFragment().closeSearch();
  }

  private void notifyPageSelected() {
    pagerAdapter.getSecondPageFragment().onPageSelected();
  }

  public void updateInputState() {
    // Page 1 counts only when the activity reports this fragment as current; in every other case
    // input is hidden after a 200 ms timer, provided the host is MainBossActivity.
    if (mViewPager != null && mViewPager.getCurrentItem() == 1 && ((MainBossActivity) getActivity()).isYYWFileFragment()) {
      notifyPageSelected();
    } else {
      if (getActivity() instanceof MainBossActivity) {
        Observable.timer(200L, TimeUnit.MILLISECONDS).subscribe(aLong -> ((MainBossActivity) getActivity()).hideInput(), Throwable::printStackTrace);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    super.onSaveInstanceState(outState);

    // Stores the child fragments so restoreFragments can rebuild them in initViewPager.
    pagerAdapter.saveFragments(outState);
  }

  @Override
  public void onItemUnselected(int position) {

  }

  @Override
  public void onItemSelected(MainBossNavigationBar.NavigationItem item, int position) {
    if (pagerAdapter != null) {
      pagerAdapter.getFileListFragment().onNavigationSelected();
    }
  }

  @Override
  public void onItemReselected(MainBossNavigationBar.NavigationItem item, int position) {
    // Reselecting the tab on page 1 returns to page 0; on any other page the list fragment handles
    // the reselect.
    if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
      mViewPager.setCurrentItem(0);
    } else if (pagerAdapter != null) {
      pagerAdapter.getFileListFragment().onNavigationReselected();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    if (pagerAdapter != null) {
      // Results are forwarded so the file list fragment sees results of activities it started.
      pagerAdapter.getFileListFragment().onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();

    EventBus.getDefault().unregister(this);

    MusicPlayerManager.getInstance().removeCallback(playbackCallback);
  }

  public void onEventMainThread(MainTabEvent event) {
    // Only a type 0 event with id "0" switches to page 0, and only once the pager is set up.
    if (event.getType() == 0) {
      if ("0".equals(event.getId())) {
        if (mViewPager != null && pagerAdapter != null) {
          mViewPager.setCurrentItem(0);
        }
      }
    }
  }

  // Returns true when the current page did not consume the back press
  @Override
  public boolean onBackPressed() {
    // Cases: in selection mode returns false; with search showing, closes it and returns false;
    // otherwise returns true.
    if (!isSelectionMode()) {
      if (isSearchShowing()) {
        closeSearch();
      } else {
        return true;
      }
    }
    return false;
  }
}
