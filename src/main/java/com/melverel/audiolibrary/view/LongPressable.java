package com.melverel.audiolibrary.view;

import android.view.View;

/**
 * 长按事件接口
 */
public interface LongPressable {

    /**
     * 设置长按事件
     */
    void setLongClickListener(OnLongPressListener listener);

    /**
     * 设置事件分发器
     */
    void setDeliverTouchListener(TouchDeliverListener listener);

    /**
     * 执行长按
     */
    void onLongPressed(View view);
}
