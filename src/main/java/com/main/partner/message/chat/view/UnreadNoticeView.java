/*
 * MVP view contract that receives a MessageBatchLoader on success, or an error code and message on
 * failure.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.MessageBatchLoader;

public interface UnreadNoticeView extends MvpView {

    public void onUnreadNoticeLoaded(final MessageBatchLoader loader);
    public void onUnreadNoticeError(int code, String message);
}
