package com.main.common.view;

import android.view.View;

/**
 * 视图点击监听者
 */
public interface ViewTapListener {

    /**
     * 视图点击回调
     *
     * @param view 点击的视图
     */
    void onViewTap(View view);


}
