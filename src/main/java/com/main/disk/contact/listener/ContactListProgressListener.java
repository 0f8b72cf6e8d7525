/*
 * Offers success and progress callbacks but no failure callback; progress arrives as a long
 * together with the YunContactListModel.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactListModel;

public interface ContactListProgressListener extends ContactBaseListener {

    void onSuccess(YunContactListModel model);

    void onProgress(YunContactListModel model, long progress);
}
