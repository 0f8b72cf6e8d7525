/*
 * Receives progress percentages and status codes, each tagged with the producing sync's id.
 */
package com.main.disk.sms.backup2;

import androidx.annotation.Nullable;

import com.main.disk.sms.model.SmsLogModel;

public interface SmsSyncListener {
    void syncProgress(int progress, int syncId);
    void syncStatus(int status, @Nullable SmsLogModel info, int syncId);
}
