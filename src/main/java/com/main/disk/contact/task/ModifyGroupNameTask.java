/*
 * Checks that no device group already uses the new title, then reports the result of
 * ContactManager.getContactDetailByKey for the stored group id and name. A title match reports a
 * failed ContactGroupListModel with an error string resource instead. onError maps any exception
 * to a failed model with the base failure message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.provider.ContactQueries;
import com.main.disk.contact.repository.ContactManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class ModifyGroupNameTask extends ContactBusinessTask<ContactGroupListModel> {

  private final long groupId;
  private final String groupName;

  public ModifyGroupNameTask(Context context, long groupId, String groupName) {
    super(context);
    this.groupId = groupId;
    this.groupName = groupName;
  }

  @Override
  public void execute() {
    Logger.i("开始修改分组名称");
    long startTime = System.currentTimeMillis();
    ContactManager contactManager = ContactManager.getInstance();
    if (contactManager == null) {
      // Without a ContactManager instance, nothing is reported.
      return;
    }
    LongSparseArray<ContactGroup> queryGroups = ContactQueries.queryGroupsByTitle(context,
        groupName);
    // Even one match stops the task before the manager is asked, and a null query result counts as
    // no match.
    if (queryGroups != null && queryGroups.size() > 0) {
      notifyResult(new ContactGroupListModel(false, 0, DiskApplication.getInstance().getString(R.string.contact_add_group_error_1)));
      return;
    }
    // The group id and the new name are passed together, and the manager's return value is
    // forwarded unchanged.
    notifyResult(contactManager.getContactDetailByKey(groupId, groupName));
    Logger.i("结束修改分组名称，All finish：" + (System.currentTimeMillis() - startTime));
  }

  @Override
  public void onError(Exception e) {
    ContactGroupListModel model = new ContactGroupListModel();
    model.setState(false);
    model.setMessage(getFailMessage());
    notifyResult(model);
  }

}
