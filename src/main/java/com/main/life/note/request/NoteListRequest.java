/*
 * GETs the note list with ac=note_list, adding no other parameters in the constructor. The reply
 * is parsed into a NoteListModel; on failure the raw text is its message.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteListModel;

/**
 * 短文列表获取
 */
public class NoteListRequest extends BaseNoteRequest<NoteListModel> {

    public NoteListRequest(Context context) {
        super(context);
        putString("ac", "note_list");
    }

    @Override
    protected NoteListModel errorMessage(int responseCode, String responseData) {
        NoteListModel model =  new NoteListModel();
        // The cast needs parseJson to return a NoteListModel.
        return (NoteListModel) model.parseJson(responseData);
    }

    @Override
    protected NoteListModel parseFailure(int responseCode, String responseData) {
        NoteListModel model =  new NoteListModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
