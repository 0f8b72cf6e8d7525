/*
 * ListView that sets its width to its widest row plus horizontal padding, ignoring the width the
 * parent offers.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自动适应宽度的ListView
 */
public class ListViewAdaptWidth extends ListView {
	public ListViewAdaptWidth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewAdaptWidth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewAdaptWidth(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: rows measuring 120 and 200 pixels with 8 pixels of padding on each side give an
		// exact width of 216.
		int expandSpec = MeasureSpec.makeMeasureSpec(getMaxWidthOfChildren() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);

		super.onMeasure(expandSpec, heightMeasureSpec);
	}

	private int getMaxWidthOfChildren() {
		int maxWidth = 0;
		// Without an adapter the call fails, the error is printed, and the width falls back to 0
		// plus padding.
		try {
			ListAdapter adapter = getAdapter();
			int count = adapter.getCount();
			View view = null;
			for (int i = 0; i < count; i++) {
				// The previous row view is passed back as the convert view so the adapter may
				// reuse it; measure(0, 0) asks for the row's unconstrained size.
				view = adapter.getView(i, view, this);
				if (view != null) {
					view.measure(0, 0);
					if (view.getMeasuredWidth() > maxWidth)
						maxWidth = view.getMeasuredWidth();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return maxWidth;
	}
}
