/*
 * MVP view contract whose success and failure callbacks both carry an int type, alongside either
 * the MsgListResponse or the error code and message.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.entity.MsgListResponse;

public interface UnreadTypeView extends MvpView {

    public void onGetUnreadNoticeTypeFinish(MsgListResponse response, int type);
    public void onGetUnreadNoticeTypeFail(int code, String message, int type);
}
