package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactLocalListResult;

/**
 * Success and failure both deliver a ContactLocalListResult to the view.
 */
public interface SdFileSummaryListener extends ContactBaseListener {
    void onSuccess(ContactLocalListResult model);

    void onFailure(ContactLocalListResult model);
}
