/*
 * Imports a list of local contact models into the device. Each model is turned into a
 * DeviceContact with a structured name and phone numbers, and a non-empty batch is passed to
 * ContactManager.insertContacts. A successful ContactGroupListModel is reported after the insert
 * call returns. onError turns any exception into a failed model with the base failure message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;

public class ImportLocalContactsTask2 extends ContactBusinessTask<ContactGroupListModel> {

  private final ArrayList<ContactLocalModel> contacts;

  public ImportLocalContactsTask2(Context context, ArrayList<ContactLocalModel> contacts) {
    super(context);
    this.contacts = contacts;
  }

  @Override
  public void execute() {
    Logger.i("开始导入本地SDFile数据");
    long startTime = System.currentTimeMillis();
    ContactManager contactManager = ContactManager.getInstance();
    if (contactManager == null) {
      return;
    }
    ArrayList<DeviceContact> deviceContacts = buildContactList(contacts);
    // An empty input list skips the insert but still reports success.
    if (deviceContacts.size() > 0) {
      contactManager.insertContacts(deviceContacts);
    }
    notifyResult(new ContactGroupListModel(true, 0, ""));
    Logger.i("结束导入本地SDFile数据，All finish：" + (System.currentTimeMillis() - startTime));
  }

  @Override
  public void onError(Exception e) {
    ContactGroupListModel model = new ContactGroupListModel();
    model.setState(false);
    model.setMessage(getFailMessage());
    notifyResult(model);
  }

  /**
   * Only the show name and the phone numbers are carried over, with the name stored as the given
   * name, and the output keeps the input order. For example, a model with one show name and two
   * numbers becomes one DeviceContact holding two phone entries.
   */
  private ArrayList<DeviceContact> buildContactList(ArrayList<ContactLocalModel> localList) {
    ArrayList<DeviceContact> sorted = new ArrayList<DeviceContact>();
    for (ContactLocalModel contact : localList) {
      DeviceContact deviceContact = new DeviceContact();
      DeviceStructuredName structuredName = new DeviceStructuredName();
      structuredName.setGivenName(contact.getShowName());
      deviceContact.setStructuredName(structuredName);
      // A null phone list yields a contact that has a name and no numbers.
      if (contact.getPhoneNumber() != null) {
        for (String phoneNumber : contact.getPhoneNumber()) {
          DevicePhoneNumber deviceNumber = new DevicePhoneNumber();
          deviceNumber.setNumber(phoneNumber);
          deviceContact.addPhoneNumber(deviceNumber);
        }
      }
      sorted.add(deviceContact);
    }
    return sorted;
  }

}
