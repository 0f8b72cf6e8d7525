/*
 * Lets ViewDragLayout's content view be swiped sideways from an edge through a ViewDragHelper.
 * Capture happens only in onEdgeTouched, and dragOffset records the phase: a release from phase 0
 * settles back at 0 and moves to 1, a release from any other phase settles near the right edge and
 * moves to 2, and once that settle goes idle the view's left margin becomes minus its width and
 * the phase returns to 0.
 */
package com.main.common.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

class DragHelperCallback extends ViewDragHelper.Callback {
	final ViewDragLayout layout;

	DragHelperCallback(final ViewDragLayout viewDragLayout) {
		layout = viewDragLayout;
	}

	@Override
	public boolean tryCaptureView(final View view, final int id) {
		// Plain touches never capture; captureChildView in onEdgeTouched skips this check.
		return false;
	}

	@Override
	public int clampViewPositionHorizontal(final View child, final int left, final int dx) {
		// In phase 0 the view may only go left of 0, e.g. left 50 becomes 0 and -30 stays -30; in
		// later phases it may reach the layout's right edge.
		if (layout.dragOffset == 0) {
			return Math.min(left, 0);
		}
		return Math.min(left, layout.getRight());

	}

	@Override
	public int clampViewPositionVertical(final View child, final int top, final int dy) {
		return 0;
	}

	@Override
	public int getViewHorizontalDragRange(final View child) {
		return 200;
	}

	@Override
	public int getViewVerticalDragRange(final View child) {
		return 0;
	}

	@Override
	public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
		if (layout.dragOffset == 0) {
			layout.dragHelper.settleCapturedViewAt(0, 0);
			layout.dragOffset = 1;
		} else {
			layout.dragHelper.settleCapturedViewAt(layout.getRight() - 20, 0);
			layout.dragOffset = 2;
		}
		layout.postInvalidate();
	}

	@Override
	public void onViewDragStateChanged(final int state) {
		// State 0 is the idle state, so this runs once the settle toward the right has finished.
		if (state == 0 && layout.dragOffset == 2) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (layout.dragHelper.getCapturedView()).getLayoutParams();
			params.leftMargin = -layout.dragHelper.getCapturedView().getMeasuredWidth();
			layout.dragHelper.getCapturedView().setLayoutParams(params);
			layout.dragOffset = 0;
			layout.postInvalidate();
		}
	}

	@Override
	public void onEdgeTouched(final int edgeFlags, final int pointerId) {
		layout.dragHelper.captureChildView(layout.contentView, pointerId);
	}
}
