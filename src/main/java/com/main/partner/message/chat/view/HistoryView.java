/*
 * MVP view contract that receives a MessageSyncLoader on success, or an error code and message
 * otherwise.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.MessageSyncLoader;

public interface HistoryView extends MvpView {

    void onHistoryLoaded(MessageSyncLoader keyedLoader);
    public void onHistoryError(int code, String message);
}
