/*
 * GETs one note with ac=note_detail and nid, the current user id from AccountManager2, and is_html
 * and copy both set to 1. The reply is parsed into a NoteModel. On failure the raw text becomes
 * its message.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.life.note.model.NoteModel;

public class NoteDetailRequest extends BaseNoteRequest<NoteModel> {

    public NoteDetailRequest(Context context, String noteId) {
        super(context);
        store.put("ac", "note_detail");
        // The user id is read once at construction, so a request built before an account change
        // sends the earlier id.
        String userId = AccountManager2.getUserId();
        store.put("user_id", userId);
        store.put("is_html", 1);
        store.put("copy", 1);
        store.put("is_html", 1);
        store.put("nid", noteId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected NoteModel errorMessage(int responseCode, String responseData) {
        return (NoteModel) new NoteModel().parseJson(responseData);
    }

    @Override
    protected NoteModel parseFailure(int responseCode, String responseData) {
        NoteModel model = new NoteModel();
        model.setMessage(responseData);
        return model;
    }
}
