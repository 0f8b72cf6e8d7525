/*
 * Looping view pager built to sit inside a scrolling parent. onInterceptTouchEvent takes over a
 * drag only when it is more horizontal than vertical, judged by both velocity and travel since
 * ACTION_DOWN. While the drag stays horizontal, onTouchEvent keeps asking the parent not to
 * intercept. A press that moves under 5 px on both axes counts as a tap and, when the adapter is a
 * CirclePagerAdapter, goes to the item click listener with the current item. Both methods share
 * downX and downY, and the velocity tracker is created on demand and recycled on up or cancel.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.melverel.ohdroid.timepickerlibrary.view.CirclePagerAdapter;
import com.oblefen.androidclient.view.infinitepager.LoopViewPager;

public class ChildViewPager extends LoopViewPager {
	private float downY;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float downX;
	/**
	 * -1 means no pointer is tracked.
	 */
	private int activePointerId = -1;
	private OnPagerItemClickListener itemClickListener;
	private VelocityTracker velocityTracker;

	public ChildViewPager(Context context) {
		super(context);
		initVelocity();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVelocity();
	}
	
	private void dispatchItemClick(View view, int position) {
		if (itemClickListener != null && view != null) {
			itemClickListener.onClick(view, position);
		}
	}
	
	private void initVelocity() {
		final ViewConfiguration vc = ViewConfiguration.get(getContext());
		this.minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}
	
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	public final void setItemClickListener(OnPagerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			// Created lazily on the first intercepted event, so the ACTION_MOVE case below always
			// finds one.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		// getAction() is compared unmasked, so secondary-pointer events fall through to super.
		switch ( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = MotionEventCompat.getPointerId(event, 0);
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			float moveX = Math.abs(downX - event.getX());
			float moveY = Math.abs(downY - event.getY());
			// Tap example: down at (100, 200) and up at (103, 202) give moves of 3 and 2, both
			// under 5, so this counts as a click.
			if(moveX < 5 && moveY < 5 ){
				getParent().requestDisallowInterceptTouchEvent(false);
    			PagerAdapter pagerAdapter = getAdapter(); 
    			if (pagerAdapter != null && pagerAdapter instanceof CirclePagerAdapter) 
    				dispatchItemClick(this, getCurrentItem());
				// Not intercepting leaves the up event to the child under the finger.
				return false;
			}
			recycleVelocityTracker();
			break;

		case MotionEvent.ACTION_MOVE: 
			final VelocityTracker velTracker = velocityTracker;
			// Velocity is measured in pixels per 500 ms and capped at the system's maximum fling
			// velocity.
			velTracker.computeCurrentVelocity(500, maxFlingVelocity);
			float xVelocity = velTracker.getXVelocity();
			float yVelocity = velTracker.getYVelocity();
			// A mostly vertical fling is not intercepted.
			if(Math.abs(yVelocity) > Math.abs(xVelocity) )
				return false;
			float moveX0 = event.getX();
			float moveY0 = event.getY();
			float diffX = Math.abs(moveX0 - downX);
			float diffY = Math.abs(moveY0 - downY);
			if(diffY > diffX )
				return false;
			
			// The drag is horizontal in both velocity and distance, so the gesture is taken and
			// the pager can page.
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch ( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Stops the parent from intercepting, so a swipe that starts here stays with the
			// pager.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX0 = event.getX();
			float moveY0 = event.getY();
			float diffX = Math.abs(moveX0 - downX);
			float diffY = Math.abs(moveY0 - downY);
			// Control goes back to the parent as soon as vertical travel exceeds horizontal
			// travel.
			if(diffY > diffX )
				getParent().requestDisallowInterceptTouchEvent(false);
			else
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			float moveX = Math.abs(downX - event.getX());
			float moveY = Math.abs(downY - event.getY());
			if(moveX < 5 && moveY < 5 ){
				getParent().requestDisallowInterceptTouchEvent(false);
    			PagerAdapter pagerAdapter = getAdapter(); 
    			if (pagerAdapter != null && pagerAdapter instanceof CirclePagerAdapter) 
    				dispatchItemClick(this, getCurrentItem());
			}
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			recycleVelocityTracker();
			break;
		}
		// Super always runs, so the pager's own drag handling follows the checks above.
		return super.onTouchEvent(event);
	}

}
