/*
 * Receives the result of a note deletion started from NoteMultiMergeMsgDetailActivity and updates
 * that screen. It always hides the progress loading first. On success it posts an archived flag
 * event, shows the server message or a default success text, and closes the activity. On failure
 * it shows the message or a default failure text, with a different type argument, and leaves the
 * screen open.
 */
package com.main.life.note.activity;

import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.note.model.NoteModel;
import com.main.life.note.view.NotePresenterDelegate;
import com.oblefen.androidclient.R;

class DeleteNoteCallback extends NotePresenterDelegate {
    final NoteMultiMergeMsgDetailActivity activity;

    DeleteNoteCallback(NoteMultiMergeMsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deleteNoteFinish(NoteModel noteModel) {
        activity.hideProgressLoading();
        if (noteModel.isState()) {
            FlagEvent.postArchived(noteModel.getNoteId());
            ToastUtils.show(activity, TextUtils.isEmpty(noteModel.getMessage()) ? activity.getString(R.string.notepad_tip_del_note_success_msg) :
                    noteModel.getMessage(), 1);
            activity.finish();
        } else {
            ToastUtils.show(activity, TextUtils.isEmpty(noteModel.getMessage()) ? activity.getString(R.string.delete_fail) :
                    noteModel.getMessage(), 2);
        }
    }
}
