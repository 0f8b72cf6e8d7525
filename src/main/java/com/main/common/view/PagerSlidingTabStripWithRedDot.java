package com.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row over a ViewPager: one {@link RedDotTabItem} per page (title plus badge), an indicator
 * line under the selected tab that follows the swipe, and an underline along the bottom.
 */
public class PagerSlidingTabStripWithRedDot extends HorizontalScrollView {

    /** The count badge of one tab. */
    public static class TabBadge {
        private final RedDotTabItem item;

        TabBadge(RedDotTabItem item) {
            this.item = item;
        }

        public int getCount() {
            return item.getCount();
        }

        public void setCount(int count) {
            item.setCount(count);
        }

        /** Shows or hides the plain red dot. */
        public void setBadgeVisible(boolean visible) {
            item.updateRedPoint(visible);
        }
    }

    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener pageChangeListener;
    int currentPosition;
    float positionOffset;
    int selectedPosition;

    private final PagerTabPageListener pageListener = new PagerTabPageListener(this);
    private NonSelectedItemClickListener nonSelectedItemClickListener;
    private AdapterView.OnItemClickListener reClickListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF009CFF;
    private int indicatorHeight;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor;
    private int lastScrollX;

    public PagerSlidingTabStripWithRedDot(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripWithRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripWithRedDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        underlineHeight = Math.max(1, dp(1) / 2);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            RedDotTabItem tab = new RedDotTabItem(this, getContext());
            tab.setPosition(i);
            CharSequence title = adapter.getPageTitle(i);
            tab.setTitle(title == null ? "" : title.toString());
            tab.setOnClickListener(v -> onTabClicked(v, position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        updateTabSelection(selectedPosition);
        post(() -> scrollToTab(currentPosition, 0));
    }

    public void refreshTabs() {
        notifyDataSetChanged();
    }

    private void onTabClicked(View tab, int position) {
        if (pager.getCurrentItem() == position) {
            if (reClickListener != null) {
                reClickListener.onItemClick(null, tab, position, position);
            }
            return;
        }
        if (nonSelectedItemClickListener != null) {
            nonSelectedItemClickListener.onNonSeletedItemClick(position);
        }
        pager.setCurrentItem(position);
    }

    public void setCurrentItem(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    public RedDotTabItem getTabItem(int position) {
        return (RedDotTabItem) tabsContainer.getChildAt(position);
    }

    public TabBadge getTabBadge(int position) {
        RedDotTabItem item = getTabItem(position);
        return item == null ? null : new TabBadge(item);
    }

    public void setNonSeletecItemClickListner(NonSelectedItemClickListener listener) {
        this.nonSelectedItemClickListener = listener;
    }

    /** Told when the user taps the tab that is already selected. */
    public void setOnItemReClick(AdapterView.OnItemClickListener listener) {
        this.reClickListener = listener;
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    void updateTabSelection(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof RedDotTabItem && ((RedDotTabItem) tab).getTitleView() != null) {
                ((RedDotTabItem) tab).getTitleView().setSelected(i == position);
            }
        }
    }

    /** Scrolls so that the tab, moved on by offset pixels, stays in view. */
    void scrollToTab(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= (getWidth() - tabsContainer.getChildAt(position).getWidth()) / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight() - 1, height / 4f, tab.getRight(), height * 3 / 4f, paint);
            }
        }

        if (currentPosition >= count) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (positionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * next.getRight() + (1f - positionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
