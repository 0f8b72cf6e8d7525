/*
 * Posts contact data to the cloud-save API with action "update", the device model and the device
 * parameters from ContactUtils. It parses the reply into PrivateContactSaveModel, and a failure
 * gives a model with state false, the code and the message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contacts.model.PrivateContactSaveModel;
import com.oblefen.androidclient.R;

public class SaveContactCopyTask extends ContactApiRequest<PrivateContactSaveModel> {

    public SaveContactCopyTask(Context context, String data) {
        super(context);
        store.put("data", data);
        store.put("device_name", DeviceUtils.getDeviceModel());
        // The action is fixed, so this task can only send "update".
        store.put("action", "update");
        // The device parameters go in last, so any key they share with the lines above ends up
        // with their value.
        ContactUtils.addDeviceParams(context, store);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected PrivateContactSaveModel parseResult(int code, String json) {
        return (PrivateContactSaveModel) new PrivateContactSaveModel().parseJson(json);
    }

    @Override
    protected PrivateContactSaveModel createFailureResult(int code, String msg) {
        return new PrivateContactSaveModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_cloud_save;
    }
}
