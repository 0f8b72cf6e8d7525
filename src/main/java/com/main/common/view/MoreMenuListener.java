/*
 * Single callback that receives the clicked view as its argument.
 */
package com.main.common.view;

import android.view.View;

public interface MoreMenuListener {
    /***
     * 点击更多菜单时触发
     */
    void onMoreClick(View v);
}
