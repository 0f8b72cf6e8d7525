/*
 * Callback for a tap on a notice drawer entry, given its model and position.
 */
package com.main.world.legend.adapter;

import com.main.world.legend.model.NoticeDrawerModel;

public interface NoticeDrawerClickListener {

    void onNoticeClick(NoticeDrawerModel noticeDrawer, int position);
}
