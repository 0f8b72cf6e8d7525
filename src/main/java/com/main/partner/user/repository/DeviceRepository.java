package com.main.partner.user.repository;

import com.main.partner.device.model.DeviceListModel;

import rx.Observable;

/**
 * The account's signed-in devices: from the server, stored on success; when the server can't
 * answer, the last list stored, if any.
 */
public class DeviceRepository {

    private final DeviceRemoteSource remote;
    private final DeviceLocalSource local;

    public DeviceRepository(DeviceRemoteSource remote, DeviceLocalSource local) {
        this.remote = remote;
        this.local = local;
    }

    public Observable<DeviceListModel> getDevices() {
        return remote.getDevices()
                .doOnNext(local::saveDevices)
                .onErrorResumeNext(e -> {
                    DeviceListModel last = local.getDevices();
                    return last != null ? Observable.just(last) : Observable.error(e);
                });
    }
}
