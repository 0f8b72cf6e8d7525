package com.main.partner.settings.presenter;

import com.main.partner.settings.model.LanguagePackModel;

/**
 * The account's settings as last loaded from the server (null until the first load).
 */
public class SettingsModel {

    private LanguagePackModel settings;

    public synchronized LanguagePackModel getSettings() {
        return settings;
    }

    public synchronized void setSettings(LanguagePackModel settings) {
        this.settings = settings;
    }
}
