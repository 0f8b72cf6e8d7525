/*
 * Single callback receiving the view that was clicked.
 */
package com.main.common.view;

import android.view.View;

/**
 * 事件监听
 */
public interface ViewClickListener {

    void onViewClick(View v);
}
