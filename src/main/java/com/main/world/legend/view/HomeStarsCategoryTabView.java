/*
 * Segmented tab bar laid out as a horizontal row of equal-width tabs. setTitles records the titles
 * and inflates one tab per title, and each tab's background piece and margins depend on its
 * position. Tapping a tab that is not a placeholder selects it, recolors the tab texts and
 * notifies the listener.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeStarsCategoryTabView extends LinearLayout {

    /**
     * Null when the view is built in edit mode, since initView is skipped there and getTitleSize
     * then reports 0.
     */
    private List<String> titles;
    private TabClickListener tabClickListener;

    public HomeStarsCategoryTabView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public HomeStarsCategoryTabView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.home_star_category_tabs_bg);
        setDividerDrawable(getResources().getDrawable(R.drawable.home_star_category_tabs_divider_bg));
        // Dividers are drawn only between tabs, not before the first or after the last.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setOrientation(LinearLayout.HORIZONTAL);
        titles = new ArrayList<>();
    }

    protected void addTab(final int index, String titleName) {
        // Inflated without a parent; its layout params come from createTabParams in addTabView.
        View v = inflate(getContext(), R.layout.home_stars_tab_layout, null);
        TextView name = (TextView) v.findViewById(R.id.name);
        ImageView red = (ImageView) v.findViewById(R.id.red);
        name.setText(titleName);

        addTabView(index, v);
    }

    private void addTabView(final int index, View v) {
        v.setFocusable(true);
        // index is captured per tab, so each listener reports the position the tab was added at.
        v.setOnClickListener(tab -> {
            this.onTabClicked(index, tab);
        });
        LayoutParams params = createTabParams();
        setTabBackground(v, index, params);
        addView(v, index, params);
    }

    private void onTabClicked(int index ,View view){
        if (!isPlaceholder(view)) {
            setChildrenSeleced(index);
            if (tabClickListener != null) {
                tabClickListener.onTabClick(index);
            }
        }
    }

    private LayoutParams createTabParams() {
        // Width 0 with weight 1 gives every tab an equal share of the row's width.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        params.leftMargin = AppUtils.dpToPx(getContext(), .5f);
        params.topMargin = AppUtils.dpToPx(getContext(), .5f);
        params.rightMargin = AppUtils.dpToPx(getContext(), .5f);
        params.bottomMargin = AppUtils.dpToPx(getContext(), .5f);
        return params;
    }

    /**
     * Keeps only the outer 0.5 dp margins. With three titles, tab 0 gets the left piece and no
     * right margin, tab 2 the right piece and no left margin, and tab 1 the middle piece with only
     * top and bottom margins. A single title takes the left piece.
     */
    private void setTabBackground(View view, int index, LayoutParams params) {
        if (index == 0) {
            view.setBackgroundResource(R.drawable.home_star_category_tab_bg_left);
            params.rightMargin = 0;
        } else if (index == titles.size() - 1) {
            view.setBackgroundResource(R.drawable.home_star_category_tab_bg_right);
            params.leftMargin = 0;
        } else {
            view.setBackgroundResource(R.drawable.home_star_category_tab_bg_middle);
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
    }

    private void setTabTextColor(TextView view, boolean hasSelect) {
        if (hasSelect) {
            view.setTextColor(getResources().getColor(R.color.white));
        } else {
            view.setTextColor(getResources().getColor(R.color.home_star_tab_blue_color));
        }
    }

    public void setTitles(String... titles) {
        // Titles are recorded before any tab is added, so titles.size() is the full count when
        // setTabBackground picks the right-end piece.
        Collections.addAll(this.titles, titles);
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
    }

    public int getTitleSize() {
        if (titles != null) {
            return titles.size();
        } else {
            return 0;
        }
    }

    public void setChildrenSeleced(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Every child's selected state is reset, so only the tab at index stays selected; an
            // out-of-range index clears them all.
            v.setSelected((i == index));
            if (v instanceof ViewGroup) {
                if (v.findViewById(R.id.name) != null) {
                    TextView view = (TextView) v.findViewById(R.id.name);
                    // White text for the selected tab or a placeholder, blue for the rest.
                    setTabTextColor(view, (i == index) || isPlaceholder(v));
                }
            }
        }
    }

    private boolean isPlaceholder(View item) {
        if (item != null) {
            if (item instanceof TextView) {
                TextView textView = (TextView) item;
                // A placeholder is a TextView whose trimmed text is "/"; clicks on it are ignored.
                if (textView.getText() != null && "/".equals(textView
                        .getText().toString().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
