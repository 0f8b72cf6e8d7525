/*
 * Posts ac=movecate; the constructor adds nothing beyond BaseNoteRequest's defaults. The reply is
 * parsed into a NoteResultModel.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteResultModel;

public class MoveCategoryRequest extends BaseNoteRequest<NoteResultModel> {

    public MoveCategoryRequest(Context context) {
        super(context);
        store.put("ac", "movecate");
    }

    @Override
    protected NoteResultModel errorMessage(int responseCode, String responseData) {
        // The cast needs parseJson to return a NoteResultModel, otherwise it throws
        // ClassCastException.
        return (NoteResultModel) new NoteResultModel().parseJson(responseData);
    }

    @Override
    protected NoteResultModel parseFailure(int responseCode, String responseData) {
        NoteResultModel model = new NoteResultModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
