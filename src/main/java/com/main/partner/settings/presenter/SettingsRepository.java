package com.main.partner.settings.presenter;

import android.content.Context;

import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.settings.request2.UserSettingRequest;

import rx.Observable;

/**
 * The account's settings on the server (GET /user/setting).
 */
public class SettingsRepository {

    private final Context context;

    public SettingsRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public Observable<LanguagePackModel> loadSettings() {
        return new UserSettingRequest(context).execute();
    }
}
