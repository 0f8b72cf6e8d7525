/*
 * Posts a mids string to the snapshot-delete API, together with the device model and the device
 * parameters from ContactUtils. The reply is parsed into PrivateContactDeleteModel, the same type
 * DeleteContactTask uses with a different API.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.oblefen.androidclient.R;

public class RemoveContactTask extends ContactApiRequest<PrivateContactDeleteModel> {

    public RemoveContactTask(Context context, String mids) {
        super(context);

        store.put("mids", mids);
        // device_name is put into store before addDeviceParams runs. If that helper writes the
        // same key, its value replaces this one.
        store.put("device_name", DeviceUtils.getDeviceModel());
        ContactUtils.addDeviceParams(context, store);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected PrivateContactDeleteModel parseResult(int code, String json) {
        return (PrivateContactDeleteModel) new PrivateContactDeleteModel().parseJson(json);
    }

    @Override
    protected PrivateContactDeleteModel createFailureResult(int code, String msg) {
        return new PrivateContactDeleteModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        // This resource differs from DeleteContactTask, although both send mids and return the
        // same model.
        return R.string.contact_api_snapshot_delete;
    }
}
