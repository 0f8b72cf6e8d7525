/*
 * Lists private contacts with a GET that sends a keyword, a start and a limit. The body is parsed
 * into PrivateContactListModel, and a failure gives a model with state false, the code and the
 * message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.oblefen.androidclient.R;

public class ListContactsTask extends ContactApiRequest<PrivateContactListModel> {

    /**
     * The three values are stored unchanged. For example, kw "", start 20 and limit 20 go out
     * exactly as those values.
     */
    public ListContactsTask(Context context, String kw, int start, int limit) {
        super(context);

        store.put("kw", kw);
        store.put("start", start);
        store.put("limit", limit);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected PrivateContactListModel parseResult(int code, String json) {
        PrivateContactListModel contactListModel = new PrivateContactListModel();
        return (PrivateContactListModel) contactListModel.parseJson(json);
    }

    @Override
    protected PrivateContactListModel createFailureResult(int code, String msg) {
        return new PrivateContactListModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_private_list;
    }
}
