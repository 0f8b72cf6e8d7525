/*
 * TextView whose marquee ellipsis animates without real focus: TextView only runs a marquee while
 * focused or selected, and isFocused here always answers true.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马效果TextView
 */
public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		// 重写默认方法，始终返回true
		return true;
	}
}
