/*
 * Hides every inflated child and adds a floating action button at the bottom-right; each tap on
 * the button opens or closes a menu built from those children. onFinishInflate counts the children
 * before adding the button and registers a one-time layout listener. That listener computes
 * menuOffsetX and calls collapseChildren, which stores each child's laid-out position as a Point
 * in its tag. expandChildren reads those tags back, so a collapse must always come before an
 * expand. toggleMenu slides and rotates the button, and the animating and touchBlocked flags are
 * set by the animation listeners.
 */
package com.main.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.main.world.circle.view.FloatingActionButton;
import com.oblefen.androidclient.R;

/**
 * ViewGroup that hide all child Views and shows a floating action button to display
 * child Views
 */
public class YYWMenuLayout extends RelativeLayout {

    FloatingActionButton fab;

    private int fabMargin;

    /**
     * True while the menu is open; onTouchEvent then consumes every touch that reaches this layout
     * itself.
     */
    boolean touchBlocked = false;
    /**
     * Captured before the FAB is added, so loops over 0..childCount-1 cover only the inflated
     * children and never the FAB.
     */
    private int childCount;
    private int rowCount;
    /**
     * Set as soon as a toggle starts and cleared in onAnimationEnd, so taps during an animation
     * are dropped.
     */
    boolean animating = false;
    /**
     * Horizontal distance that puts the right-aligned FAB at the centre; also used as the x the
     * children collapse to.
     */
    int menuOffsetX;

    /**
     * Scratch value shared by collapse and expand; the saved origin for each child lives in that
     * child's tag, not here.
     */
    Point childOrigin;

    public YYWMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        childCount = getChildCount();
        // Ceiling division into rows of three: 7 children give 9 / 3 = 3 rows, 6 give 8 / 3 = 2.
        rowCount = (childCount + 2) / 3;
        for (int i = 0; i < childCount; i++) {
            // Children stay invisible until the first expandChildren, so the collapsed menu shows
            // only the FAB.
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
        // initializing the FAB
        fab = new com.main.world.circle.view.FloatingActionButton(getContext());
        fab.setImageResource(R.mipmap.ic_floating_action_bar_add);
        fab.setColorNormal(getResources().getColor(R.color.common_blue_color));
        fab.setColorPressed(getResources().getColor(R.color.common_blue_color_press_2));
        // Added after childCount was read, so the FAB sits at index childCount and is skipped by
        // every child loop.
        addView(fab);

        // setup the FAB to be on the right bottom of the layout
        LayoutParams fabLayoutParams = (LayoutParams) fab.getLayoutParams();

        fabMargin = dpToPx(16);

        fabLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        fabLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        // once laid out, compute the menu offset and collapse the children onto the FAB
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at once so this runs only after the first layout; later layouts would
                // otherwise collapse the menu again.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Width 1080 and FAB 168 give 540 - 84 = 456, so translating the FAB by -456
                // centres it horizontally.
                menuOffsetX = YYWMenuLayout.this.getMeasuredWidth() / 2
                        - fab.getMeasuredWidth() / 2;

                // Runs after layout so getLeft/getTop hold the grid positions set in onLayout,
                // which become each child's saved origin.
                collapseChildren();

            }
        });

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMenu(v);

            }
        });

    }

    private void toggleMenu(View clickedView) {

        // Ignores taps while any toggle animation is still running.
        if (animating) {
            return;
        }
        animating = true;

        // A non-zero translationX means the FAB was slid to the centre, so the menu is open and
        // this tap closes it.
        if (clickedView.getTranslationX() != 0) {
            collapseChildren();
            // The 300 ms delay lets the children's collapse (100 ms delay plus 150 ms) finish
            // before the FAB returns.
            fab.animate().translationX(0).setDuration(120).setStartDelay(300);
            // Both calls use the FAB's one ViewPropertyAnimator, so the slide and rotation run
            // together and this listener ends both.
            fab.animate().rotation(0).setDuration(120).setStartDelay(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            fab.animate().cancel();
                            YYWMenuLayout.this
                                    .setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            touchBlocked = false;
                            animating = false;
                        }
                    });

        } else {
            // Opening: the FAB slides to the centre and turns to -135 degrees; the children fan
            // out only after this ends.
            fab.animate().translationX(-menuOffsetX).setDuration(120);
            fab.animate().rotation(-135).setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            fab.animate().cancel();
                            // Background, expansion and touch blocking are applied only once the
                            // FAB has reached the centre.
                            YYWMenuLayout.this.setBackgroundResource(R.drawable.ic_file_upload_menu_bg);
                            expandChildren();
                            touchBlocked = true;
                            animating = false;
                        }
                    });

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super places the FAB by its rules first, so fab.getHeight() below already has its
        // current value.
        super.onLayout(changed, l, t, r, b);
        int colWidth = getMeasuredWidth() / 3;

        for (int i = 0; i < childCount; i++) {
            int row = i / 3;
            int col = i % 3;
            final View child = getChildAt(i);
            // Each child is centred in a third of the width; with width 1080 and a 200-wide child
            // in column 1, left is 360 + 80 = 440. Rows stack upward from 40dp above the FAB, and
            // row 0 is the highest.
            layoutChild(child, col * colWidth + (colWidth - child.getMeasuredWidth()) / 2,
                    getMeasuredHeight() - ((rowCount - row) * child.getMeasuredHeight())
                            - (fab.getHeight() + dpToPx(40)), child.getMeasuredWidth(),
                    child.getMeasuredHeight());
        }
    }

    private void layoutChild(final View child, int left, int top, int width, int height) {
        // Only the left and top margins move the child; right and bottom margins are ignored.
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        left += params.leftMargin;
        top += params.topMargin;
        child.layout(left, top, left + width, top + height);
    }

    final void collapseChildren() {

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            // saving the initial origin of the child view so that we will expand to this same
            // origin
            childOrigin = new Point(childView.getLeft(), childView.getTop());
            childView.setTag(childOrigin);

            // Each child moves onto the FAB's row at the centre x and fades out, starting after
            // 100 ms and lasting 150 ms.
            childView
                    .animate()
                    .x(menuOffsetX)
                    .y(fab.getY())
                    .alpha(0)
                    .setStartDelay(100)
                    .setDuration(150);

        }


    }

    final void expandChildren() {
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
			childView.setVisibility(View.VISIBLE);
            // The tag must already hold the Point saved by collapseChildren; without a collapse
            // since layout there is no origin to read.
            childOrigin = (Point) childView.getTag();

            childView
                    .animate()
                    .x(childOrigin.x)
                    .y(childOrigin.y)
                    .alpha(1)
                    .setDuration(150);

        }


    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 16dp gives 44px.
     */
    public int dpToPx(float dp) {
        return Math.round(dp
                * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
