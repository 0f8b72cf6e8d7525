/*
 * View callbacks for loading SMS conversations, giving a conversation list on success or a message
 * on failure.
 */
package com.main.disk.sms.restore.callback;

import com.main.common.component.base.MVP.MvpView;
import com.main.disk.sms.model.SmsConversation;

import java.util.List;

public interface SmsLinkCallback extends MvpView {
    void onSMSLinkSystemGetFinish(List<SmsConversation> result);

    void onSMSLinkSystemGetFail(String msg);
}
