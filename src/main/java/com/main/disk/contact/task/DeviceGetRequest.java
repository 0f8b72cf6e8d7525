/*
 * Fetches device information with a GET to the device-get endpoint and parses the body into a
 * ContactDeviceInfo.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactDeviceInfo;
import com.oblefen.androidclient.R;

/**
 * 获取设备信息请求
 */
public class DeviceGetRequest extends BaseContactApi {

    public DeviceGetRequest(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        // Delegates to the typed parser so that fetch can cast the result to ContactDeviceInfo.
        return parseResult(body);
    }

    ContactDeviceInfo parseResult(String body) {
        return (ContactDeviceInfo) new ContactDeviceInfo().parseJson(body);
    }

    public ContactDeviceInfo fetch() {
        // Nothing is put into params before this GET is sent.
        return (ContactDeviceInfo) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_device_get;
    }
}
