/*
 * Lists every group held in ContactManager's server sync infos as ContactGroupModel entries, sorts
 * them and reports them in a successful ContactGroupListModel. The model has code 0, an empty
 * message and a count equal to the number of groups. onError logs the exception and reports a
 * failed model with the base failure message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactGroupModel;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.Collections;

public class GroupGetTask extends ContactBusinessTask<ContactGroupListModel> {

  public GroupGetTask(Context context) {
    super(context);
  }

  @Override
  public void execute() {
    Logger.i("开始获取本地分组数据");
    long startTime = System.currentTimeMillis();
    ContactManager contactManager = ContactManager.getInstance();
    // A missing ContactManager ends the task without delivering any result.
    if (contactManager == null) {
      return;
    }
    contactManager.resetDirtyFlags();
    LongSparseArray<ContactGroup> serverSyncInfos = contactManager.getServerSyncInfos();
    ArrayList<ContactGroupModel> groupModelList = new ArrayList<ContactGroupModel>();
    // The groups are copied in the sparse array's ascending key order by index, so an empty array
    // yields zero groups and a count of 0.
    for (int i = 0; i < serverSyncInfos.size(); i++) {
      groupModelList.add(new ContactGroupModel(serverSyncInfos.valueAt(i)));
    }
    ContactGroupListModel model = new ContactGroupListModel(true, 0, "");
    model.setGroups(groupModelList);
    model.setCount(groupModelList.size());
    // Sorting after the count is set leaves the count correct, because sorting keeps the size. The
    // order comes from ContactGroupModel's compareTo.
    Collections.sort(groupModelList);
    notifyResult(model);
    Logger.i("结束获取本地分组数据，All finish：" + (System.currentTimeMillis() - startTime));
  }

  @Override
  public void onError(Exception e) {
    ContactGroupListModel model = new ContactGroupListModel();
    Logger.e("ContactGroupGetTask", "GroupGet Status-Error");
    e.printStackTrace();
    model.setState(false);
    model.setMessage(getFailMessage());
    notifyResult(model);
  }

}
