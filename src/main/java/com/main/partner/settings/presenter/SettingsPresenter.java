package com.main.partner.settings.presenter;

/**
 * Loads the account's settings.
 */
public interface SettingsPresenter {

    /**
     * @param useLoaded true: settings already loaded are kept; false: they are loaded again
     */
    void loadSettings(boolean useLoaded);

    void detach();
}
