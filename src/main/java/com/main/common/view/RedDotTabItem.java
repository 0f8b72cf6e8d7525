/*
 * Tab view for PagerSlidingTabStripWithRedDot that shows a title and an EnhancedRedCircleView
 * badge. The badge is driven several ways. setCount shows a number and hides the badge at zero or
 * below, while setUnreadCount toggles visibility only. updateRedPoint shows or hides a dot with no
 * number under its own type key, and setBadgeText and clearBadge pass text or a type straight to
 * the badge view. An optional TabRedDotModel can supply the title and dot state through
 * bindTabModel.
 */
package com.main.common.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

public class RedDotTabItem extends FrameLayout {
    final PagerSlidingTabStripWithRedDot tabStrip;
    private TextView titleView;
    private EnhancedRedCircleView countView;
    private int position;
    private boolean showRedPoint = false;
    private int count = -1;
    private int normalTextSize = 10;
    private int selectedTextSize = 10;
    private long lastTouchTime = -1;
    private long lastSelectTime = -1;
    private TabRedDotModel tabModel;

    public RedDotTabItem(PagerSlidingTabStripWithRedDot tabStrip, Context context) {
        super(context);
        this.tabStrip = tabStrip;
        initViews(context);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public CharSequence getTitle() {
        if (titleView != null) {
            return titleView.getText();
        }
        return "";
    }

    private void initViews(Context context) {
        // Inflating with a null root and then calling addView means layout_ attributes on the XML
        // root are not applied.
        View v = View.inflate(getContext(), R.layout.layout_of_home_navigation_tab_item, null);

        setClickable(true);
        // setDefaultFocusHighlightEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
        titleView = (TextView) v.findViewById(R.id.title);
        countView = (EnhancedRedCircleView) v.findViewById(R.id.count);
        addView(v);
    }

    public com.annimon.stream.Optional<TabRedDotModel> getTabModel() {
        if (tabModel == null) {
            return com.annimon.stream.Optional.empty();
        } else {
            return com.annimon.stream.Optional.ofNullable(tabModel);
        }
    }

    public void bindTabModel() {
        // When no model is held, nothing is bound.
        getTabModel()
                .ifPresent(model -> bindTab(model));
    }

    private void bindTab(TabRedDotModel data) {
        getTitleView().setText(data.getTitleText());
        updateRedPoint(data.hasRedDot());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * 显示数字
     *
     * @param count 类型数量
     */
    public void setCount(int count) {
        // A repeated value returns early. count starts at -1, so a first call with 0 still runs
        // and hides the badge.
        if (this.count == count) {
            return;
        }
        this.count = count;
        if (count > 0) {
            countView.setVisibility(VISIBLE);
            // Routes to the String overload, so 5 is shown as the text 5.
            setCount(String.valueOf(count));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    public int getCount() {
        return this.count;
    }

    /**
     * 显示角标文字
     */
    public void setBadgeText(String text) {
        countView.show(text);
    }

    /**
     * 显示或隐藏不带数字的红点
     */
    public void updateRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;

        if (showRedPoint) {
            // The dot uses the type key Non_num_Point with 0; hide must pass the same key to
            // remove it.
            countView.showWithNumber("Non_num_Point", 0);
        } else {
            countView.hide("Non_num_Point");
        }
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    /**
     * Changes only the flag; the badge view is left untouched.
     */
    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * 清理角标
     */
    public void clearBadge(String type) {
        countView.hide(type);
    }

    /**
     * 设置是否强制隐藏角标
     *
     * @param forceHide true为强制隐藏
     */
    public void setRedCircleForceHide(boolean forceHide) {
        countView.setForceHide(forceHide);
    }

    public void setCount(String text) {
        countView.setText(text);
    }

    /**
     * 设置未读数量
     *
     * @param newCount 未读数
     */
    public void setUnreadCount(int newCount) {
        // Shares count and its early return with setCount. It sets no text and hides with
        // INVISIBLE, which keeps the space, whereas setCount uses GONE.
        if (count == newCount) {
            return;
        }
        count = newCount;
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.INVISIBLE);
        }
    }
}
