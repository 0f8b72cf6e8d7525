/*
 * Checks the device contacts for a group whose title equals the requested name. If none is found,
 * it reports whatever ContactManager.findContactDetail returns for that name as the task result. A
 * title match ends the task with a failed ContactGroupListModel carrying an error string resource.
 * onError turns any exception into a failed model with the base task's failure message.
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

public class AddLocalGroupTask extends ContactBusinessTask<ContactGroupListModel> {

  private final String groupName;

  public AddLocalGroupTask(Context context, String groupName) {
    super(context);
    this.groupName = groupName;
  }

  @Override
  public void execute() {
    Logger.i("开始添加本地分组列表");
    long startTime = System.currentTimeMillis();
    ContactManager contactManager = ContactManager.getInstance();
    // Without a ContactManager instance the task returns before notifyResult, so no result at all
    // is delivered.
    if (contactManager == null) {
      return;
    }
    LongSparseArray<ContactGroup> queryGroups = ContactQueries.queryGroupsByTitle(context, groupName);
    // Even one existing group with this title blocks the add, while a null query result counts as
    // no match.
    if (queryGroups != null && queryGroups.size() > 0) {
      notifyResult(new ContactGroupListModel(false, 0, DiskApplication.getInstance().getString(R.string.contact_add_group_error_1)));
      return;
    }
    notifyResult(contactManager.findContactDetail(groupName));
    Logger.i("结束添加本地分组列表，All finish：" + (System.currentTimeMillis() - startTime));
  }

  @Override
  public void onError(Exception e) {
    ContactGroupListModel model = new ContactGroupListModel();
    model.setState(false);
    model.setMessage(getFailMessage());
    notifyResult(model);
  }

}
