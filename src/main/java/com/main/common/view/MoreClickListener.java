/*
 * Callback handed the tapped more-icon view itself when it is clicked.
 */
package com.main.common.view;

import android.view.View;

/**
 * 更多图标点击监听者
 */
public interface MoreClickListener {

    void onMoreClick(View moreIcon);
}
