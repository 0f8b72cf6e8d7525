/*
 * Queries or uploads photo-backup device data at the url_photo_device endpoint on the 2.0 API.
 * Whether deviceData is empty decides the behavior. Empty means a GET that is only sent while the
 * local PhotoBackupDao has no file paths, and its parsed reply is imported into that store.
 * Non-empty means a POST carrying device_data, sent regardless of the store and not imported.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.DeviceInfoModel;
import com.main.partner.user.util.PassportUrls;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.PhotoBackupDao;

public class DeviceRequest extends BaseApiRequest<DeviceInfoModel> {
    private String deviceData;
    private PhotoBackupDao deviceStore;

    @Override
    protected DeviceInfoModel parseFailure(int code, String responseString) {
        return buildFailure(code, responseString);
    }

    @Override
    protected DeviceInfoModel errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }


    @Override
    protected int getUrlResId() {
        return R.string.url_photo_device;
    }

    public DeviceRequest(Context context, String deviceData) {
        super(context);

        this.deviceData = deviceData;
        this.deviceStore = new PhotoBackupDao(context);
        // device_id is sent on every request; device_data is added only when the constructor
        // received a non-empty string.
        store.put("device_id", PassportUrls.getDeviceId(this.context));
        if (!TextUtils.isEmpty(deviceData)) {
            store.put("device_data", deviceData);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        if (TextUtils.isEmpty(deviceData)) {
            return HttpMethod.Get;
        } else {
            return HttpMethod.Post;
        }
    }

    protected DeviceInfoModel parseBody(int code, String errorString) {
        DeviceInfoModel responseInfoModel = new DeviceInfoModel();
        responseInfoModel.parseJson(errorString);
        // Only the query form writes back into the local store; an upload's reply is parsed and
        // returned without touching it.
        if (TextUtils.isEmpty(deviceData)) {
            deviceStore.importJson(responseInfoModel.getDeviceData());
        }
        return responseInfoModel;
    }

    @Override
    public rx.Observable<DeviceInfoModel> createObservable() {
        // A plain query only goes to the server while nothing is stored locally
        if (TextUtils.isEmpty(deviceData)) {
            if (deviceStore.getFilePaths().isEmpty()) {
                return super.createObservable();
            }
        } else {
            return super.createObservable();
        }
        // Reached only for a query while the store already holds paths; the empty Observable
        // completes without emitting, so no model reaches subscribers.
        return rx.Observable.empty();
    }


    protected DeviceInfoModel buildFailure(int code, String responseString) {
        DeviceInfoModel responseInfoModel = new DeviceInfoModel();
        responseInfoModel.setCode(code);
        responseInfoModel.setMessage(responseString);
        responseInfoModel.setState(false);
        return responseInfoModel;
    }


}
