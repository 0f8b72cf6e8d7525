/*
 * Reads the device's messages through LocalSmsRepository.getLocalSms and first hands that list to
 * an SmsLoadCallback. It then replaces the local NormalSMSModel table with the list in one
 * ActiveAndroid transaction. Finally it reports an SmsLogModel with state true to the
 * OnFinishListener; on failure onError reports state false with the generic failure message.
 */
package com.main.disk.sms.backup2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsLogModel;
import com.main.disk.sms.local.data.LocalSmsRepository;

import java.util.List;

public class SmsSaveTask extends SmsAsyncTask<SmsLogModel> {
    private SmsLoadCallback callback;

    public SmsSaveTask(Context context) {
        super(context);
    }

    @Override
    public void doWork() {
        List<NormalSMSModel> list = LocalSmsRepository.getInstance().getLocalSms();
        deliverResult(list);

        // The delete and the re-inserts share one transaction, so an exception before
        // setTransactionSuccessful makes endTransaction roll back and the old rows stay.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(NormalSMSModel.class).execute();
            for (NormalSMSModel sys : list) {
                sys.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        SmsLogModel result = new SmsLogModel();
        result.setState(true);
        deliverResult(result);
    }

    @Override
    public void onError(Exception exception) {
        SmsLogModel result = new SmsLogModel();
        result.setState(false);
        result.setMessage(getErrorMessage());
        deliverResult(result);
    }

    public void setCallback(SmsLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * This is an overload, not an override: list arguments resolve here and go to the
     * SmsLoadCallback, while SmsLogModel arguments go to the base method.
     */
    protected void deliverResult(List<NormalSMSModel> result) {
        if (callback == null) {
            return;
        }
        if (isMainThread()) {
            callback.onBack(result);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyBack(result);
            });
        }
    }


    private void notifyBack(List<NormalSMSModel> list) {
        callback.onBack(list);
    }
}
