/*
 * Posts ac=set_public with a note id, plus the public and home flags as ints. The reply is parsed
 * into a NoteStatusModel that already holds the requested flags as checked (public) and enabled
 * (home).
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteStatusModel;

public class SetPublicRequest extends BaseNoteRequest<NoteStatusModel> {

    private boolean isPublic;
    private boolean isHome;

    public SetPublicRequest(Context context, int tab, int noteId, int publicStatus, int homeStatus) {
        super(context);
        // Only 1 counts as true; 0, 2 or -1 all become false, while the raw int is still sent as
        // given.
        isHome = (homeStatus == 1);
        isPublic = (publicStatus == 1);
        store.put("ac", "set_public");
        store.put("nid", noteId);
        store.put("is_public", publicStatus);
        store.put("is_home", homeStatus);
    }

    @Override
    protected NoteStatusModel errorMessage(int responseCode, String responseData) {
        NoteStatusModel model = new NoteStatusModel();
        model.setChecked(isPublic);
        model.setEnabled(isHome);
        // The flags are set before parseJson, so any values the parse writes replace them; the
        // cast needs parseJson to return a NoteStatusModel.
        return (NoteStatusModel) model.parseJson(responseData);
    }

    @Override
    protected NoteStatusModel parseFailure(int responseCode, String responseData) {
        NoteStatusModel model = new NoteStatusModel();
        model.setState(false);
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
