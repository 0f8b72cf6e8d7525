package com.main.partner.settings.presenter;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.settings.model.LanguagePackModel;

/**
 * Loads the account's settings from the repository into the model; a failed answer leaves the
 * settings loaded before in place.
 */
public class SettingsPresenterImpl extends RxSchedulerPresenter implements SettingsPresenter {

    private final SettingsModel model;
    private final SettingsRepository repository;

    public SettingsPresenterImpl(SettingsModel model, SettingsRepository repository) {
        this.model = model;
        this.repository = repository;
    }

    @Override
    public void loadSettings(boolean useLoaded) {
        if (useLoaded && model.getSettings() != null) {
            return;
        }
        addSubscription(repository.loadSettings()
                .compose(ioTransformer())
                .subscribe(this::onSettingsLoaded, Throwable::printStackTrace));
    }

    private void onSettingsLoaded(LanguagePackModel settings) {
        if (settings.isState()) {
            model.setSettings(settings);
        }
    }

    @Override
    public void detach() {
        release();
    }
}
