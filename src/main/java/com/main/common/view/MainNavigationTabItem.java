/*
 * Simpler navigation tab for MainNavigationBar that shows an icon, a title and a badge view, with
 * no animation. It satisfies SelectableItem through View's own setSelected. bind copies values
 * from a NavTabData. Touch handling matches the boss tab: a press on another tab switches the
 * bar's ViewPager on ACTION_DOWN, and on the current tab a GestureDetector reports single and
 * double taps to the bar's tabClickListener.
 */
package com.main.common.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;

class MainNavigationTabItem extends FrameLayout implements SelectableItem {
    final MainNavigationBar navigationBar;
    private ImageView iconView;
    private TextView titleView;
    private RedCircleView countView;
    private GestureDetector gestureDetector;
    int position;
    private int badgeCount = -1;
    private int selectedTextSize = 13;
    private int textSize = 11;
    private long lastTouchTime = -1;
    private long lastSelectTime = -1;

    public MainNavigationTabItem(MainNavigationBar navigationBar, Context context) {
        super(context);
        this.navigationBar = navigationBar;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_of_main_navigation_tab_item, this, true);
        setClickable(true);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        countView = (RedCircleView) findViewById(R.id.count);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only the current tab reports double taps; the event is consumed regardless.
                if (isCurrent() && navigationBar.tabClickListener != null) {
                    navigationBar.tabClickListener.onTabDoubleClick(MainNavigationTabItem.this, position);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once the double-tap timeout passes, so the two
                // callbacks never both fire for one double tap.
                if (isCurrent()) {
                    if (navigationBar.tabClickListener != null) {
                        navigationBar.tabClickListener.onTabClick(MainNavigationTabItem.this, position);
                    }
                } else {
                    if (navigationBar.tabClickListener != null) {
                        navigationBar.tabClickListener.onTabSelected(position);
                    }
                    // Switches the page without smooth scrolling.
                    navigationBar.viewPager.setCurrentItem(position, false);
                }
                return true;
            }
        });
    }

    final boolean isCurrent() {
        return position == navigationBar.viewPager.getCurrentItem();
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public void setIconResource(int res) {
        iconView.setImageResource(res);
    }

    public void setTitle(String title) {
        // Unlike the boss tab, an empty title is set as-is and the view stays visible.
        titleView.setText(title);
    }

    public void bind(NavTabData navData) {
        // A null navData leaves the item unchanged.
        if (navData == null) {
            return;
        }
        setPosition(navData.position);
        setIconResource(navData.iconRes);
        setTitle(navData.title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on a tab that is not current selects it immediately and claims the rest of the
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isCurrent()) {
            if (navigationBar.tabClickListener != null) {
                navigationBar.tabClickListener.onTabSelected(position);
            }
            navigationBar.viewPager.setCurrentItem(position, false);
            return true;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
