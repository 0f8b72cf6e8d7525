/*
 * Flat note list adapter whose rows take their view type from each note's own type value. Type -1
 * maps to an empty-state holder and layout, and any other value maps to a note row.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.life.lifetime.adapter.EmptyViewHolder;
import com.main.life.note.model.NoteModel;
import com.oblefen.androidclient.R;

public class NoteAndEmptyAdapterV1 extends MultiTypeListAdapter<NoteModel> {

    public NoteAndEmptyAdapterV1(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The note's type drives both createViewHolder and getLayoutResId.
        return getItem(position).getType();
    }

    /**
     * Removes the first note whose id equals noteId and then stops, so later duplicates stay.
     * noteId must not be null, and null entries in the list are skipped.
     */
    public void removeById(String noteId) {
        for (int i = 0; i < data.size(); i++) {
            NoteModel model = data.get(i);
            if (model != null && noteId.equals(model.getNoteId())) {
                removeItem(model);
                break;
            }
        }
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int itemType) {
        if (itemType == -1) {
            return new EmptyViewHolder(view);
        } else {
            return new NoteAndEmptyAdapterV1$NoteViewHolder(this, view);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getLayoutResId(int itemType) {
        // Type -1 uses the empty layout; all other types share the note row layout.
        if (itemType == -1) {
            return R.layout.list_empty_layout;
        }
        return R.layout.record_home_list_item;
    }
}
