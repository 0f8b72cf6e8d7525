/*
 * A RelativeLayout with no behavior of its own; both constructors need attrs, so it is built from
 * XML.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImageItem extends RelativeLayout {

	public ImageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
