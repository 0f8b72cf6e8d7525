/*
 * Runs the home screen: a ViewPager of tabbed child fragments supplied by YYWHomeListPagerAdapter,
 * plus title-bar actions for notices, search, cloud resume and a popup "more" menu.
 * onActivityCreated sets things up in a fixed order: EventBus registration, the LegendApi loader,
 * the adapter (built fresh, or restored from the Bundle along with the badge counters), the pager
 * and tab strip, and then a header request whose result toggles SettingsSwitch. Page changes and
 * refreshes branch on the type of the current child fragment, which decides whether it is
 * refreshed, whether the floating button shows and which title-bar items are visible. EventBus
 * events either request the header again or update the first tab's red-dot count.
 */
package com.main.world.legend.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.Reloadable;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.RedCircleView;
import com.main.common.view.RedDotTabItem;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.activity.CloudResumeActivity;
import com.main.world.circle.adapter.PopupMenuItem;
import com.main.world.circle.fragment.CircleListFragment;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.activity.MyHomeActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.adapter.YYWHomeListPagerAdapter;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.ModelPostEvent;
import com.main.world.legend.menu.SettingsSwitch;
import com.main.world.job.fragment.JobMainFragment;
import com.main.world.legend.model.ManagerModel;
import com.main.world.message.activity.NoticeMainIntentBuilder;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class YYWHomeMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, LazyLoadable, PullRefreshListener {
    /**
     * The view fields below are filled in by YYWHomeMainFragment_ViewBinding and set back to null
     * by its unbind, which is why several methods check them for null before use.
     */
    @BindView(R.id.fl_title_bar)
    View fl_title_bar;
    @BindView(R.id.notify_red)
    RedCircleView mNotifyRed;
    @BindView(R.id.notify_item)
    ImageView mNotifyItem;
    @BindView(R.id.search_item)
    ImageView mSearchItem;
    @BindView(R.id.cloud_resume)
    TextView tvCloudresume;
    @BindView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.floating_action_button)
    FloatingActionButton floating_action_button;
    @BindView(R.id.more_item)
    View menuMore;
    /**
     * Stays null until onActivityCreated runs, so code that can run earlier checks it before use.
     */
    public YYWHomeListPagerAdapter listPagerAdapter;
    private boolean noticesEnabled = false;
    /**
     * These counters survive recreation through saveCounts and restoreCounts; noticesEnabled and
     * homeCount go to the notice screen, and allNoticesCount goes to updateMainTitle.
     */
    private int allNoticesCount = 0, homeCount = 0, topicCount = 0, replyCount = 0;
    LegendApi homeStateLoader;
    /**
     * The popup and its items are built on the first tap of the more menu and reused after that.
     */
    PopupWindow morePopup;
    List<PopupMenuItem> moreMenuItems;

    public YYWHomeMainFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with the unregister in onDestroy; the onEventMainThread
        // methods below receive events only while it is active.
        EventBus.getDefault().register(this);
        homeStateLoader = new LegendApi(getActivity());

        listPagerAdapter = new YYWHomeListPagerAdapter(getChildFragmentManager());
        // A fresh start creates the child fragments; a recreation restores both the adapter and
        // the counters from the keys that onSaveInstanceState wrote.
        if (null == savedInstanceState) {
            listPagerAdapter.addFragments();
        } else {
            listPagerAdapter.restoreState(savedInstanceState);
            restoreCounts(savedInstanceState);
        }
        // This needs the adapter's fragments to exist already, so it must come after the add or
        // restore branch above.
        listPagerAdapter.getHomeCategoryFragment().setFloatingButton(floating_action_button);
        mViewPager.setAdapter(listPagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs never destroys
        // a child fragment; with four tabs the limit is four.
        mViewPager.setOffscreenPageLimit(listPagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(this);
        mTabs.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabs.setOnItemReClick((parent, view, position, id) -> onTabReClick(parent, view, position, id));
        mTabs.setNonSeletecItemClickListner(position -> onNonSelectedTabClick(position));
        subscribeHomeState();
        floating_action_button.setOnClickListener(view -> openPostEditor(view));
        initAfterLayout();
    }

    /**
     * The arguments are ignored; tapping the already selected tab only refreshes the page, and
     * only when the device is online.
     */
    private void onTabReClick(AdapterView parent, View view, int position, long id) {
        refreshIfOnline();
    }

    private void openPostEditor(View view) {
        new ShareIntentBuilder(getActivity())
                .setTargetClass(HomePostActivity.class)
                .start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Counters are saved even when the adapter is still null because onActivityCreated has not
        // run, so restoreCounts always finds its keys.
        super.onSaveInstanceState(outState);
        if (null != listPagerAdapter) {
            listPagerAdapter.saveState(outState);
        }
        saveCounts(outState);
    }

    private void saveCounts(Bundle outState) {
        outState.putInt("topic", topicCount);
        outState.putInt("reply", replyCount);
        outState.putInt("home", homeCount);
        outState.putBoolean("notices", noticesEnabled);
        outState.putInt("all_notices", allNoticesCount);
    }

    /**
     * Missing keys fall back to zero and false, matching the field initialisers.
     */
    private void restoreCounts(Bundle savedInstanceState) {
        topicCount = savedInstanceState.getInt("topic", 0);
        replyCount = savedInstanceState.getInt("reply", 0);
        homeCount = savedInstanceState.getInt("home", 0);
        noticesEnabled = savedInstanceState.getBoolean("notices", false);
        allNoticesCount = savedInstanceState.getInt("all_notices", 0);
    }

    private void initAfterLayout() {
        // View.post queues the handler on the UI thread, so it runs after onActivityCreated has
        // returned and the views can be laid out, not inline.
        floating_action_button.post(new YYWHomeMainFragmentHandler(this, this));
    }

    final void checkActivityAttached() {
        if (getActivity() == null) {
            return;
        }
    }

    public void refreshIfOnline() {
        // Checking the network here lets offline re-taps do nothing, whereas onRefresh would show
        // a network error toast.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }

        onRefresh();
    }

    private void onNonSelectedTabClick(int position) {
        // Only the first tab reacts, and only while it shows a red dot. For example, tapping tab 0
        // with a badge while tab 2 is shown scrolls to tab 0 and refreshes the home category
        // fragment; tapping tab 1 does nothing.
        if (position == 0 && hasTabBadge(position)) {
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0, true);
            }
            if (null != listPagerAdapter) {
                listPagerAdapter.getHomeCategoryFragment().refresh();
            }
        }
    }

    private void requestCameraPermission() {
        // The permission check goes through MainBossActivity, so under any other host activity the
        // scan entry does nothing.
        if (getActivity() instanceof MainBossActivity) {
            ((MainBossActivity) getActivity()).checkUserPermission(Manifest.permission.CAMERA,
                    R.string.permission_camera_message, new HomeScanCameraPermissionListener(this));
        }
    }

    private void subscribeHomeState() {
        // The catch handles exceptions thrown while building the request; errors delivered later
        // by the stream go to the second subscribe callback instead.
        try {
            homeStateLoader.loadHeader().subscribe(YYWHomeMainFragment::applyHomeState, Throwable::printStackTrace);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing changes unless isState() is true; then manager == 1 enables SettingsSwitch and any
     * other value, such as 0, disables it.
     */
    private static void applyHomeState(ManagerModel model) {
        if (model.isState()) {
            SettingsSwitch.getInstance().setEnabled(model.manager == 1);
        }
    }

    @OnClick(R.id.notify_item)
    public void onClickMenuNotify() {

        // The notice screen gets type -1 together with the current noticesEnabled and homeCount;
        // offline taps show a toast, and a detached fragment ignores the tap.
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                new NoticeMainIntentBuilder(getActivity())
                        .setType(-1)
                        .setShowHomeNotice(noticesEnabled)
                        .setUnreadNoticeHome(homeCount)
                        .start();
            } else {
                ToastUtils.showNetworkError(getActivity());
            }

        }
    }

    @OnClick(R.id.more_item)
    public void onClickMenuMore() {
        if (morePopup != null) {
            morePopup.showAsDropDown(menuMore);
        } else {
            try {
                morePopup = null;
                if (moreMenuItems != null) {
                    moreMenuItems.clear();
                    moreMenuItems = null;
                }

                // The order of these items fixes the list positions that handleMoreMenuItem maps
                // back through moreMenuItems; position 4, for example, resolves to home_more_scan.
                moreMenuItems = new ArrayList<>();
                moreMenuItems.add(new PopupMenuItem(R.id.home_more_star, R.mipmap.menu_star, getString(R.string.favorite), 0));
                moreMenuItems.add(new PopupMenuItem(R.id.home_more_public, R.mipmap.menu_write, getString(R.string.home_more_public), 1));
                moreMenuItems.add(new PopupMenuItem(R.id.home_more_reply, R.drawable.menu_huifu, getString(R.string.home_more_reply), 2));
                moreMenuItems.add(new PopupMenuItem(R.id.home_more_read, R.drawable.menu_kanguo, getString(R.string.home_more_read), 3));
                moreMenuItems.add(new PopupMenuItem(R.id.home_more_scan, R.mipmap.menu_scan_new, getString(R.string.scan), 4));
                morePopup = DiaryUtils.createDiaryMenuPopupDefault(getContext(), moreMenuItems, (parent, view, position, id) -> onMoreMenuItemSelected(parent, view, position, id), (view, event) -> onMoreMenuTouch(view, event));
                morePopup.showAsDropDown(menuMore);
            } catch (Exception e) {
                // If building fails before morePopup is assigned, the field stays null and the
                // next tap tries to build the menu again.
                e.printStackTrace();
            }
        }
    }

    private void onMoreMenuItemSelected(AdapterView adapterView, View view, int itemPos, long id) {
        handleMoreMenuItem(itemPos);
    }

    private boolean onMoreMenuTouch(View view, MotionEvent event) {
        // An outside touch closes the popup and consumes the event; ACTION_UP calls performClick
        // but returns false, so the list still handles the touch.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            morePopup.dismiss();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return false;
    }

    private void handleMoreMenuItem(int itemPos) {
        // The item id is looked up by position rather than matched on the position itself, so
        // reordering the menu list does not change which action runs. The popup is closed after
        // every selection, including ids with no action.
        switch (moreMenuItems.get(itemPos).getId()) {
            case R.id.home_more_public:
                MyHomeActivity.launch(getContext(), 1);
                break;
            case R.id.home_more_reply:
                MyHomeActivity.launch(getContext(), 2);
                break;
            case R.id.home_more_read:
                MyHomeActivity.launch(getContext(), 3, true);
                break;
            case R.id.home_more_star:
                MyHomeActivity.launch(getContext(), 0);
                break;
            case R.id.home_more_scan:
                requestCameraPermission();
                break;
            default:
                break;
        }
        morePopup.dismiss();
    }

    @OnClick(R.id.fl_title_bar)
    public void onClickToolbar() {
        // Both the adapter and the pager can be null, before setup or after unbind, so the tap is
        // ignored in those cases; only pages that implement Reloadable get refreshed.
        if (null == listPagerAdapter || mViewPager == null)
            return;
        Fragment fragment = listPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof Reloadable) {
            ((Reloadable) fragment).refresh();
        }
    }

    @OnClick(R.id.search_item)
    void onClickSearch() {
        HomeSearchActivity.launch(getActivity());
    }

    @OnClick(R.id.cloud_resume)
    void onClickCloudResume() {
        CloudResumeActivity.launch(getContext());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.yyw_home_main_fragment_of_layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position argument is unused; the current item is read from the pager. Offline, only
        // the floating button is toggled, with no refresh and no title-bar change.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof YYWHomeBaseFragment) {
                if (null != floating_action_button)
                    floating_action_button.show(true);
            } else if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof CircleListFragment) {
                if (null != floating_action_button)
                    floating_action_button.hide(false);
            } else if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof JobMainFragment) {
                if (null != floating_action_button)
                    floating_action_button.hide(false);
            }
            return;
        }
        // Online, home pages refresh on becoming visible and show the button, circle list pages
        // are told they are shown and hide it, and job pages switch the title bar to cloud resume
        // mode.
        if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof YYWHomeBaseFragment) {
            ((YYWHomeBaseFragment) listPagerAdapter.getItem(mViewPager.getCurrentItem())).refreshOnVisible(true);

            updateMenuVisibility(false);
            if (null != floating_action_button)
                floating_action_button.show(true);

        } else if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof CircleListFragment) {
            ((CircleListFragment) listPagerAdapter.getItem(mViewPager.getCurrentItem())).onPageShown();

            updateMenuVisibility(false);
            if (null != floating_action_button)
                floating_action_button.hide(false);
        } else if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof JobMainFragment) {
            updateMenuVisibility(true);
            if (null != floating_action_button)
                floating_action_button.hide(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 控制主界面的search和resume菜单展示
     */
    private void updateMenuVisibility(boolean draft) {

        // With draft set to true (the job tab), the more and search items are hidden and cloud
        // resume is shown; false reverses all three.
        if (menuMore != null) {
            menuMore.setVisibility(draft ? View.GONE : View.VISIBLE);
        }
        if (mSearchItem != null) {
            mSearchItem.setVisibility(draft ? View.GONE : View.VISIBLE);
        }
        if (tvCloudresume != null) {
            tvCloudresume.setVisibility(draft ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Home pages are refreshed by marking them visible, and circle list pages by starting
        // their pull-to-refresh layout; other page types are left unchanged.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof YYWHomeBaseFragment) {
            ((YYWHomeBaseFragment) listPagerAdapter.getItem(mViewPager.getCurrentItem())).setVisibleState(true);
        } else if (listPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof CircleListFragment) {
            PtrRefreshUtils.setRefreshingWhenReady(true, ((CircleListFragment) listPagerAdapter.getItem(mViewPager.getCurrentItem())).mPullToRefreshLayout);
        }
    }

    public void updateTabCount(int number, int index) {
        // The count is always stored, but the red dot appears only when it is positive; passing 0
        // hides the dot.
        RedDotTabItem tab = mTabs.getTabItem(index);
        tab.setCount(number);
        tab.updateRedPoint(number > 0);
    }

    /**
     * Returns false when the strip has no tab at that index as well as when the dot is hidden.
     */
    public boolean hasTabBadge(int index) {
        RedDotTabItem tab = mTabs.getTabItem(index);
        return tab != null && tab.isShowRedPoint();
    }

    public void onEventMainThread(FlagEvent event) {
        subscribeHomeState();
    }

    /**
     * The total uses the event count for tab 0 and the stored count for every other tab, skipping
     * -1. For example, an event count of 3 with tabs 1 and 2 holding 2 and -1 gives 5.
     */
    public void onEventMainThread(ModelPostEvent event) {
        int count = event.getModel().getCount();
        int i = 0;
        int tabSize = listPagerAdapter.getCount();
        int tabCount = 0;
        while (i < tabSize) {
            RedDotTabItem tab = mTabs.getTabItem(i);
            if (i == 0) {
                tabCount += count;
            } else if (tab.getCount() != -1) {
                tabCount += tab.getCount();
            }
            i++;
        }
        updateTabCount(count, 0);
        updateMainTitle(allNoticesCount, tabCount);
    }

    private void updateMainTitle(int noticesCount, int tabCount) {
        if (getActivity() != null && getActivity() instanceof MainBossActivity) {
            MainBossActivity activity = (MainBossActivity) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only in onActivityCreated, which may never have run, so the
        // unregister is guarded by isRegistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
