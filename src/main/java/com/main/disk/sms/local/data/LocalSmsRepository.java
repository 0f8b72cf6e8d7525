/*
 * Process-wide entry point to local sms data that delegates both list calls to one LocalSmsSource.
 */
package com.main.disk.sms.local.data;

import android.content.Context;

import com.main.disk.sms.model.NormalSMSModel;
import com.oblefen.androidclient.DiskApplication;

import java.util.List;

public class LocalSmsRepository {
    private static LocalSmsRepository instance;
    private final LocalSmsSource source;

    /**
     * Lazy singleton guarded by the class lock. The first call fixes the source to an
     * ActiveSmsSource on the application context, and later calls reuse it.
     */
    public static LocalSmsRepository getInstance() {
        Context context = DiskApplication.getInstance().getApplicationContext();
        synchronized (LocalSmsRepository.class) {
            if (instance == null) {
                instance = new LocalSmsRepository(new ActiveSmsSource(context));
            }
            return instance;
        }
    }

    private LocalSmsRepository(LocalSmsSource source) {
        this.source = source;
    }

    public List<NormalSMSModel> getLocalSms() {
        return source.loadMergedSms();
    }

    public List<NormalSMSModel> getStoredSms() {
        return source.loadStoredSms();
    }
}
