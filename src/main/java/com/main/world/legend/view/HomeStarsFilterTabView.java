/*
 * Builds a vertical grid of equal-width text tabs from a list of titles and highlights one tab per
 * row. setTabs splits the titles into horizontal row layouts of columnCount tabs each, stacked as
 * children of this view with dividers between rows. A tap on a tab recolors the tabs in its row,
 * then reports the tab's overall index to the registered listener. setSelectedIndexes lets the
 * host apply a selection to each row in code. columnCount, shared by setTabs and both selection
 * methods, maps an overall index to a row and a column.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeStarsFilterTabView extends LinearLayout {
        /**
         * Tabs per row, set by setTabs; the selection math divides by it, so it must be positive
         * before any tab is clicked.
         */
        private int columnCount;
        /**
         * Every title passed to setTabs, in order.
         */
        private List<String> titles;

    private TabSelectListener tabClickListener;

    public HomeStarsFilterTabView(Context context) {
        super(context);
        // The layout editor skips init, which leaves titles null; getTitleSize guards against
        // that.
        if (isInEditMode()) return;
        init();
    }

    public HomeStarsFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.home_star_filter_tabs_brackground);
        setDividerDrawable(getResources().getDrawable(R.drawable.home_star_filter_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setOrientation(LinearLayout.VERTICAL);
        titles = new ArrayList<>();
    }

    /**
     * Each row becomes a horizontal child of this view with 10dp margins on every side, so a
     * child's position equals its row number.
     */
    private ViewGroup addRow() {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams rowParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rowParam.leftMargin = AppUtils.dpToPx(getContext(), 10);
        rowParam.topMargin = AppUtils.dpToPx(getContext(), 10);
        rowParam.rightMargin = AppUtils.dpToPx(getContext(), 10);
        rowParam.bottomMargin = AppUtils.dpToPx(getContext(), 10);
        layout.setLayoutParams(rowParam);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout);
        return layout;
    }

    protected void addTab(ViewGroup rowLayout, final int index, String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        configureTab(rowLayout, index, tv);
    }

    private void configureTab(ViewGroup rowLayout, final int index, TextView tv) {
        tv.setFocusable(true);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(v -> onTabClicked(index, v));
        LayoutParams tvParam = createTabLayoutParams();
        setBackGroundAndColor(tv);
        rowLayout.addView(tv, tvParam);
    }

    private void onTabClicked(int index, View v) {
        setChildrenSeleced(index);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    private LayoutParams createTabLayoutParams() {
        // Width 0 with weight 1 splits a row's width equally among its tabs, so each tab in a
        // short last row gets more width.
        LayoutParams tvParam = new LayoutParams(0,
                AppUtils.dpToPx(getContext(), 30),
                1);
        tvParam.leftMargin = AppUtils.dpToPx(getContext(), 4);
        tvParam.topMargin = AppUtils.dpToPx(getContext(), 4);
        tvParam.rightMargin = AppUtils.dpToPx(getContext(), 4);
        tvParam.bottomMargin = AppUtils.dpToPx(getContext(), 4);
        return tvParam;
    }

    private void setBackGroundAndColor(TextView tv) {
        tv.setBackgroundResource(R.drawable.home_star_filter_tab_bg);
        tv.setTextColor(
                getResources().getColor(R.color.home_star_filter_tab_text_color));
    }

    /**
     * A new row starts at every multiple of columnCount: 5 titles with columnCount 3 give rows
     * holding tabs 0–2 and 3–4. Titles and rows are appended to those from any earlier call, and a
     * columnCount of 0 throws ArithmeticException in the modulo.
     */
    public void setTabs(int columnCount, String... titles) {
        this.columnCount = columnCount;
        ViewGroup layout = null;
        Collections.addAll(this.titles, titles);
        for (int i = 0; i < titles.length; i++) {
            if (i % columnCount == 0) {
                layout = addRow();
            }
            addTab(layout, i, titles[i]);
        }
    }

    public int getTitleSize() {
        return titles != null ? titles.size() : 0;
    }

    private void setChildrenSeleced(int itemPosition) {
        // The row is itemPosition / columnCount and the column is itemPosition % columnCount, so
        // index 4 with 3 columns is row 1, column 1. Tabs in other rows keep their current state.
        ViewGroup vg = (ViewGroup) this.getChildAt(itemPosition / columnCount);
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            final boolean selected = i == (itemPosition % columnCount);
            v.setSelected(selected);
            if (v instanceof TextView)
                ((TextView) v).setTextColor(getResources().getColor(
                        selected ? R.color.white : R.color.item_info_color));
        }
    }

    /**
     * positions[i] is an overall tab index that applies to row i only. totalIndex counts tabs
     * across all rows starting from 1, hence the + 1. With 3 columns, {1, 4} selects tab 1 in row
     * 0 and tab 4 in row 1, and rows past positions.length are left untouched.
     */
    public void setSelectedIndexes(int... positions) {
        int totalIndex = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            ViewGroup vg = (ViewGroup) this.getChildAt(i);
            for (int j = 0; j < vg.getChildCount(); j++) {
                totalIndex++;
                View v = vg.getChildAt(j);
                if (i < positions.length) {
                    final boolean selected = totalIndex == positions[i] + 1;
                    v.setSelected(selected);
                    if (v instanceof TextView)
                        ((TextView) v).setTextColor(getResources().getColor(
                                selected ? R.color.white : R.color.item_info_color));
                }
            }
        }
    }

    public void setOnTabClickListener(TabSelectListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }


}
