/*
 * A CustomSettingView variant that switches its right-hand side between a progress bar and the
 * subtitle. showProgress and showSubTitle each show one of the two and hide the other, and both
 * hide the arrow.
 */
package com.main.common.view.setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description：进度显示view
 * 可以显示进度进行时的显示<br/>
 * 会自动跟系统设置的进度条，右侧小箭头和子标题进行关联显示<br/>
 *
 */

public class CustomSettingProgressView extends CustomSettingView {

    public CustomSettingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示进度进程条
     */
    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
        subTitleView.setVisibility(GONE);
        arrowView.setVisibility(GONE);
    }

    /**
     * 显示子标题
     */
    public void showSubTitle() {
        subTitleView.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}
