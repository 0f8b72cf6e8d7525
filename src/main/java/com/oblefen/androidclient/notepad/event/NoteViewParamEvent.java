/*
 * Carries a category list and a note between components as a Parcelable. writeToParcel writes the
 * list first and then the note, and the Parcel constructor reads them back in that same order, so
 * the two methods must change together. CREATOR rebuilds instances through that constructor.
 */
package com.oblefen.androidclient.notepad.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.notepad.domain.Note;
import com.main.life.note.model.NoteCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class NoteViewParamEvent implements Parcelable {
    public List<NoteCategoryModel> categories;
    public Note note;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.categories);
        dest.writeParcelable(this.note, flags);
    }

    public NoteViewParamEvent() {
    }

    protected NoteViewParamEvent(Parcel in) {
        // readList fills an existing list rather than returning one, so an empty ArrayList has to
        // be created first.
        this.categories = new ArrayList<NoteCategoryModel>();
        in.readList(this.categories, NoteCategoryModel.class.getClassLoader());
        this.note = in.readParcelable(Note.class.getClassLoader());
    }

    public static final Parcelable.Creator<NoteViewParamEvent> CREATOR = new Parcelable.Creator<NoteViewParamEvent>() {
        @Override
        public NoteViewParamEvent createFromParcel(Parcel source) {
            return new NoteViewParamEvent(source);
        }

        @Override
        public NoteViewParamEvent[] newArray(int size) {
            return new NoteViewParamEvent[size];
        }
    };
}
