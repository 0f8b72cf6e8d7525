/*
 * LongPressDetector calls this on its own view, when the view implements it, after a consumed long
 * click.
 */
package com.main.common.component.shot.views;

import android.view.View;

/**
 * 检测到长按事件之后，会调用这个回调方法
 */
public interface LongPressCallback {
    public void onLongPressed(View view);
}
