/*
 * Receives a ScrollView's new and previous horizontal and vertical scroll offsets.
 */
package com.main.common.view.arcmenu;

import android.widget.ScrollView;

/**
 * ScrollView滚动监听接口
 */
public interface ScrollChangedListener {

    void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt);

}
