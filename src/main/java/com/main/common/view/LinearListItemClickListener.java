/*
 * Receives taps on a LinearListView item, with its position and id.
 */
package com.main.common.view;

import android.view.View;

/**
 * 条目点击效果
 */
public interface LinearListItemClickListener
{
    void onItemClick(LinearListView parent, View view, int position, long id);
}
