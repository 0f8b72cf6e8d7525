package com.main.disk.contacts.callback;

import com.main.disk.contacts.model.ContactsGetSettingModel;

/**
 * Receives the contact settings that {@link com.main.disk.contacts.presenter.ContactsSettingPresenter}
 * loads.
 */
public interface ContactsSettingCallback {

    void onSettingLoaded(ContactsGetSettingModel model);
}
