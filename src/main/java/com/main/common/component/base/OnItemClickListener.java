package com.main.common.component.base;

import android.view.View;

/**
 * item点击监听事件
 */
public interface OnItemClickListener {
    /**
     * item点击事件
     */
    void onItemClick(int position, View view);
}
