package com.melverel.shot.views.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a CommonNavigatorAdapter that scrolls so the current page's title sits in
 * the middle. With skim-over on, titles the pager only passes while scrolling are not selected.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private CommonNavigatorAdapter adapter;
    private PagerIndicator pagerIndicator;
    private final List<PagerTitleView> titles = new ArrayList<>();
    private boolean skimOver;
    private int leftPadding;
    private int rightPadding;
    private int selectedIndex = -1;
    private int scrollState;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new HorizontalScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titles.clear();
        selectedIndex = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            PagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                titleContainer.addView((View) title, lp);
            }
        }
        pagerIndicator = adapter.getIndicator(getContext());
        if (pagerIndicator instanceof View) {
            indicatorContainer.addView((View) pagerIndicator);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        if (!skimOver || scrollState == 0 || Math.abs(position - selectedIndex) <= 1) {
            for (int i = 0; i < titles.size(); i++) {
                float fraction = 0f;
                if (i == position) {
                    fraction = 1f - positionOffset;
                } else if (i == position + 1) {
                    fraction = positionOffset;
                }
                titles.get(i).onScrollFraction(i, titles.size(), fraction);
            }
        }
        scrollToTitle(position, positionOffset);
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        selectedIndex = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        if (scrollState == 0) {
            scrollToTitle(position, 0f);
        }
        if (pagerIndicator != null) {
            pagerIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == 0 && selectedIndex >= 0) {
            onPageSelected(selectedIndex);
        }
    }

    private void scrollToTitle(final int position, final float offset) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (position >= titleContainer.getChildCount()) {
                    return;
                }
                View current = titleContainer.getChildAt(position);
                float center = current.getLeft() + current.getWidth() / 2f;
                if (offset > 0 && position + 1 < titleContainer.getChildCount()) {
                    View next = titleContainer.getChildAt(position + 1);
                    float nextCenter = next.getLeft() + next.getWidth() / 2f;
                    center += (nextCenter - center) * offset;
                }
                scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
            }
        });
    }
}
