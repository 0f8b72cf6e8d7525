/*
 * View callbacks for SMS restore: loading the local message list, finishing or failing a local
 * restore with an SmsLogModel, and receiving restored messages.
 */
package com.main.disk.sms.restore.callback;

import com.main.common.component.base.MVP.MvpView;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsLogModel;

import java.util.List;

public interface SmsRestoreCallback extends MvpView {
    void onSMSLocalGetFinish(List<NormalSMSModel> result);

    void onSMSLocalGetFail(String msg);

    void onRestoreSMSLocalFinish(SmsLogModel result);

    void onRestoreSMSLocalFail(SmsLogModel result);

    void onRestoreSMSBackFinish(List<NormalSMSModel> result);
}
