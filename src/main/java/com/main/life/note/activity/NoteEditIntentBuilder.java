/*
 * Fluent builder for the note edit screen: the setters store category, note and user data, and
 * configureIntent writes them all as extras. When the caller supplied no category list, it falls
 * back to the cached one. The category list always goes out as a new ArrayList copy, so the intent
 * never holds the caller's own list object.
 */
package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.main.common.component.base1.IntentLauncher;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteModel;

import java.util.ArrayList;
import java.util.List;

public class NoteEditIntentBuilder extends IntentLauncher {
    private String categoryId;
    private String categoryName;
    private String nid;//笔记id
    private NoteModel noteModel;
    private List<NoteCategoryModel> categories;
    private String uid;

    public NoteEditIntentBuilder(Context context) {
        super(context);
    }

    public NoteEditIntentBuilder setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public NoteEditIntentBuilder setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public NoteEditIntentBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public NoteEditIntentBuilder setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public NoteEditIntentBuilder setNoteModel(NoteModel noteModel) {
        this.noteModel = noteModel;
        return this;
    }

    public NoteEditIntentBuilder setCategories(List<NoteCategoryModel> categories) {
        this.categories = categories;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        // Keys are literal strings that the receiving screen must match exactly; nid and uid share
        // their keys with the chat log and write builders.
        intent.putExtra("note_category_id", categoryId);
        intent.putExtra("note_category_name_extra", categoryName);
        intent.putExtra("key_nid_extra_nid", nid);
        intent.putExtra("key_uid_extra_uid", uid);
        // The note model is put by the putExtra overload that matches its type, and a model that
        // was never set leaves a null extra.
        intent.putExtra("key_nid_extra_note_model", noteModel);
        // A null list is replaced from the cache and stored back in the field. Later
        // configureIntent calls on this same builder therefore reuse that cached list instead of
        // loading it again.
        if (categories == null) {
            categories = NoteCategoryListModel.loadCached().getCategories();
        }
        // The list is copied into an ArrayList, so any List type supplied by the caller is accepted.
        intent.putParcelableArrayListExtra("note_category_list", (ArrayList<? extends Parcelable>) new ArrayList<NoteCategoryModel>(categories));
    }
}
