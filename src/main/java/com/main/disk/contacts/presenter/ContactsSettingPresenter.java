package com.main.disk.contacts.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ExecutorPresenter;
import com.main.disk.contacts.callback.ContactsSettingCallback;

/**
 * Loads the contact backup settings and hands them to the callback on the main thread.
 */
public class ContactsSettingPresenter extends ExecutorPresenter {
    @NonNull
    private final ContactsSettingCallback callback;
    @NonNull
    private final ContactsSettingRepository repository;

    public ContactsSettingPresenter(@NonNull ContactsSettingCallback callback,
                                    @NonNull ContactsSettingRepository repository) {
        this.callback = callback;
        this.repository = repository;
    }

    public void loadSetting() {
        addSubscription(
            repository.fetchSettings()
                .compose(ioTransformer())
                .subscribe(callback::onSettingLoaded, Throwable::printStackTrace));
    }

    /**
     * Drops every pending load, so the callback is not called after its screen is gone.
     */
    public void detach() {
        release();
    }
}
