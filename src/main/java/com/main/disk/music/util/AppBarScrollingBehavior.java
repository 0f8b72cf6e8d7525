package com.main.disk.music.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout behavior that stops a running fling when a new nested scroll begins, so the app bar
 * does not keep moving against the user's scroll.
 */
public class AppBarScrollingBehavior extends AppBarLayout.Behavior {
  private OverScroller scroller;

  public AppBarScrollingBehavior() {}

  public AppBarScrollingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    initScroller(context);
  }

  /**
   * Puts our own OverScroller into the private OverScroller field of a base behavior class, so this
   * class can check and abort the fling. The lookup walks up from AppBarLayout.Behavior, so a
   * subclass finds the same field. If reflection fails, the error is printed and the private scroller is left
   * unchanged, so aborting has no effect on the real fling.
   */
  private void initScroller(Context context) {
    if (scroller != null) return;
    scroller = new OverScroller(context);

    try {
      for (Class<?> c = AppBarLayout.Behavior.class; c != null; c = c.getSuperclass()) {
        for (Field scrollerField : c.getDeclaredFields()) {
          if (scrollerField.getType() == OverScroller.class) {
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
            return;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                int dx, int dy, int[] consumed, int type) {
    // Interrupt its "fling" animation if AppBarLayout is "state-changing".
    if (scroller != null && scroller.computeScrollOffset()) {
      scroller.abortAnimation();
    }

    // Prevent AppBarLayout being moved during NestedScroll.
    if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
      ViewCompat.stopNestedScroll(target, type);
    }

    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
  }
}
