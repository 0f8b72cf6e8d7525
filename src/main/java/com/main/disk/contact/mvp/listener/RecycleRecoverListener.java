package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactSearchModel;

/**
 * Success and failure both deliver a ContactSearchModel to the view.
 */
public interface RecycleRecoverListener extends ContactBaseListener {
    void onSuccess(ContactSearchModel model);

    void onFailure(ContactSearchModel model);
}
