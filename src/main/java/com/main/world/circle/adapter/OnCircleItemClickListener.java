/*
 * Callback that reports which circle, as a GroupInfo, was chosen.
 */
package com.main.world.circle.adapter;

import com.main.world.circle.mvp.model.GroupInfo;

public interface OnCircleItemClickListener  {

    void onItemClick(GroupInfo groupInfo);
}
