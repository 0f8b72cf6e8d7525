/*
 * Posts ac=search and parses the reply into a NoteListModel; the constructor sets no keyword
 * parameters. On failure the raw text becomes the message.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteListModel;

/**
 * 短文搜索
 */
public class SearchNoteRequest extends BaseNoteRequest<NoteListModel> {

    public SearchNoteRequest(Context context) {
        super(context);
        putString("ac", "search");
    }

    @Override
    protected NoteListModel errorMessage(int responseCode, String responseData) {
        NoteListModel model =  new NoteListModel();
        // The cast needs parseJson to return a NoteListModel.
        model = (NoteListModel) model.parseJson(responseData);
        return model;
    }

    @Override
    protected NoteListModel parseFailure(int responseCode, String responseData) {
        NoteListModel model =  new NoteListModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
