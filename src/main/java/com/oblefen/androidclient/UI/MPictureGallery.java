/*
 * Gallery whose fling moves the selection by at most one item instead of scrolling freely.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MPictureGallery extends Gallery {

	public MPictureGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPictureGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		int position = 0;
		// The step starts from the current selection only when the fling's first event is a down
		// action; otherwise it counts from position 0.
		if(e1.getAction() == MotionEvent.ACTION_DOWN){
			position = getSelectedItemPosition();
		}else{
			position = 0;
		}
		// A leftward drag of more than 80 pixels selects the next item, clamped to the last one.
		// Example: at position 4 of 10, a drag from x=300 to x=180 gives 120 and selects 5. The
		// mirror case steps back, clamped to 0, and smaller drags return false.
		if(e1.getX() - e2.getX() > 80){
			position = Math.min(position + 1, getCount() - 1);
			setSelection(position);
			result = true;
		}else if(e1.getX() - e2.getX() < -80){
			position = Math.max(position - 1, 0);
			setSelection(position);
			result = true;
		}
		
		return result;
	}

}
