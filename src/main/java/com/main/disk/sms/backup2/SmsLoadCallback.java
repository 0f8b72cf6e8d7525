/*
 * Callback by which SmsSaveTask hands back the messages it read.
 */
package com.main.disk.sms.backup2;

import com.main.disk.sms.model.NormalSMSModel;

import java.util.List;

public interface SmsLoadCallback {
    void onBack(List<NormalSMSModel> models);
}
