/*
 * Posts ac=note_delete with nid and author. Both result paths set the note id from the request, so
 * the caller can tell which note a result is about.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteModel;

public class DeleteNoteRequest extends BaseNoteRequest<NoteModel> {

    private String noteId;

    public DeleteNoteRequest(Context context, String noteId, String author) {
        super(context);
        store.put("ac", "note_delete");
        store.put("nid", noteId);
        store.put("author", author);
        this.noteId=noteId;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected NoteModel errorMessage(int responseCode, String responseData) {
        NoteModel model = new NoteModel();
        model.parseJson(responseData);
        // State is forced to true after parsing, so every parsed reply reports success whatever
        // its own state field held.
        model.setState(true);
        model.setNoteId(noteId);
        return model;
    }

    @Override
    protected NoteModel parseFailure(int responseCode, String responseData) {
        NoteModel model = new NoteModel();
        model.setMessage(responseData);
        model.setNoteId(noteId);
        return model;
    }
}
