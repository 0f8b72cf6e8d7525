/*
 * Item callbacks: an updated notice list model with the item's position, and a plain message to
 * show.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.CircleNewNoticeListModel;

public interface CircleItemView extends BaseView {

    void onCircleItemUpdate(CircleNewNoticeListModel noticeListModel, int position);

    void showMessage(String msg);
}
