/*
 * Parses a page of notes from JSON: the total count plus the list array, turning each entry into a
 * NoteModel.
 */
package com.main.life.note.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 笔记信息 list
 *
 */
public class NoteListModel extends NoteBaseModel {

    private List<NoteModel> notes = new ArrayList<>();
    private int count;

    @Override
    public void parseData(JSONObject json) {
        count = json.optInt("count");

        JSONArray jsonArray = json.optJSONArray("list");

        NoteModel mNoteModel;
        // These top-level flags are applied to every note, overriding the is_manager and is_forbid
        // values each NoteModel read from its own entry.
        boolean isManager = json.optInt("is_manager") == 1;
        boolean isForbid = json.optInt("is_forbid") == 1;

        // A missing list skips the loop; notes are appended, so parsing twice keeps the earlier
        // entries.
        for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
            mNoteModel = new NoteModel(jsonArray.optJSONObject(j));
            mNoteModel.setManager(isManager);
            mNoteModel.setForbid(isForbid);
            notes.add(mNoteModel);
        }
    }

    public List<NoteModel> getNotes() {
        return notes;
    }

    public int getCount() {
        return count;
    }
}
