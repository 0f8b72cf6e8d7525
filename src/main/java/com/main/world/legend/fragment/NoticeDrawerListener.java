/*
 * Callback for a notice drawer: an item was selected at a given position, or the drawer closed.
 */
package com.main.world.legend.fragment;

import com.main.world.legend.model.NoticeDrawerModel;

public interface NoticeDrawerListener {

    void onNoticeSelected(NoticeDrawerModel item, int position);

    void onClose();
}
