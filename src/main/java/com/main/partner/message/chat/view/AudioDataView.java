/*
 * MVP view contract with two callbacks: one receiving a MessageListLoader, the other an error code
 * and message.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.MessageListLoader;

public interface AudioDataView extends MvpView {

    void showNameDialog(MessageListLoader baseMessageMessageListLoader);
    public void onAudioError(int code, String message);
}
