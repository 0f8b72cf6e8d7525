/*
 * A GridView that always reports all of its rows' height instead of scrolling within a limited
 * height, as its own comment says. It does this by replacing the parent's height spec with a very
 * large AT_MOST limit on every measure pass.
 */
package com.melverel.photobackup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;

public class CustomGridview extends GridView {

    public CustomGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让GridView的高重新计算，避免出现滚动
        int height_spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        Log.i("CustomGridView", "onMeasure");
        // MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits:
        // Integer.MAX_VALUE >> 2 = 536870911 fits and acts as an effectively unbounded AT_MOST
        // height, while the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, height_spec);
    }

}
