/*
 * Posts one batch of sms backup data to the backup URL and parses the reply JSON into an
 * SmsLogModel.
 */
package com.main.disk.sms.backup;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsLogModel;
import com.oblefen.androidclient.R;

public class BackupUploadRequest extends BackupRequest {


    /**
     * All four values go into params as strings: log_id is the decimal logId, and done becomes 1
     * or 0, so true sends done=1.
     */
    public BackupUploadRequest(Context context, String fields, String list, int logId, boolean done) {
        super(context);

        this.params.put("fields", fields);
        this.params.put("list", list);
        this.params.put("log_id", String.valueOf(logId));
        this.params.put("done", done ? "1" : "0");
    }


    SmsLogModel parseResult(String response) {
        return (SmsLogModel) new SmsLogModel().parseJson(response);
    }


    public SmsLogModel upload() {
        return (SmsLogModel) load(HttpMethod.Post);
    }

    @Override
    int getTitleRes() {
        return R.string.sms_url_backup;
    }

    @Override
    Object parse(String response) {
        return parseResult(response);
    }
}
