/*
 * Success and failure callbacks that each receive a RecordListModel, with the same model type for
 * both outcomes.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.RecordListModel;

public interface RecordListListener extends ContactBaseListener {
    void onSuccess(RecordListModel recordListModel);

    void onFailure(RecordListModel recordListModel);
}
