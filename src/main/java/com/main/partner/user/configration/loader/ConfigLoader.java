package com.main.partner.user.configration.loader;

import android.content.Context;
import android.os.Handler;

import rx.schedulers.Schedulers;

/**
 * Loads the account's settings the main screen keeps on this device: the notice switch is sent to
 * the handler as message 12 (a NoticeSettingResult).
 */
public class ConfigLoader {

    public static final int MSG_NOTICE_SETTING = 12;

    private final Context context;
    private final Handler handler;

    public ConfigLoader(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    public void load() {
        new NoticeSettingRequest(context).execute()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> handler.obtainMessage(MSG_NOTICE_SETTING, result).sendToTarget(),
                        Throwable::printStackTrace);
    }
}
