/*
 * Uploads the messages of the chosen conversations in batches of 100, then fetches the backup info
 * and reports it. Status 0 marks the start, 99 a failed batch or an exception, and 100 success
 * with the info attached. Each batch sends the token returned by the previous one, starting from
 * 0, and the last batch is flagged as finished.
 */
package com.main.disk.sms.backup2;

import android.content.Context;

import com.main.disk.sms.backup.BackupInfoRequest;
import com.main.disk.sms.backup.BackupUploadRequest;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsConversation;
import com.main.disk.sms.model.SmsLogModel;
import com.main.disk.sms.query.SmsHelper;

import java.util.List;

public class SmsUploadTask extends SmsSyncTask {

    private final List<SmsConversation> uploadItems;
    private boolean cancelled;
    private int syncToken;

    public SmsUploadTask(Context context, SmsSyncListener listener, List<SmsConversation> uploadData, int syncId) {
        super(context, listener, syncId);
        this.uploadItems = uploadData;
        this.cancelled = false;
        this.syncToken = 0;
    }

    @Override
    public void doWork() {
        reportStatus(0);
        reportProgress(5);

        List<NormalSMSModel> allSms = SmsHelper.flattenGroups(uploadItems);
        reportProgress(26);

        String keyMapJson = SmsHelper.getFieldMapJson();
        reportProgress(29);

        // Upload in batches of 100; progress runs from 35 to 95
        int total = allSms.size();
        // With no messages the loop is skipped and no upload request is sent; the task goes
        // straight to 95 and the backup info.
        for (int offset = 0; offset < total; ) {
            // Cancellation is checked only between batches and returns without reporting a status,
            // so listeners see neither 99 nor 100.
            if (cancelled) {
                return;
            }
            int nextOffset = offset + 100;
            final List<NormalSMSModel> batch = allSms.subList(offset, nextOffset < total ? nextOffset : total);
            String batchJson = SmsHelper.toUploadJson(batch);
            boolean isFinished = nextOffset >= total;
            BackupUploadRequest request = new BackupUploadRequest(context, keyMapJson, batchJson, syncToken, isFinished);
            SmsLogModel result = request.upload();
            if (!result.isState()) {
                reportStatus(99);
                return;
            }
            syncToken = result.getLogId();
            // The percent uses the batch's starting offset. With 250 messages the three batches
            // report 35, 59 and 83, followed by the fixed 95.
            int percent = (int) (offset * 60.0F / total + 35.0F);
            reportProgress(percent);
            offset = nextOffset;
        }
        int percent = 95;
        reportProgress(percent);
        BackupInfoRequest request = new BackupInfoRequest(context);
        SmsLogModel info = request.getBackupInfo();
        reportProgress(100);
        reportStatusInfo(100, info);
    }

    @Override
    public void onError(Exception exception) {
        // A SecurityException reports a plain 99 with no info. Any other exception attaches an
        // SmsLogModel carrying the generic failure message.
        if (exception instanceof SecurityException) {
            reportStatus(99);
        } else {
            SmsLogModel result = new SmsLogModel();
            result.setState(false);
            result.setMessage(getErrorMessage());
            reportStatusInfo(99, result);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
