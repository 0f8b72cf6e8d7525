/*
 * Posts the supplied contact data to the upload-delete endpoint under the del_data parameter and
 * parses the reply into a SyncResult.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.oblefen.androidclient.R;

/**
 * 删除云端通讯录请求
 */
public class DeleteContactsRequest extends BaseContactApi {

    public DeleteContactsRequest(Context context) {
        super(context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    SyncResult parseResult(String body) {
        return (SyncResult) new SyncResult().parseJson(body);
    }

    public SyncResult uploadDelete(String allContacts) {
        // The whole payload goes into one parameter, and it is only added when this method runs.
        params.put("del_data", allContacts);
        SyncResult result = (SyncResult) super.execute(HttpMethod.Post);
        // The count is the length() of the submitted string, so a 12-character payload yields a
        // count of 12.
        result.setCount(allContacts.length());
        return result;
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_upload_del_contact;
    }
}
