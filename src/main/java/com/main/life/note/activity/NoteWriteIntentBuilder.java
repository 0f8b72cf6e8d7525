/*
 * Fluent builder for the note writing screen. It carries a note id, an attachment list, a file
 * event and offer data, and configureIntent puts each one into the Intent under a literal key.
 */
package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.main.common.component.base1.IntentLauncher;
import com.main.disk.file.file.event.FileEvent;
import com.main.life.note.model.AttachesModel;

import java.util.ArrayList;
import java.util.List;

public class NoteWriteIntentBuilder extends IntentLauncher {
    private String nid;//笔记id
    /**
     * Must be an ArrayList at runtime, or null. configureIntent casts it directly rather than
     * copying it as the edit builder does, so any other List type throws ClassCastException there.
     */
    private List<AttachesModel.AttachesItem> attachModels;
    private FileEvent fileEvent;
    private String offerId;
    /**
     * Stays false unless setOfferAttachment is called, and is always written as a boolean extra.
     */
    private boolean offerAttachment;

    public NoteWriteIntentBuilder setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public NoteWriteIntentBuilder setAttachModels(List<AttachesModel.AttachesItem> attachModels) {
        this.attachModels = attachModels;
        return this;
    }

    public NoteWriteIntentBuilder setFileEvent(FileEvent fileEvent) {
        this.fileEvent = fileEvent;
        return this;
    }


    public NoteWriteIntentBuilder setOfferAttachment(boolean offerAttachment) {
        this.offerAttachment = offerAttachment;
        return this;
    }

    public NoteWriteIntentBuilder setOfferId(String offerId) {
        this.offerId = offerId;
        return this;
    }

    public NoteWriteIntentBuilder(Context context) {
        super(context);
    }

    @Override
    protected void configureIntent(Intent intent) {
        intent.putParcelableArrayListExtra("key_note_attach_model", (ArrayList<? extends Parcelable>) attachModels);
        intent.putExtra("key_nid_extra_nid", nid);
        intent.putExtra("key_note_file_event", fileEvent);
        intent.putExtra("key_is_offer_attachment",offerAttachment);
        intent.putExtra("offer_id",offerId);
    }
}
