/*
 * MVP view contract that receives a MsgListResponse on success, or an error code and message.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.entity.MsgListResponse;

public interface NoticeView extends MvpView {

    void onNoticeLoaded(MsgListResponse response);
    public void onNoticeError(int code, String message);
}
