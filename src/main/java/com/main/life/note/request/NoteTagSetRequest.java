package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.diary.api.TagRequest;
import com.oblefen.androidclient.R;

/**
 * Sets the tags of a note; the tag names go as indexed "tags[i]" fields.
 */
public class NoteTagSetRequest extends TagRequest {

    public NoteTagSetRequest(Context context, String noteId, String[] tags) {
        super(context);
        useEncryption = false;
        store.putString("ac", "set_tag");
        store.putString("nid", noteId);
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                store.putString("tags[" + i + "]", tags[i]);
            }
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return context.getString(R.string.note_base_api);
    }
}
