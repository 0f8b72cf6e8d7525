/*
 * A CustomSettingView variant that hides the right-hand arrow after the base constructor has bound
 * it, whatever the arrow attribute says.
 */
package com.main.common.view.setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description：没有箭头显示的view
 */

public class CustomSettingNoArrowView extends CustomSettingView {

    public CustomSettingNoArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        arrowView.setVisibility(GONE);
    }
}
