/*
 * Uploads contacts with a synchronous POST. The constructor turns ContactUploadParams into the
 * request params, upload adds the device model name, and the base class's execute sends them and
 * returns the body parsed as ContactSyncStatus. The class extends the raw BaseContactApi type, so
 * results are cast.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactSyncStatus;
import com.main.disk.contact.model.ContactUploadParams;
import com.oblefen.androidclient.R;

/**
 * @description 上传联系人
 */

public class UploadDeviceApi extends BaseContactApi {

    public UploadDeviceApi(ContactUploadParams uploadParams, Context context) {
        super(uploadParams.toRequestParams(), context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseUploadModel(body);
    }

    ContactSyncStatus parseUploadModel(String body) {
        ContactSyncStatus info = new ContactSyncStatus();
        // The cast holds only if parseJson returns a ContactSyncStatus. An empty body from the
        // base class still goes through here.
        return (ContactSyncStatus) info.parseJson(body);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_upload;
    }

    public ContactSyncStatus upload() {
        // device_name is added on each upload call, after the params built in the constructor.
        params.put("device_name", DeviceUtils.getDeviceModel());
        return (ContactSyncStatus) super.execute(HttpMethod.Post);
    }
}
