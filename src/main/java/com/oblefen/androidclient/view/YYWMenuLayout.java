/*
 * Lays out its inflated children as a three-column grid above a floating add button and animates
 * them between that grid and the button. onFinishInflate hides the children, appends the button at
 * the bottom right, and registers a one-shot layout listener that computes centerOffset and
 * collapses the items onto the button. onLayout places the grid, collapseItemsToButton stores each
 * child's grid position in its tag, and expandItems animates back to those tags. A click on the
 * button runs toggleMenu, which slides and rotates the button and switches between the two states,
 * ignoring clicks while an animation runs.
 */
package com.oblefen.androidclient.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;

public class YYWMenuLayout extends RelativeLayout{

    private FloatingActionButton addButton;

    /**
     * childCount is captured before the add button is appended, so every loop over it leaves the
     * button out.
     */
    private int childCount, rowCount, centerOffset, addButtonMargin;

    /**
     * collapsed is true while the items are expanded; animating blocks toggleMenu until the
     * running button animation ends.
     */
    private boolean collapsed = false,animating = false;

    /**
     * Scratch value only; each child's own position lives in its tag.
     */
    Point lastPosition;

    public YYWMenuLayout(Context context,AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        childCount = getChildCount();
        // Rounds up to full rows of three. Example: 7 children give (7+2)/3 = 3 rows, and 6 give
        // 2.
        rowCount = (childCount + 2) / 3;

        // initialize
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Children stay INVISIBLE through the first collapse and only become visible in
            // expandItems.
            view.setVisibility(View.INVISIBLE);
        }

        addButton = new FloatingActionButton(this.getContext());
        addButton.setImageResource(R.mipmap.ic_floating_action_bar_add);
        addButton.setColorNormal(getResources().getColor(R.color.common_blue_color));
        addButton.setColorPressed(getResources().getColor(R.color.common_blue_color_press_2));
        addView(addButton);

        RelativeLayout.LayoutParams params=(LayoutParams) addButton.getLayoutParams();
        addButtonMargin = dpToPx(16.0F);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // collapse child views as soon as we have our dimensions
        // this is because the positioning of child views has to be
        // worked out from the collapsed view, not their measured positions
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // Removed on the first call, so the offset and collapse run only once, after the
                // first layout, when sizes are known.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The x at which a child's left edge lines up with a centered button. Example:
                // width 1080 and button 168 give 456, and moving the right-aligned button (left
                // 912) by -456 puts its left edge there too.
                centerOffset = getMeasuredWidth() / 2 - addButton.getMeasuredWidth() / 2;
                collapseItemsToButton();
            }
        });

        addButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMenu(v);
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout positions the add button by its rules; the loop then overrides the
        // positions of the grid children.
        super.onLayout(changed, l, t, r, b);


        int menuItemWidth = getMeasuredWidth() / 3;

        for (int i = 0; i < childCount; i++) {

            int curRow = i / 3;
            int curCol = i % 3;

            View view = getChildAt(i);
            int menuItemInitialLeft = curCol * menuItemWidth;
            // Rows stack upward from a gap of the button height plus 40dp above the bottom.
            // Example: height 1000, 2 rows, item height 100, button 56 and 40dp = 80 px give top
            // 664 for row 0 and 764 for row 1.
            int menuItemInitialTop = getMeasuredHeight() - (rowCount - curRow) * view.getMeasuredHeight() - (addButton.getHeight()+dpToPx(40.0F));
            // Centers the item within its third of the width.
            int centeredLeft = menuItemInitialLeft + (menuItemWidth - view.getMeasuredWidth()) / 2;

            layoutItem(view, centeredLeft, menuItemInitialTop, view.getMeasuredWidth(), view.getMeasuredHeight());

        }

    }

    private void layoutItem(View child, int left, int top,
                            int width, int height) {

        // The cast needs MarginLayoutParams, which RelativeLayout's params are; the margins shift
        // the item from the computed cell origin.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        int childLeft = left + lp.leftMargin;
        int childTop = top + lp.topMargin;

        child.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    private void collapseItemsToButton() {

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // getLeft and getTop come from layout and are not changed by the x/y animations, which
            // only move translation, so the tag always keeps the grid position from onLayout.
            lastPosition = new Point(child.getLeft(), child.getTop());
            child.setTag(lastPosition);

            // Items fade out while moving onto the button's y after a 100 ms delay; after later
            // collapses they remain VISIBLE at alpha 0.
            child.animate().x(centerOffset).y(addButton.getY()).alpha(0f).setStartDelay(100).setDuration(150);

        }
    }

    private void expandItems() {
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            child.setVisibility(View.VISIBLE);
            // Depends on collapseItemsToButton having tagged every child first, which the one-shot
            // layout listener ensures.
            lastPosition = (Point) child.getTag();
            child.animate().x(lastPosition.x).y(lastPosition.y).alpha(1f).setDuration(150);

        }
    }

    public int dpToPx(float dp) {
        // Example: at density 3, 16dp gives 48 px.
        return Math.round(getContext().getResources().getDisplayMetrics().density * dp);
    }

    /**
     * The parameter is the clicked view, which is the add button. A nonzero translation means the
     * button was moved to the center, so the items are open.
     */
    private void toggleMenu(final View addButton) {
        if(!animating){
            animating=true;

            if(addButton.getTranslationX()!=0){
                collapseItemsToButton();
                // Both animate calls share the button's single ViewPropertyAnimator, so
                // translation and rotation run together and the listener set afterwards covers
                // both. The 300 ms delay lets the items collapse first.
                this.addButton.animate()
                        .translationX(0)
                        .setDuration(120).setStartDelay(300);
                this.addButton.animate().rotation(0)
                        .setDuration(120).setStartDelay(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                animating=true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                YYWMenuLayout.this.addButton.animate().cancel();
                                YYWMenuLayout.this.
                                        setBackgroundColor(
                                                YYWMenuLayout.this.getResources().getColor(android.R.color.transparent));
                                // The button is back at the right with the items hidden, and
                                // touches pass through again.
                                collapsed = false;
                                animating=false;
                            }
                        });

            }else{
                this.addButton.animate()
                        .translationX(-centerOffset)
                        .setDuration(120);
                // The expanded state is marked, and the items start expanding, only after the
                // button has reached the center.
                this.addButton.animate().rotation(-135)
                        .setDuration(120)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                animating=true;
                            }
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                YYWMenuLayout.this.addButton.animate().cancel();
                                YYWMenuLayout.this.setBackgroundResource(R.drawable.ic_file_upload_menu_bg);
                                expandItems();
                                collapsed = true;
                                animating=false;
                            }
                        });
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While expanded, the layout consumes every touch that reaches it, so those touches are
        // not passed on.
        return collapsed?true:super.onTouchEvent(event);
    }
}
