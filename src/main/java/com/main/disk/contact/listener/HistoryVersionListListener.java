/*
 * Success and failure callbacks that both deliver a HistoryVersionListModel to the implementing
 * MVP view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.HistoryVersionListModel;

public interface HistoryVersionListListener extends ContactBaseListener {
    void onSuccess(HistoryVersionListModel model);

    void onFailure(HistoryVersionListModel model);
}
