package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactResultModel;

/**
 * Success and failure both deliver a ContactResultModel to the view.
 */
public interface LocalContactDetailListener extends ContactBaseListener {
    void onSuccess(ContactResultModel model);

    void onFailure(ContactResultModel model);
}
