/*
 * ListView that lets its content overscroll vertically by a fixed 100 dp, whatever vertical limit
 * the framework passes in.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

public class BounceListView extends ListView {
	private int overscrollDistance;
	private Context context;
	
    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverscroll();
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initOverscroll();
    }
    
    private void initOverscroll() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts dp to pixels: on a screen with density 2.0 this gives 200 px, and the cast
        // drops any fraction.
        overscrollDistance = (int) (100 * metrics.density);
    }
    
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int
            scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
       // Only the vertical overscroll limit is replaced; the horizontal limit passes through
       // unchanged.
       return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, overscrollDistance, isTouchEvent);
    }

}
