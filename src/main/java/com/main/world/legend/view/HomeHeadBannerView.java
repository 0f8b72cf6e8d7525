/*
 * A RelativeLayout with no behaviour of its own beyond the constructor used for XML inflation.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeHeadBannerView extends RelativeLayout {



    public HomeHeadBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
