/*
 * Fail and get-finish callbacks for the Yun contact list, both receiving a YunContactListModel
 * from the same call.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactListModel;

public interface ContactListListener extends ContactBaseListener {
    void onYunContactListFail(YunContactListModel yunGroupListModel);

    void onYunContactListGetFinish(YunContactListModel yunGroupListModel);

}
