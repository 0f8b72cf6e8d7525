/*
 * Asks the import-preview API, by GET, about the contacts behind a share key. It parses the body
 * into ContactImportPreviewResult, and on failure it fills an empty result with the message, state
 * false and the code.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.oblefen.androidclient.R;

public class PreviewImportTask extends ContactApiRequest<ContactImportPreviewResult> {

    public PreviewImportTask(Context context, String shareKey) {
        super(context);

        // Only share_key is sent; unlike ShareImportTask, no device parameters are added.
        store.put("share_key", shareKey);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected ContactImportPreviewResult parseResult(int code, String json) {
        ContactImportPreviewResult result = new ContactImportPreviewResult();
        return (ContactImportPreviewResult) result.parseJson(json);
    }

    @Override
    protected ContactImportPreviewResult createFailureResult(int code, String msg) {
        // The setters are used because this result type is built empty here.
        ContactImportPreviewResult result = new ContactImportPreviewResult();
        result.setMessage(msg);
        result.setState(false);
        result.setCode(code);
        return result;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_import_preview_api;
    }
}
