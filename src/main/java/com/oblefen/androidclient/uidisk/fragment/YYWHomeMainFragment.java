package com.oblefen.androidclient.uidisk.fragment;

import android.Manifest;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.ListPopupWindow;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.InjectView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.ToolbarClickHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.uidisk.view.FileMoreDialog.MenuItem2;
import com.oblefen.androidclient.circle.fragment.CircleListFragment;
import com.oblefen.androidclient.discovery.activity.RadarDiscoverActivity;
import com.oblefen.androidclient.message.event.RefreshNoticeEvent;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ViewPagerUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.oblefen.androidclient.yywHome.adapter.HomePagerAdapter;
import com.oblefen.androidclient.yywHome.event.HomeNoticeCountEvent;
import com.oblefen.androidclient.yywHome.event.StarsNoticeCountEvent;
import com.oblefen.androidclient.yywHome.event.StarsUnreadCountEvent;
import com.oblefen.androidclient.yywHome.fragment.AbsHomeListFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeChildFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeFeedFragment;
import com.oblefen.androidclient.yywHome.fragment.HomeMyAllStarsFragment;
import com.oblefen.androidclient.yywHome.model.HomeNoticeModel;
import com.oblefen.androidclient.yywHome.request.HomeReplyRequest;
import com.melverel.diary.util.PopupMenuUtils;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.helper.RefreshHelper;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with three swipeable tabs (feed, stars, circles). It registers on the default
 * EventBus so the tab badges and the activity's total notice count can follow notice events. It
 * unregisters in onDestroy.
 */
public class YYWHomeMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mTabs;
    @InjectView(R.id.post_item)
    ImageView mMenuMore;
    @InjectView(R.id.fl_title_bar)
    View fl_title_bar;

    public HomePagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    List<MenuItem2> menuItems;
    PopupWindow popupWindow;
    ListPopupWindow listPopup;

    private int firstTabCount;
    private int secondTabCount;
    HomeReplyRequest model;

    @Override
    public int getLayoutResource() {
        return R.layout.yyw_home_main_fragment_of_layout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        model = new HomeReplyRequest(getActivity());

        fragments = createFragments();
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page is kept alive. This means
        // getTabBadge and ViewPagerUtils.getCurrentFragment can reach any tab without it being
        // recreated.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        // A click on the tab that is already selected refreshes that tab instead of switching to
        // it.
        mTabs.setOnItemReClick(this::onPageReclick);
        mTabs.setNonSeletecItemClickListner(this::onPageReclick);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                onTabPicked(position);
            }
        });
        // Notice counts are requested once at startup. A RefreshNoticeEvent requests them again.
        loadNoticeCounts();

    }

    final void onPageReclick(AdapterView parent, View v, int position, long id) {
        checkAndRefresh();
    }

    /**
     * The order of this list fixes the tab indices. Index 0 takes the home notice badge, and index
     * 1 takes the stars badges. Reordering it moves the badges onto the wrong tabs.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFeedFragment());
        fragments.add(new HomeMyAllStarsFragment());
        fragments.add(new CircleListFragment());
        return fragments;

    }

    private void onTabPicked(int position) {

    }

    public void checkAndRefresh() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            onRefresh();
        }
    }

    @OnClick(R.id.post_item)
    public void onClickMenuMore() {
        showMenu();
    }

    @OnClick(R.id.fl_title_bar)
    public void onClickToolbar() {
        // Both fields can be null before onActivityCreated or after the view injector resets them,
        // so the click is ignored in that state.
        if (fragments == null || mViewPager == null) return;
        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof ToolbarClickHandler) {
            ToolbarClickHandler topicListFragment = (ToolbarClickHandler) fragment;
            topicListFragment.onToolbarClick();
        }
    }

    @OnClick(R.id.search_item)
    void onClickSearch() {
        HomeSearchActivity.launch(getActivity());
    }

    private void showMenu() {
        try {

            // The menu is built once and reused afterwards. The check is on listPopup, which is
            // never assigned here, so the menu is in fact rebuilt on every open.
            if (listPopup == null) {
                menuItems = new ArrayList<>();
                menuItems.add(new MenuItem2(R.id.post_item, R.mipmap.menu_write, DiskApplication.getInstance().getString(R.string.action_post_new), 0));
                menuItems.add(new MenuItem2(R.id.action_radar, R.mipmap.menu_radar_new, DiskApplication.getInstance().getString(R.string.radar), 0));
                menuItems.add(new MenuItem2(R.id.action_qrcode, R.mipmap.menu_scan_new, DiskApplication.getInstance().getString(R.string.add_friend_from_qrcode), 0));
                popupWindow = PopupMenuUtils.createPopupMenu(getActivity(), menuItems, this::onMenuItemClick, this::onMenuTouch);
            }
            popupWindow.showAsDropDown(mMenuMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMenuItemClick(AdapterView parent, View v, int position, long id) {
        handleMenuItem(position);
    }

    // Dismisses the menu when the user touches outside of it.
    private boolean onMenuTouch(View v, MotionEvent event) {
        // Consuming ACTION_OUTSIDE here is what makes an outside tap close the menu.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }

        return false;
    }

    private void handleMenuItem(int position) {
        // The switch goes by the item's id rather than by position, so changing the order of
        // menuItems does not change which action runs.
        switch (menuItems.get(position).getId()) {
            case R.id.post_item:
                HomePostActivity.launch(getActivity());
                break;
            case R.id.action_qrcode:
                openScanner();
                break;
            case R.id.action_radar:
                ActivityUtils.startActivity(getActivity(), RadarDiscoverActivity.class);
                break;
            default:
                break;
        }
        popupWindow.dismiss();
    }

    private void openScanner() {
        // The camera permission prompt is only available through MainBossActivity. In any other
        // host activity, the scanner option does nothing.
        if (getActivity() instanceof MainBossActivity) {
            ((MainBossActivity) getActivity()).checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message,
                    new PermissionRequest.PermissionListener() {
                        @Override
                        public boolean onPermissionGranted(PermissionRequest request, String permission, int unGrantPermissionCount, int deniedPermissionCount, boolean showRational) {
                            ActivityUtils.startActivity(getActivity(), CaptureActivity.class);
                            return false;
                        }

                        @Override
                        public boolean onPermissionDenied(PermissionRequest request, String permission, int notGrantPermissionCount, int deniedPermissionCount) {
                            return false;
                        }
                    });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every page change, in addition to the anonymous listener added in
        // onActivityCreated. Each tab type has its own load call.
        if (!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.showNetworkError(getActivity());
        } else {
            if (ViewPagerUtils.getCurrentFragment(mViewPager) instanceof AbsHomeListFragment) {
                ((AbsHomeListFragment) ViewPagerUtils.getCurrentFragment(mViewPager)).onTabSelected();
            } else if (ViewPagerUtils.getCurrentFragment(mViewPager) instanceof HomeMyAllStarsFragment) {
                ((HomeMyAllStarsFragment) ViewPagerUtils.getCurrentFragment(mViewPager)).loadData(false);
            } else if (ViewPagerUtils.getCurrentFragment(mViewPager) instanceof CircleListFragment) {
                ((CircleListFragment) ViewPagerUtils.getCurrentFragment(mViewPager)).onTabSelected();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void resetToFirstTab() {
        // When the first tab is already showing, there is no page switch, and only the refresh
        // below runs.
        if (mViewPager.getCurrentItem() != 0) {
            Fragment fragment = ViewPagerUtils.getCurrentFragment(mViewPager);
            if (fragment instanceof HomeChildFragment) {
                HomeChildFragment newsListFragment = (HomeChildFragment) fragment;
                newsListFragment.reset();
            }
            mViewPager.setCurrentItem(0, true);
        }
        checkAndRefresh();
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.showNetworkError(getActivity());
        } else {
            if (ViewPagerUtils.getCurrentFragment(mViewPager) instanceof AbsHomeListFragment) {
                ((AbsHomeListFragment) ViewPagerUtils.getCurrentFragment(mViewPager)).refresh();
            } else if (ViewPagerUtils.getCurrentFragment(mViewPager) instanceof HomeMyAllStarsFragment) {
                ((HomeMyAllStarsFragment) ViewPagerUtils.getCurrentFragment(mViewPager)).loadData(true);
            } else {
                CircleListFragment circleListFragment = ((CircleListFragment) ViewPagerUtils.getCurrentFragment(mViewPager));
                circleListFragment.refresh();
                // The refresh spinner is shown by hand here, because the pull gesture that would
                // normally show it was not used.
                RefreshHelper.setRefreshing(true, circleListFragment.mPullToRefreshLayout);
            }
        }

    }

    public void setTabBadge(int count, int index) {
        PagerSlidingTabStripWithRedDot.TabBadge tabBadge = mTabs.getTabBadge(index);
        tabBadge.setCount(count);
        // The badge is hidden when the count is zero or negative.
        tabBadge.setBadgeVisible(count > 0);
    }

    private void loadNoticeCounts() {
        try {
            // The result only sets a global flag when newFlag equals 1. Failures are passed to
            // ignoreError, and any exception thrown synchronously is caught below, so a notice
            // request never fails the screen.
            model.requestNotice().a(YYWHomeMainFragment::markFlagged, YYWHomeMainFragment::ignoreError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markFlagged(HomeNoticeModel resp) {
        if (resp.isSuccess() && resp.newFlag == 1) {
            DiskApplication.getInstance().homeNoticeFlag = true;
        }
    }

    private static void ignoreError(Throwable t) {

    }


    public void onEventMainThread(RefreshNoticeEvent e) {
        loadNoticeCounts();
    }

    public void onEventMainThread(HomeNoticeCountEvent event) {
        int badge = event.getNotice().getUnreadCount();
        // Total of all tab badges, taking the new value for the first tab
        int count = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            PagerSlidingTabStripWithRedDot.TabBadge tabBadge = mTabs.getTabBadge(i);
            if (i == 0) {
                count += badge;
            } else {
                if (tabBadge.getCount() != -1) count += tabBadge.getCount();
            }
        }
        setTabBadge(badge, 0);
        ((MainBossActivity) getActivity()).updateHomeNoticeCount(count);
    }

    public void onEventMainThread(StarsNoticeCountEvent event) {
        // Total of all tab badges, taking the new value for the second tab
        int count = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            PagerSlidingTabStripWithRedDot.TabBadge tabBadge = mTabs.getTabBadge(i);
            if (i == 1) {
                count += event.getCount() + firstTabCount;
            } else {
                if (tabBadge.getCount() != -1) count += tabBadge.getCount();
            }
        }
        secondTabCount = event.getCount();
        setTabBadge(firstTabCount + secondTabCount, 1);
        ((MainBossActivity) getActivity()).updateHomeNoticeCount(count);
    }

    public void onEventMainThread(StarsUnreadCountEvent event) {
        int count = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            PagerSlidingTabStripWithRedDot.TabBadge tabBadge = mTabs.getTabBadge(i);
            if (i == 1) {
                count += event.getCount() + secondTabCount;
            } else {
                if (tabBadge.getCount() != -1) count += tabBadge.getCount();
            }
        }
        // This stores the stars unread count, despite the field's name. The other stars event
        // stores its value in secondTabCount.
        firstTabCount = event.getCount();
        setTabBadge(firstTabCount + secondTabCount, 1);
        ((MainBossActivity) getActivity()).updateHomeNoticeCount(count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check prevents an exception if the fragment is destroyed before
        // onActivityCreated has registered it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
