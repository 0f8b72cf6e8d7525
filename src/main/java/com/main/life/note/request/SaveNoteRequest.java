/*
 * Posts a note through prepared params, either as a new message (save_msg) or as an edit
 * (note_edit), depending on isSave. Both handlers fill and return the NoteModel given to setNote,
 * so setNote must be called before a result arrives, or they throw NullPointerException.
 */
package com.main.life.note.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.life.note.model.NoteModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class SaveNoteRequest extends BaseNoteRequest<NoteModel> {

    private  NoteModel note;

    public SaveNoteRequest(Context context, RequestParams params, boolean isSave) {
        super(context, params);
        params.put("ac", isSave ? "save_msg" : "note_edit");
    }

    public void setNote(NoteModel note) {
        this.note = note;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected NoteModel errorMessage(int responseCode, String responseData) {
        note.parseJson(responseData);
        // The title is derived from the note after the reply has been merged into it.
        note.deriveTitle();
        long now = System.currentTimeMillis();
        // Order time is the current millisecond count times 1000: at now = 5,000 ms it stores
        // 5,000,000. The update time keeps plain milliseconds.
        note.setOrderTime(1000L * now);
        note.setUpdateTimeNum(now);
        note.setCreateTimeStr(TimeFormatter.getInstance().formatRelativeAgo(now).toString());
        return note;
    }

    @Override
    protected NoteModel parseFailure(int responseCode, String responseData) {
        // For an empty reply the message depends on whether a network is available. State is not
        // changed here, so the note keeps whatever state it already had.
        if (TextUtils.isEmpty(responseData)) {
            if (NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                note.setMessage(context.getString(R.string.notepad_create_new_fail));
            } else {
                note.setMessage(context.getString(R.string.network_exception_message));
            }
        } else {
            note.setMessage(responseData);
        }
        return note;
    }
}
