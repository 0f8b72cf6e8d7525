/*
 * Hosts four pages in a ViewPager driven by a four-column floating tab bar, and shows an image
 * overlay (layout_active) when a remote config allows it. onActivityCreated sets things up in
 * order: it starts the overlay request, builds the tab adapter, then builds the pager adapter,
 * because the page listener uses the tab adapter. Tab taps set the pager's current item, and
 * onPageSelected moves the tab highlight, recolors the status bar and notifies the shown page.
 * Back presses, tab re-clicks and saved state all go to the pages through pagerAdapter.
 */
package com.main.disk.file.file.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.disk.file.file.adapter.YYWMainPagerAdapter;
import com.main.disk.file.file.model.AndroidEntryConfigModel;
import rx.android.schedulers.AndroidSchedulers;
import com.main.disk.file.file.request.TenthActInfoRequest;
import com.main.life.calendar.event.CalendarViewModeEvent;
import com.main.life.calendar.fragment.BaseBackFragment;
import com.main.life.calendar.fragment.CalendarMainViewPagerFragment;
import com.main.partner.device.fragment.TopBarDeviceMainFragment;
import com.main.world.legend.adapter.FloatingTabAdapter;
import com.main.world.legend.adapter.IconTextItem;
import com.main.world.legend.adapter.ItemActionListener;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home pager hosting the storage, notepad, calendar and device pages.
 */
public class YYWMainPagerFragment extends BaseBackFragment implements TabClickListener {

    /**
     * Tracks whether layout_active is visible. showActive, hideActive and hideActiveOnError set it
     * together with each visibility change.
     */
    private boolean activeShowing = false;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.rv_floating_tab)
    RecyclerView rvFloatingTab;

    @BindView(R.id.layout_active)
    RelativeLayout layout_active;

    @BindView(R.id.iv_active)
    ImageView iv_active;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Created in initFloatingTabs. onPageSelected calls it, so it must exist before the pager
     * listener can fire.
     */
    FloatingTabAdapter floatingTabAdapter;
    /**
     * Null until onActivityCreated; updateTabPosition checks for that.
     */
    YYWMainPagerAdapter pagerAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_yyw_main_pager;
    }

    /**
     * Delegates to the visible page when it is a BaseBackFragment and returns that page's answer;
     * any other page gets true.
     */
    @Override
    public boolean handleBackPress() {
        if (pagerAdapter.getFragment(viewPager.getCurrentItem()) instanceof BaseBackFragment) {
            return ((BaseBackFragment) pagerAdapter.getFragment(viewPager.getCurrentItem())).handleBackPress();
        }
        return true;
    }

    @Override
    public void onTabSelected(int pos) {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Runs once, 300 ms after attach, on the main thread. The delay gives the view and the
        // pager adapter time to exist, and updateTabPosition does nothing if either is still null
        // by then.
        new Handler(Looper.getMainLooper()).postDelayed(this::updateTabPosition, 300);
    }

    private void updateTabPosition() {
        if (rvFloatingTab != null && pagerAdapter != null) {
            // Measuring with zero specs fills getMeasuredHeight even if no layout pass has run
            // yet. The tab bar's window position and height are then handed to the pages through
            // the adapter's notifyFragments.
            rvFloatingTab.measure(0, 0);
            int[] location = new int[2];
            rvFloatingTab.getLocationInWindow(location);
            int height = rvFloatingTab.getMeasuredHeight();
            pagerAdapter.notifyFragments(location, height);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters here: initFloatingTabs must come before the page listener below, whose
        // onPageSelected calls floatingTabAdapter.
        loadActiveInfo();
        initFloatingTabs();

        pagerAdapter = new YYWMainPagerAdapter(getChildFragmentManager());
        // initFragments receives the saved Bundle, the counterpart of saveFragments in
        // onSaveInstanceState.
        pagerAdapter.initFragments(savedInstanceState);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with four
        // tabs no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // First syncs the tab highlight, then lets MainBossActivity recolor the status
                // bar, then calls onShow if the new page implements LoadCallback.
                floatingTabAdapter.setSelectedPosition(position);
                if (getActivity() != null) {
                    if (getActivity() instanceof MainBossActivity) {
                        ((MainBossActivity) getActivity()).setStatusBarColor();
                    }
                }
                if (pagerAdapter.getFragment(position) instanceof LoadCallback) {
                    ((LoadCallback) pagerAdapter.getFragment(position)).onShow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initFloatingTabs() {
        // The tab order sets the page indices: 0 storage, 1 notepad, 2 calendar, 3 device.
        // onTabClick casts pages by the same positions, so the two must change together.
        List<IconTextItem> items = new ArrayList<>();
        items.add(new IconTextItem(R.mipmap.ic_home_tab_disk_unselected, R.mipmap.ic_home_tab_disk, getString(R.string.storage)));
        items.add(new IconTextItem(R.mipmap.ic_home_tab_note_unselected, R.mipmap.ic_home_tab_note, getString(R.string.notepad)));
        items.add(new IconTextItem(R.mipmap.ic_home_tab_calendar_unselected, R.mipmap.ic_home_tab_calendar, getString(R.string.task_plan)));
        items.add(new IconTextItem(R.mipmap.ic_home_tab_device_unselected, R.mipmap.ic_home_tab_device, getString(R.string.device)));
        floatingTabAdapter = new FloatingTabAdapter(getActivity(), items);
        // Four columns put all four tabs in one row.
        rvFloatingTab.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvFloatingTab.setAdapter(floatingTabAdapter);
        floatingTabAdapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // setCurrentItem triggers onPageSelected when the page actually changes, and that
                // call updates the highlight.
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                // A long press is acted on only for the calendar page, which receives a
                // double-click with a null view.
                if (pagerAdapter.getFragment(pos) instanceof CalendarMainViewPagerFragment) {
                    ((CalendarMainViewPagerFragment) pagerAdapter.getFragment(pos)).onTabDoubleClick(null, pos);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pagerAdapter.saveFragments(outState);
    }

    private void loadActiveInfo() {
        // Each subscription sends one request from the subscribing thread. Results are delivered
        // on the main thread, so showActive and hideActiveOnError can touch views. Success emits
        // one config and then completes, an error reaches hideActiveOnError, and the subscribe and
        // completion hooks do nothing.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> requestActive(subscriber))
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(YYWMainPagerFragment::onEmptyCallback).subscribe(config -> showActive((AndroidEntryConfigModel) config),
                error -> hideActiveOnError((Throwable) error), YYWMainPagerFragment::onEmptyAction);
    }

    private void requestActive(rx.Subscriber subscriber) {
        final TenthActInfoRequest request = new TenthActInfoRequest(getActivity());
        // If the request never invokes this callback, nothing is emitted and layout_active keeps
        // whatever visibility the layout gave it.
        request.setCallback(config -> deliverActive(subscriber, config));
        request.execute(HttpMethod.Get);
    }

    private static void deliverActive(rx.Subscriber subscriber, AndroidEntryConfigModel config) {
        subscriber.onNext((Object) config);
        subscriber.onCompleted();
    }

    private static void onEmptyCallback() {
    }

    private void showActive(AndroidEntryConfigModel config) {
        // Skipped when the fragment is detached or has no activity, because the response can
        // arrive after the fragment has gone.
        if (isDetached() || getActivity() == null) {
            return;
        }
        // The overlay is shown only when isState() is true and getHomeOpen() equals 1. For
        // example, state true with homeOpen 0 hides it, and so does state false.
        if (config.isState()) {
            if (config.getHomeOpen() == 1) {
                activeShowing = true;
                layout_active.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultLoading(getActivity(), config.getAndroidUrl(), iv_active);
                // Taps are throttled to the first in each 800 ms window: the image opens
                // getHomeUrl through WebViewUtils, and the close button hides the overlay. Each
                // call to showActive makes a new pair of subscriptions.
                com.jakewharton.rxbinding.view.RxView.clicks(iv_active).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(signal -> openActive(config, signal));
                com.jakewharton.rxbinding.view.RxView.clicks(iv_close).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(signal -> hideActive(signal));
            } else {
                layout_active.setVisibility(View.GONE);
                activeShowing = false;
            }
        } else {
            layout_active.setVisibility(View.GONE);
            activeShowing = false;
        }
    }

    private void openActive(AndroidEntryConfigModel config, Void signal) {
        WebViewUtils.openUrl(getActivity(), config.getHomeUrl());
    }

    private void hideActive(Void signal) {
        layout_active.setVisibility(View.GONE);
        activeShowing = false;
    }

    /**
     * Hides the overlay on a failed request, with the same detached and activity guard as
     * showActive.
     */
    private void hideActiveOnError(Throwable throwable) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        layout_active.setVisibility(View.GONE);
        activeShowing = false;
    }
    private static void onEmptyAction() {
    }

    /**
     * True when the pager is not bound yet or shows the first page.
     */
    public boolean isOnDiskTab() {
        return viewPager == null || viewPager.getCurrentItem() == 0;
    }

    /**
     * Acts on the page currently shown, not on pos. Pages 0 to 3 must be DiskFragment,
     * RecordFragment, CalendarMainViewPagerFragment and TopBarDeviceMainFragment, or the cast
     * throws ClassCastException; any other index does nothing.
     */
    @Override
    public void onTabClick(TabItemView v, int pos) {
        if (viewPager == null) {
            return;
        }

        if (viewPager.getCurrentItem() == 0) {//disk fragment
            ((DiskFragment) pagerAdapter.getFragment(0)).scrollToTop();
        } else if (viewPager.getCurrentItem() == 1) {//record fragment
            ((RecordFragment) pagerAdapter.getFragment(1)).scrollToTop();
        } else if (viewPager.getCurrentItem() == 2) {//calendar fragment
            ((CalendarMainViewPagerFragment) pagerAdapter.getFragment(2)).refreshCurrentPage();
        } else if (viewPager.getCurrentItem() == 3) {//device fragment
            ((TopBarDeviceMainFragment) pagerAdapter.getFragment(3)).refreshDeviceList();
        }
    }

    /**
     * Always returns to page 0 and scrolls the disk list to the top, then posts the expanded
     * calendar view mode event.
     */
    @Override
    public void onTabDoubleClick(TabItemView v, int pos) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        ((DiskFragment) pagerAdapter.getFragment(0)).scrollToTop();
        CalendarViewModeEvent.postExpanded();
    }
}
