/*
 * Reports ContactManager.getContactDetail for the group id given at construction as the task
 * result and logs how long the lookup took. onError replaces any exception with a failed model
 * holding the base failure message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.repository.ContactManager;

public class GetLocalGroupTask extends ContactBusinessTask<ContactGroupListModel> {

  private final long groupId;

  public GetLocalGroupTask(Context context, long groupId) {
    super(context);
    this.groupId = groupId;
  }

  @Override
  public void execute() {
    Logger.i("开始获取本地分组数据");
    long startTime = System.currentTimeMillis();
    ContactManager contactManager = ContactManager.getInstance();
    // If no ContactManager exists, the task ends silently and notifyResult is never called.
    if (contactManager == null) {
      return;
    }
    notifyResult(contactManager.getContactDetail(groupId));
    // The logged duration is in milliseconds, measured from before the manager lookup.
    Logger.i("结束获取本地分组数据，All finish：" + (System.currentTimeMillis() - startTime));
  }

  @Override
  public void onError(Exception e) {
    ContactGroupListModel model = new ContactGroupListModel();
    model.setState(false);
    model.setMessage(getFailMessage());
    notifyResult(model);
  }

}
