/*
 * Sets up a ViewPager of fragments with a red-dot tab strip and keeps the host activity's title in
 * step with the page count. Call order: construct with the offscreen limit, call one setup
 * overload with the callback and either a Fragment or a Context, then setData, then show, which
 * builds the SlidingPagerAdapter and attaches it to the pager and tabs. updateData and getFragment
 * use the adapter that show built, and saveState writes adapter state into a Bundle that show can
 * restore later. The titles list is shared with the adapter, so setData and updateData change its
 * page count and titles.
 */
package com.main.disk.music.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseFragmentStatePagerAdapter;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * PagerSlidingTabStripWithRedDot helper类
 * </p>
 */
public class PagerSlidingTabStripWithRedDotHelper {

    // 上下文
    private Context context;
    // Fragment
    private Fragment fragment;
    // 回调接口
    private PagerSlidingCallback slidingCallback;
    // 页面和标题数据
    private List<Fragment> fragments;
    private List<CharSequence> titles;
    private SlidingPagerAdapter adapter;
    /**
     * Used both as the initial capacity of the two lists and as the pager's offscreen page limit.
     */
    private int offscreenPageLimit;

    public PagerSlidingTabStripWithRedDotHelper(int offscreenPageLimit) {
        titles = new ArrayList<>(offscreenPageLimit);
        fragments = new ArrayList<>(offscreenPageLimit);
        this.offscreenPageLimit = offscreenPageLimit;
    }

    /**
     * Fragment host: context stays null, so the state key comes from this fragment's class and the
     * action bar and title are left alone.
     */
    public void setup(Fragment fragment, PagerSlidingCallback slidingCallback) {
        if (slidingCallback == null) {
            throw new IllegalArgumentException("IPagerSliding can't be null.");
        }

        this.slidingCallback = slidingCallback;
        this.fragment = fragment;
    }

    /**
     * Context host: when it is an AppCompatActivity, show and updateData also adjust its action
     * bar and title.
     */
    public void setup(Context context, PagerSlidingCallback slidingCallback) {
        if (slidingCallback == null) {
            throw new IllegalArgumentException("IPagerSliding can't be null.");
        }

        this.slidingCallback = slidingCallback;
        this.context = context;
    }

    /**
     * Copies into the helper's own lists; the pager sees them only on the next show.
     */
    public void setData(List<Fragment> fragments, List<CharSequence> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    // 从适配器获取指定页的Fragment
    public Fragment getFragment(int title) {
        // title is a page index; this fails with a NullPointerException before show has created
        // the adapter.
        return getAdapter().getItem(title);
    }

    public void show(FragmentManager fragmentManager, Bundle saveBundle) {
        show(true, fragmentManager, saveBundle);
    }

    /**
     * Does nothing when there are no fragments. Any exception is printed and swallowed, so a
     * failure can leave the pager partly set up.
     */
    public void show(boolean needsRefresh, FragmentManager fragmentManager, Bundle saveBundle) {
        try {
            // 没有页面
            if (fragments.size() == 0) {
                return;
            }

            /**
             * 使用带小红点的PagerSlideTabStrip
             */
            PagerSlidingTabStripWithRedDot tabs = slidingCallback.getPageIndicator();
            if (context instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }

            }

            // A new adapter on each call, holding the helper's titles list by reference.
            adapter = new SlidingPagerAdapter(context, fragment, fragmentManager, titles);
            adapter.setNeedsRefresh(needsRefresh);

            ViewPager viewPager = slidingCallback.getViewPager();
            // The adapter is already stored when the pager is missing, but it is never attached.
            if (viewPager == null) {
                return;
            }

            // A saved Bundle takes the place of the fragment list: the adapter restores its own
            // state instead of receiving fragments.
            if (saveBundle == null) {
                adapter.setFragments(fragments);
            } else {
                adapter.restoreState(saveBundle);
            }

            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(offscreenPageLimit);

            if (tabs != null) {
                tabs.setViewPager(viewPager);
            }

            // 只有一个页面
            if (fragments.size() == 1) {
                // With one page the tabs stay visible here, while updateData hides them; the
                // activity title becomes that page's title.
                if (tabs != null) {
                    tabs.setVisibility(View.VISIBLE);
                }

                if (context instanceof AppCompatActivity) {
                    ((AppCompatActivity) context).setTitle(titles.get(0));
                }
            } else {
                // 多个页面的标题设置,显示标签
                if (tabs != null) {
                    tabs.setVisibility(View.VISIBLE);
                    tabs.refreshTabs();
                    // 回到第一页
                    tabs.setCurrentItem(0);
                }

                if (context instanceof AppCompatActivity) {
                    ((AppCompatActivity) context).setTitle("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires show to have run, since adapter is used directly. Only titles and the adapter get
     * the new data; this.fragments keeps the old list, which a later show would use.
     */
    public void updateData(List<Fragment> fragments, List<CharSequence> titles) {

        this.titles.clear();
        this.titles.addAll(titles);

        adapter.setFragments(fragments);
        PagerSlidingTabStripWithRedDot tabs = slidingCallback.getPageIndicator();
        // 只有一个页面
        if (fragments.size() == 1) {
            if (tabs != null) {
                // One page hides the tab strip and frees its space.
                tabs.setVisibility(View.GONE);
            }

            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).setTitle(this.titles.get(0));
            }

        } else {
            // 多个页面的标题设置,显示标签
            if (tabs != null) {
                tabs.setVisibility(View.VISIBLE);
                tabs.refreshTabs();
                // 回到第一页
                tabs.setCurrentItem(0);
            }

            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).setTitle("");
            }
        }

    }

    /**
     * Does nothing before show has created an adapter.
     */
    public void saveState(Bundle outState) {
        if (adapter != null) {
            adapter.saveState(outState);
        }
    }

    public SlidingPagerAdapter getAdapter() {
        return adapter;
    }

    public static class SlidingPagerAdapter extends BaseFragmentStatePagerAdapter {

        private List<CharSequence> titles;
        private boolean needsRefresh;
        private Context context;
        private Fragment fragment;

        public SlidingPagerAdapter(Context context, Fragment fragment, FragmentManager fm, List<CharSequence> titles) {
            super(fm);
            this.titles = titles;
            this.context = context;
            this.fragment = fragment;
        }

        void setNeedsRefresh(boolean needsRefresh) {
            this.needsRefresh = needsRefresh;
        }

        @Override
        protected String getStateKey() {
            // Suffix for saved-state keys, taken from the context's class if set, else from the
            // fragment's; with neither set this throws. Example: an activity class named Foo gives
            // ":Foo".
            return ":" + ((context != null) ? context.getClass().getSimpleName() : fragment.getClass().getSimpleName());
        }

        @Override
        protected int getFragmentCount() {
            // Page count follows the shared titles list, not the fragment list.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged; POSITION_UNCHANGED keeps the pages it already has.
            return needsRefresh ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
