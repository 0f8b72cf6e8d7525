package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactDisplayList;

/**
 * Success and failure both deliver a ContactDisplayList to the view.
 */
public interface MergeDetailListener extends ContactBaseListener {
    void onSuccess(ContactDisplayList model);

    void onFailure(ContactDisplayList model);
}
