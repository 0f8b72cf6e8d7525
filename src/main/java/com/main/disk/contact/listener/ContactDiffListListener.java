/*
 * Fail and get-finish callbacks for a Yun contact diff list, where both carry a
 * YunContactListModel to the MVP view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactListModel;

public interface ContactDiffListListener extends ContactBaseListener {
    void onYunContactDiffListFail(YunContactListModel contactListModel);

    void onYunContactDiffListGetFinish(YunContactListModel contactListModel);
}
