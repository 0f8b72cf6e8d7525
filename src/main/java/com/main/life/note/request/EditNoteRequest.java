/*
 * Posts ac=note_edit through prepared params and writes the outcome onto the NoteModel passed in.
 * Both result paths return that same object, so the caller's note is changed in place. A null note
 * is replaced by an empty one so the handlers always have an object to write to.
 */
package com.main.life.note.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class EditNoteRequest extends BaseNoteRequest<NoteModel> {

    private NoteModel note;
    private String noteId;
    private String author;

    public EditNoteRequest(Context context, RequestParams params, NoteModel note, String noteId, String author) {
        super(context, params);
        params.put("ac", "note_edit");
        if (note == null) {
            this.note = new NoteModel();
        } else {
            this.note = note;
        }
        this.noteId = noteId;
        this.author = author;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected NoteModel errorMessage(int responseCode, String responseData) {
        NoteModel model = new NoteModel();
        model.parseJson(responseData);
        // State, message and note id are copied from the reply even when the reply reports
        // failure.
        note.setState(model.isState());
        note.setMessage(model.getMessage());
        note.setNoteId(model.getNoteId());
        if (model.isState()) {
            // The update time changes only when the stored content differs from the author
            // argument, which then becomes the content, so sending the same text again keeps the
            // old timestamp.
            if (!TextUtils.equals(note.getContent(), author)) {
                note.setUpdateTimeNum(System.currentTimeMillis());
            }
            note.setCategoryId(model.getCategoryId());
            note.setContent(author);
        }
        return note;
    }

    @Override
    protected NoteModel parseFailure(int responseCode, String responseData) {
        // An empty body falls back to the localised modify-failed text.
        if (TextUtils.isEmpty(responseData)) {
            note.setMessage(context.getString(R.string.notepad_modify_fail));
        } else {
            note.setMessage(responseData);
        }
        note.setState(false);
        return note;
    }
}
