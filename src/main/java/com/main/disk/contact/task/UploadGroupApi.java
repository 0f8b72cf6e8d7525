/*
 * Uploads contact groups with a synchronous POST. The constructor turns GroupInfoParams into
 * request params, uploadGroup adds the device model name, and the base class's execute sends them
 * and returns the body parsed as ContactSyncInfo. The class extends the raw BaseContactApi type,
 * so the result needs a cast.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactSyncInfo;
import com.main.disk.contact.model.GroupInfoParams;
import com.oblefen.androidclient.R;

public class UploadGroupApi extends BaseContactApi {


    public UploadGroupApi(GroupInfoParams params, Context context) {
        super(params.toRequestParams(), context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseGroupModel(body);
    }

    ContactSyncInfo parseGroupModel(String body) {
        ContactSyncInfo syncInfoModel = new ContactSyncInfo();
        // The cast holds only if parseJson returns a ContactSyncInfo. An empty body from the base
        // class still goes through here.
        return (ContactSyncInfo) syncInfoModel.parseJson(body);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_upload_group;
    }

    public ContactSyncInfo uploadGroup() {
        params.put("device_name", DeviceUtils.getDeviceModel());
        return (ContactSyncInfo) super.execute(HttpMethod.Post);
    }
}
