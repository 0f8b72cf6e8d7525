/*
 * Success and failure callbacks that each receive a RecycleListModel, with the same model type for
 * both outcomes.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.RecycleListModel;

public interface RecycleListListener extends ContactBaseListener {
    void onSuccess(RecycleListModel recycleListModel);

    void onFailure(RecycleListModel recycleListModel);
}
