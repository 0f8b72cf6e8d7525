/*
 * Posts ac=set_note_cate to move one note (nid) into a category (cid). A parsed reply is stamped
 * with the requested category id. A failure builds a model with state false and a message, using
 * localised text when the body is empty.
 */
package com.main.life.note.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteModel;
import com.oblefen.androidclient.R;

public class SetNoteCategoryRequest extends BaseNoteRequest<NoteModel> {

    private String categoryId;

    public SetNoteCategoryRequest(Context context, String noteId, String category) {
        super(context);
        store.put("ac", "set_note_cate");
        store.put("nid", noteId);
        store.put("cid", category);
        this.categoryId=category;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected NoteModel errorMessage(int responseCode, String responseData) {
        NoteModel model = new NoteModel();
        model.parseJson(responseData);
        // Set after parsing, so the requested category id replaces any id the reply carried.
        model.setCategoryId(categoryId);
        return model;
    }

    @Override
    protected NoteModel parseFailure(int responseCode, String responseData) {
        NoteModel model = new NoteModel();
        if (TextUtils.isEmpty(responseData)) {
            model.setMessage(context.getString(R.string.modify_new_category_fail));
        } else {
            model.setMessage(responseData);
        }
        model.setState(false);
        return model;
    }

}
