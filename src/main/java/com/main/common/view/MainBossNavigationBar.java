package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblefen.androidclient.R;

/**
 * Bottom navigation of the main screen: one tab per page of the ViewPager, titled by the
 * adapter's page titles, kept in step with the pager. Taps are reported to the tab listener.
 */
public class MainBossNavigationBar extends HorizontalScrollView {

    private static final int[] TAB_ICONS = {R.mipmap.ic_home_tab_disk, R.mipmap.ic_home_tab_calendar,
            R.mipmap.ic_home_tab_note, R.mipmap.ic_home_tab_device};
    private static final String[] TAB_ANIMATIONS = {"navigation_file.json", "navigation_life.json",
            "navigation_circle.json", "navigation_home.json"};

    final LinearLayout tabsContainer;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    TabClickListener tabClickListener;
    int currentPosition;
    private int lastScrollX;
    private final MainBossNavigationBarPageListener pagerListener = new MainBossNavigationBarPageListener(this);

    public MainBossNavigationBar(Context context) {
        this(context, null);
    }

    public MainBossNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        this.viewPager = pager;
        pager.addOnPageChangeListener(pagerListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabData data = new TabData();
            data.position = i;
            data.iconRes = TAB_ICONS[i % TAB_ICONS.length];
            CharSequence title = adapter.getPageTitle(i);
            data.title = title == null ? null : title.toString();
            data.animationName = TAB_ANIMATIONS[i % TAB_ANIMATIONS.length];
            MainBossNavigationTabItem tab = new MainBossNavigationTabItem(this, getContext());
            tab.bind(data);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        currentPosition = viewPager.getCurrentItem();
        updateTabStates();
    }

    public void setOnNavigationTabTouchListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public TabItemView getTab(int position) {
        return (TabItemView) tabsContainer.getChildAt(position);
    }

    /** Marks the pager's current tab selected and the others not. */
    void updateTabStates() {
        if (viewPager == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == current);
        }
    }

    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /** Detaches from the pager and drops the listeners, when the screen goes. */
    public void release() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        pageChangeListener = null;
        tabClickListener = null;
    }
}
