package com.main.partner.user.presenter;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.device.model.DeviceListModel;
import com.main.partner.user.repository.DeviceRepository;
import com.main.partner.user.repository.UserRepository;

/**
 * Loads the account's signed-in devices for the main screen; a failed answer from the server is
 * passed on as well, with its state false. The account calls (userRepository) are not needed for it.
 */
public class DeviceListPresenter extends RxSchedulerPresenter {

    private final DeviceListCallback callback;
    private final DeviceRepository deviceRepository;

    public DeviceListPresenter(DeviceListCallback callback, UserRepository userRepository,
                               DeviceRepository deviceRepository) {
        this.callback = callback;
        this.deviceRepository = deviceRepository;
    }

    public void loadDevices() {
        addSubscription(deviceRepository.getDevices()
                .compose(ioTransformer())
                .subscribe(callback::onDevicesLoaded, this::onLoadError));
    }

    private void onLoadError(Throwable e) {
        Object error = ResultException.unwrap(e);
        if (error instanceof DeviceListModel) {
            callback.onDevicesLoaded((DeviceListModel) error);
        } else {
            e.printStackTrace();
        }
    }
}
