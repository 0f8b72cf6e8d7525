/*
 * Requests the saved sms backup info with a GET to the URL built from the default backup string
 * resource. It parses the reply as SmsTimeModel JSON and returns its time and count wrapped in an
 * SmsLogModel.
 */
package com.main.disk.sms.backup;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsLogModel;
import com.main.disk.sms.model.SmsTimeModel;
import com.oblefen.androidclient.R;

/**
 * 获取备份信息
 */
public class BackupInfoRequest extends BackupRequest {

    public BackupInfoRequest(Context context) {
        super(context);
    }

    SmsLogModel parseInfo(String response) {
        SmsTimeModel timeModel = (SmsTimeModel) new SmsTimeModel().parseJson(response);
        return new SmsLogModel(timeModel.getTime(), timeModel.getCount());
    }

    /**
     * The superclass is used raw, so load returns Object and needs this cast.
     */
    public SmsLogModel getBackupInfo() {
        return (SmsLogModel) load(HttpMethod.Get);
    }

    @Override
    int getTitleRes() {
        return R.string.sms_url_backup_default;
    }



    @Override
    Object parse(String response) {
        return parseInfo(response);
    }
}
