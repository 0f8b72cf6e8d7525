/*
 * Posts a share key to the share-import API together with the device parameters from ContactUtils.
 * It parses the reply into ContactShareImportResult, and on failure it fills an empty result with
 * the code, state false and the message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contacts.model.ContactShareImportResult;
import com.oblefen.androidclient.R;

public class ShareImportTask extends ContactApiRequest<ContactShareImportResult> {

    public ShareImportTask(Context context, String shareKey) {
        super(context);

        store.put("share_key", shareKey);
        // The device parameters are added after share_key, so the request carries both.
        ContactUtils.addDeviceParams(context, store);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ContactShareImportResult parseResult(int code, String json) {
        ContactShareImportResult result = new ContactShareImportResult();
        return (ContactShareImportResult) result.parseJson(json);
    }

    @Override
    protected ContactShareImportResult createFailureResult(int code, String msg) {
        // The result is built empty and filled by setters, so any other field keeps its default.
        ContactShareImportResult result = new ContactShareImportResult();
        result.setCode(code);
        result.setState(false);
        result.setMessage(msg);
        return result;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_share_import_api;
    }
}
