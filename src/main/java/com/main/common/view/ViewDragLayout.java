/*
 * A RelativeLayout that passes touches to a ViewDragHelper with left-edge tracking, so a drag that
 * starts at the left edge can move its views. onFinishInflate sizes the second child to the full
 * screen and shifts it one screen width to the left. onInterceptTouchEvent decides when to take
 * over the gesture, and onTouchEvent hands every event to the helper. computeScroll keeps a settle
 * animation running frame by frame. DragHelperCallback decides which views move and where.
 */
package com.main.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.main.common.utils.DeviceUtils;

public class ViewDragLayout extends RelativeLayout {
	ViewDragHelper dragHelper;
	View contentView;

	/**
	 * Current state flag
	 */
	final int stateIdle = ViewDragHelper.STATE_IDLE;
	final int stateDragging = ViewDragHelper.STATE_DRAGGING;
	final int stateSettling = ViewDragHelper.STATE_SETTLING;

	int dragOffset = 0;
	float density;

	private boolean touchHandled;

	public ViewDragLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		final Resources res = getResources();

		density = res.getDisplayMetrics().density;
		setupDragHelper();
	}

	private void setupDragHelper() {
		// A sensitivity of 1f keeps the helper's default touch slop.
		dragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback(this));
		dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		if (!dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT)) {
			// If we have an edge touch we want to skip this and track it for
			// later instead.
			super.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);

		// This runs for every event, not only DOWN, so the helper can track the pointer and report
		// when a drag begins.
		boolean interceptForDrag = dragHelper.shouldInterceptTouchEvent(ev);

		boolean interceptTap = false;

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();

			touchHandled = false;

			// A DOWN over a child is intercepted only while the helper is busy, so this layout gets
			// the whole gesture and feeds it to the helper; otherwise children receive their taps.
			if (dragHelper.getViewDragState() != stateIdle
					&& dragHelper.findTopChildUnder((int) x, (int) y) != null) {
				interceptTap = true;
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			touchHandled = false;
			break;
		}
		}

		// The gesture is taken when the helper starts a drag, when a DOWN lands on a child while
		// the helper is not idle, or while touchHandled is set; UP and CANCEL clear that flag, so
		// each new gesture starts fresh.
		if (!interceptForDrag && !interceptTap && !touchHandled) {
			return false;
		}

		return true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);

		final int action = event.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			touchHandled = false;
			break;
		}

		case MotionEvent.ACTION_CANCEL:
			touchHandled = false;
			break;
		}

		// The event is always consumed, so the rest of the gesture keeps arriving here and reaches
		// the helper.
		return true;
	}

	@Override
	public void computeScroll() {
		// continueSettling moves the view one step toward its target, and invalidate schedules
		// another draw, which calls computeScroll again until settling ends.
		if (dragHelper.continueSettling(true)) {
			invalidate();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The layout expects at least two children, and the second one is treated as the content
		// view.
		contentView = getChildAt(1);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		lp.width = DeviceUtils.getScreenWidth(getContext()); // 屏幕宽度
		lp.height = getScreenHeight(getContext());
		// A width equal to the screen plus a negative left margin of the same size places the view
		// just off the left side; on a 1080 px screen it spans x from -1080 to 0.
		lp.setMargins(-DeviceUtils.getScreenWidth(getContext()),0,0,0);
	}

	/**
	 * Returns the display height in pixels. The context must be an Activity, and a null context
	 * returns 0.
	 */
	public static int getScreenHeight(Context context) {
		if (context != null) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			return dm.heightPixels;
		}

		return 0;
	}

}
