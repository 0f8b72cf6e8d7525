/*
 * Collects the arguments for an attachment screen through chained setters and packs them into a
 * Bundle under fixed keys. It can also create a NoteAttachmentFragment subclass by reflection with
 * that Bundle set as its arguments. Setters only store values and build reads all five fields, so
 * any field left unset goes into the Bundle as null or false.
 */
package com.main.life.note.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.main.disk.file.file.event.FileEvent;
import com.main.life.note.model.AttachesModel;

import java.util.ArrayList;
import java.util.List;

public class NoteAttachmentArgsBuilder {


    private String nid;
    private String offerId;
    List<AttachesModel.AttachesItem> attaches;
    private FileEvent fileEvent;

    private boolean offerAttachment;

    public NoteAttachmentArgsBuilder setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public NoteAttachmentArgsBuilder setOfferId(String offerId) {
        this.offerId = offerId;
        return this;
    }

    public NoteAttachmentArgsBuilder setAttaches(List<AttachesModel.AttachesItem> attaches) {
        this.attaches = attaches;
        return this;
    }

    public NoteAttachmentArgsBuilder setFileEvent(FileEvent fileEvent) {
        this.fileEvent = fileEvent;
        return this;
    }

    public NoteAttachmentArgsBuilder setOfferAttachment(boolean offerAttachment) {
        this.offerAttachment = offerAttachment;
        return this;
    }

    public Bundle build() {
        Bundle arguments = new Bundle();
        // attaches must be null or an ArrayList; any other List implementation makes this cast
        // throw ClassCastException.
        arguments.putParcelableArrayList("key_note_attach_model", (ArrayList<? extends Parcelable>) attaches);
        arguments.putSerializable("key_note_file_event", fileEvent);
        arguments.putString("key_nid_extra_nid", nid);
        arguments.putBoolean("key_is_offer_attachment", offerAttachment);
        arguments.putString("offer_id", offerId);
        return arguments;
    }

    public final <T extends NoteAttachmentFragment> T createFragment(Class<T> tClass) {
        T fragment = null;
        try {
            // newInstance needs a public no-argument constructor; if it fails, the stack trace is
            // printed and null is returned.
            fragment = tClass.newInstance();
            // build runs again for each call, so every created fragment gets its own Bundle.
            fragment.setArguments(build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
