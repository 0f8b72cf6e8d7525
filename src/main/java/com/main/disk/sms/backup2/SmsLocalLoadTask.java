/*
 * Reads the stored SMS records from LocalSmsRepository on the thread that runs it and delivers
 * them to the callback. On any failure it delivers an empty list instead, so listeners receive a
 * list in every case.
 */
package com.main.disk.sms.backup2;

import android.content.Context;

import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.local.data.LocalSmsRepository;

import java.util.ArrayList;
import java.util.List;

public class SmsLocalLoadTask extends SmsAsyncTask<List<NormalSMSModel>> {
    public SmsLocalLoadTask(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        List<NormalSMSModel> list = LocalSmsRepository.getInstance().getStoredSms();
        deliverResult(list);
    }

    @Override
    public void onError(Exception exception) {
        deliverResult(new ArrayList<>());
    }


}
