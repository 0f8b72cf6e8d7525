/*
 * Reads the device's messages through LocalSmsRepository.getLocalSms, groups them into
 * conversations with SmsHelper.groupByAddress, and delivers the groups on the main thread. Any
 * exception delivers an empty list instead, so a failure looks the same as having no messages.
 */
package com.main.disk.sms.backup2;

import android.content.Context;

import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsConversation;
import com.main.disk.sms.query.SmsHelper;
import com.main.disk.sms.local.data.LocalSmsRepository;

import java.util.ArrayList;
import java.util.List;

public class SmsUploadLoadTask extends SmsAsyncTask<List<SmsConversation>> {
    public SmsUploadLoadTask(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        List<NormalSMSModel> list = LocalSmsRepository.getInstance().getLocalSms();
        List<SmsConversation> smsGroups = SmsHelper.groupByAddress(list);
        deliverResult(smsGroups);
    }

    @Override
    public void onError(Exception exception) {
        deliverResult(new ArrayList<>());
    }

}
