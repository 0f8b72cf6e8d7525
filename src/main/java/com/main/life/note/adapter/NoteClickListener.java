/*
 * Callback for a note click, giving the note and its list position.
 */
package com.main.life.note.adapter;

import com.main.life.note.model.NoteModel;

public interface NoteClickListener {

    void onItemClick(NoteModel noteModel, int position);
}
