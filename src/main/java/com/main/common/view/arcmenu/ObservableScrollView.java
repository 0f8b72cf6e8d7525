/*
 * A ScrollView that reports every scroll position change to one registered ScrollChangedListener,
 * passing itself along with the new and old offsets.
 */
package com.main.common.view.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可被观察滚动的ScrollView
 */
public class ObservableScrollView extends ScrollView {

	private ScrollChangedListener scrollChangedListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// The framework's own handling runs before the listener is told.
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged(
					ObservableScrollView.this, left, top, oldLeft, oldTop);
		}
	}

	/**
	 * 注册,主要观察列表滚动事件
	 */
	public void setOnScrollChangedListener(ScrollChangedListener listener) {
		// Replaces any earlier listener; passing null stops notifications.
		this.scrollChangedListener = listener;
	}

}
