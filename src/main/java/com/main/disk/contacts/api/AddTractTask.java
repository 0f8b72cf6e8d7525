/*
 * Builds a POST request whose parameters are an int type and a small JSON string in "data". Which
 * extra key that JSON gets depends on the type and on the constructor used. A parsed reply first
 * posts a ContactsSyncEvent, then parses the body into ContactsAddTractModel. A failure builds a
 * model with state false, the code and the message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.event.ContactsSyncEvent;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.oblefen.androidclient.R;

public class AddTractTask extends ContactApiRequest<ContactsAddTractModel> {

    public AddTractTask(Context context, int type, int count) {
        super(context);
        store.put("type", type);

        // Only type 5 adds "where": 1. For example, type 5 with count 3 gives {"count": 3,
        // "where": 1}, and type 2 gives {"count": 3}.
        if (type == 5) {
            store.put("data", "{\"count\": " + count + ", \"where\": 1}");
        } else {
            store.put("data", "{\"count\": " + count + "}");
        }
    }

    public AddTractTask(Context context, int type, int count, int contactType) {
        super(context);
        store.put("type", type);

        // Only types 8 and 16 carry contactType. For example, type 8, count 3, contactType 2 gives
        // {"count": 3, "type": 2}. Any other type drops contactType.
        if (type == 8 || type == 16) {
            store.put("data", "{\"count\": " + count + ", \"type\": " + contactType + "}");
        } else {
            store.put("data", "{\"count\": " + count + "}");
        }
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ContactsAddTractModel parseResult(int code, String json) {
        // The event is posted before parsing, so listeners hear it even if the body then parses
        // badly.
        ContactsSyncEvent.post();
        ContactsAddTractModel model = new ContactsAddTractModel();
        return (ContactsAddTractModel) model.parseJson(json);
    }

    @Override
    protected ContactsAddTractModel createFailureResult(int code, String msg) {
        ContactsAddTractModel model = new ContactsAddTractModel();
        model.setMessage(msg);
        model.setState(false);
        model.setCode(code);
        return model;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_add_tract_api;
    }
}
