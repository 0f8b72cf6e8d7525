/*
 * A layout whose menu button toggles a container of items that fly out from the button and fly
 * back into it. expand places each child on the button's center, shrunk and transparent, then
 * plays one animator per child together with an overshoot interpolator. collapse does the same in
 * reverse with an anticipate interpolator, and afterwards hides the container and resets the
 * children. The button's selected state marks the menu as expanded. It changes only when an
 * animation ends, so a click during an animation repeats the same direction.
 */
package com.oblefen.androidclient.view.arcmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.main.common.utils.view.ViewAnimations;
import com.main.common.utils.view.ViewUtils;

import java.util.ArrayList;

public class YYWArcMenuLayout extends RelativeLayout {

    private ViewGroup container;
    private View menuButton;

    /**
     * Rebuilt on each expand or collapse; clear() comes first so that earlier animators are not
     * replayed.
     */
    private ArrayList<Animator> animators = new ArrayList<>();


    private float centerX;
    private float centerY;


    public YYWArcMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               toggle();
            }
        });
        // Initial button center; expand and collapse recompute it so the offsets use the button's
        // current position.
        centerX = ViewUtils.getCenterX(menuButton);
        centerY = ViewUtils.getCenterY(menuButton);
    }


    // Moves the child onto the menu button, hidden and shrunk, before it expands.
    private void initChild(View child, int i) {
        // Offset from the child's center to the button's center. Example: a button center at (500,
        // 800) and a child center at (500, 600) give a translation of (0, 200), which places the
        // child on the button.
        float childX = centerX - ViewUtils.getCenterX(child);
        float childY = centerY - ViewUtils.getCenterY(child);
        child.setTranslationX(childX);
        child.setTranslationY(childY);
        child.setAlpha(0);
        child.setScaleX(0);
        child.setScaleY(0);

        animators.add(createExpandAnimator(child, childX, childY, i));
    }

    private Animator createExpandAnimator(View child, float x, float y, int i) {
        Animator animator = ViewAnimations.animateView(child,
                new PropertyValuesHolder[]{});
        // Later children take longer. Example: index 0 takes 200 ms and index 2 takes 400 ms.
        animator.setDuration(200 + i * 100);
        return animator;
    }

    private Animator createCollapseAnimator(View child, float x, float y, int i) {
        Animator animator = ViewAnimations.animateView(child,
                new PropertyValuesHolder[]{});
        animator.setDuration(200 + i * 100);
        return animator;
    }

    private void resetChildren() {
        int itemCount = container.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            // Called after collapse ends, so the next expand starts from each child's base state.
            ViewAnimations.resetView(container.getChildAt(i));
        }
    }

    private void expand() {
        centerX = ViewUtils.getCenterX(menuButton);
        centerY = ViewUtils.getCenterY(menuButton);
        animators.clear();
        int itemCount = container.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            initChild(container.getChildAt(i), i);
        }

        Animator[] array = new Animator[animators.size()];
        Animator[] animators = this.animators.toArray(array);
        // The container is shown before the animators start, so the children are visible while
        // they grow.
        ViewUtils.show(container);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(ViewAnimations.playTogether(new OvershootInterpolator(), animators));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the menu as expanded only once the animation has finished.
                menuButton.setSelected(true);
            }
        });
        set.start();
    }

    private void collapse() {
        centerX = ViewUtils.getCenterX(menuButton);
        centerY = ViewUtils.getCenterY(menuButton);
        animators.clear();
        int itemCount = container.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = container.getChildAt(i);
            float childX = centerX - ViewUtils.getCenterX(child);
            float childY = centerY - ViewUtils.getCenterY(child);
            // Passing itemCount - i reverses the staggering. With 3 children, the first takes 500
            // ms and the last 300 ms.
            animators.add(createCollapseAnimator(child, childX, childY, itemCount - i));
        }

        Animator[] array = new Animator[animators.size()];
        Animator[] animators = this.animators.toArray(array);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(ViewAnimations.playTogether(new AnticipateInterpolator(), animators));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuButton.setSelected(false);
                // Hiding the container before resetting children keeps the reset from showing the
                // items at their open positions.
                ViewUtils.hide(container);
                resetChildren();
            }
        });
        set.start();
    }

    public boolean isExpanded() {
        return menuButton.isSelected();
    }

    public void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

}
