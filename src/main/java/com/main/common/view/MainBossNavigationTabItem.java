/*
 * Tab view in a MainBossNavigationBar that shows an icon, an optional title and a badge dot, and,
 * while selected, a Lottie animation loaded from assets in place of the icon. bind copies
 * position, icon, title and animation name from a TabData. A press on a tab that is not current
 * switches the bar's ViewPager right on ACTION_DOWN. On the current tab, a GestureDetector tells
 * single taps from double taps and reports them to the bar's tabClickListener. The item reads the
 * bar's viewPager and tabClickListener directly, so both must be set before touches arrive.
 */
package com.main.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.oblefen.androidclient.R;

class MainBossNavigationTabItem extends FrameLayout implements TabItemView {
    final MainBossNavigationBar navigationBar;
    private ImageView iconView;
    private LottieAnimationView animationView;
    private TextView titleView;
    private RedCircleView countView;
    private String animationName;
    private GestureDetector gestureDetector;
    int position;
    /**
     * The badge dot shows only when this is above zero; clearBadge resets it to -1.
     */
    private int badgeCount = -1;
    private int selectedTextSize = 13;
    private int textSize = 11;
    private long lastTouchTime = -1;
    private long lastSelectTime = -1;

    public MainBossNavigationTabItem(MainBossNavigationBar navigationBar, Context context) {
        super(context);
        this.navigationBar = navigationBar;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_of_main_navigation_tab_item, this, true);
        setClickable(true);
        iconView = (ImageView) findViewById(R.id.icon);
        animationView = (LottieAnimationView) findViewById(R.id.iconAnim);
        titleView = (TextView) findViewById(R.id.title);
        countView = (RedCircleView) findViewById(R.id.count);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are reported only for the current tab; returning true consumes the
                // event either way.
                if (isCurrent() && navigationBar.tabClickListener != null) {
                    navigationBar.tabClickListener.onTabDoubleClick(MainBossNavigationTabItem.this, position);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector confirms a single tap only after the double-tap window passes,
                // so a double tap never also produces a tab click.
                if (isCurrent()) {
                    if (navigationBar.tabClickListener != null) {
                        navigationBar.tabClickListener.onTabClick(MainBossNavigationTabItem.this, position);
                    }
                } else {
                    if (navigationBar.tabClickListener != null) {
                        navigationBar.tabClickListener.onTabSelected(position);
                    }
                    // Passing false jumps straight to the page without a smooth scroll.
                    navigationBar.viewPager.setCurrentItem(position, false);
                }
                return true;
            }
        });
    }

    final boolean isCurrent() {
        // A tab is current when its stored position equals the pager's current item, so
        // setPosition must match the page index.
        return position == navigationBar.viewPager.getCurrentItem();
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public void setIconResource(int res) {
        iconView.setImageResource(res);
    }

    public void setTitle(String title) {
        // A null or empty title hides the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean sel) {
        super.setSelected(sel);
        if (sel) {
            // INVISIBLE keeps the icon's space, so the animation view fills that spot without
            // shifting the layout.
            iconView.setVisibility(View.INVISIBLE);
            // Loads synchronously on the calling thread. If loading fails, getValue is null; the
            // icon stays hidden and the animation view keeps its earlier visibility.
            com.airbnb.lottie.LottieComposition composition = com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(getContext(), animationName).getValue();
            if (composition != null) {
                // Cancelling and resetting progress to 0 makes each reselection replay from the
                // first frame.
                animationView.cancelAnimation();
                animationView.setProgress(0f);
                animationView.setComposition(composition);
                animationView.playAnimation();
                animationView.setVisibility(VISIBLE);
            }
        } else {
            iconView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateBadge() {
        // Text is cleared so the badge appears as a plain dot.
        countView.setText("");
        if (badgeCount > 0) {
            countView.setBackgroundResource(R.drawable.ic_red_circle_smaller);
            countView.setVisibility(VISIBLE);
        } else {
            countView.setVisibility(GONE);
        }
    }

    @Override
    public void clearBadge() {
        badgeCount = -1;
        updateBadge();
    }

    public void bind(TabData tabData) {
        // A null tabData leaves the item unchanged.
        if (tabData == null) {
            return;
        }
        this.animationName = tabData.animationName;
        setPosition(tabData.position);
        setIconResource(tabData.iconRes);
        setTitle(tabData.title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Switching on ACTION_DOWN makes a non-current tab respond without waiting for tap
        // confirmation. Returning true claims the rest of the gesture for this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isCurrent()) {
            if (navigationBar.tabClickListener != null) {
                navigationBar.tabClickListener.onTabSelected(position);
            }
            navigationBar.viewPager.setCurrentItem(position, false);
            return true;
        }
        // Remaining events go to the gesture detector first and fall back to default handling when
        // it does not consume them.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
