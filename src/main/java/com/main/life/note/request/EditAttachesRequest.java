/*
 * Posts ac=edit_attaches to change a note's attachments, sending nid, a pickcodes string and an
 * action string. The second constructor sends prepared RequestParams through BaseNoteRequest's
 * params path, which adds none of these keys and neither turns encryption off nor adds
 * has_picknews.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteBaseModel;
import com.melverel.net.model.RequestParams;

public class EditAttachesRequest extends BaseNoteRequest<NoteBaseModel> {
    public EditAttachesRequest(Context context, String id, String pickCodes, String action) {
        super(context);
        putString("ac", "edit_attaches");
        putString("nid", id);
        putString("pickcodes", pickCodes);
        putString("action", action);
        setUseEncryption(false);
        store.put("has_picknews", 1);
    }

    public EditAttachesRequest(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    protected NoteBaseModel errorMessage(int responseCode, String responseData) {
        NoteBaseModel model = new NoteBaseModel();
        // The parsed reply is returned as is, with no request data added.
        model.parseJson(responseData);
        return model;
    }

    @Override
    protected NoteBaseModel parseFailure(int responseCode, String responseData) {
        NoteBaseModel model = new NoteBaseModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
