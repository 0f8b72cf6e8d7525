/*
 * Reads contacts from the SIM through two content URIs and builds a DeviceContact for each row,
 * holding a given name and one normalized phone number. It then builds a ContactLocalModel for
 * each contact, numbered by its position in the list. Results go out through notifyResult as a
 * successful ContactListModel, and onError sends a failed model with the base class's fail message
 * instead. Rows from both URIs are appended to the same list, in order.
 */
package com.main.disk.contact.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.model.ContactListModel;
import com.main.disk.contact.model.ContactLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取本地sim联系人列表
 */
public class SimContactTask extends ContactBusinessTask<ContactListModel> {

    public SimContactTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        Logger.debug("开始获取本地Sim数据");

        long start = System.currentTimeMillis();

        ArrayList<DeviceContact> deviceContacts = new ArrayList<>();
        // Each URI is read in its own try block, so a failure on the first still lets the second
        // run. Entries returned by both URIs are not merged, so they appear twice.
        readSimContacts("content://icc/adn", deviceContacts);
        readSimContacts("content://icc/adn/subId/1", deviceContacts);

        // The model is marked successful even when both reads failed and the list is empty,
        // because readSimContacts catches and only logs its exceptions.
        ContactListModel model = new ContactListModel(true, 0, "");
        model.setContacts(deviceContacts);

        ArrayList<ContactLocalModel> localContacts = new ArrayList<>();
        for (int i = 0; i < deviceContacts.size(); i++) {
            ContactLocalModel localModel = ContactUtils.toLocalModel(deviceContacts.get(i));
            // Contact ids are the positions 0, 1, 2 and so on in the merged list, so an entry's id
            // shifts when rows before it are added or removed.
            localModel.setContactId(i);
            localContacts.add(localModel);
        }
        model.setLocalContacts(localContacts);
        notifyResult(model);

        Logger.debug("结束获取本地Sim数据，All finish：" + (System.currentTimeMillis() - start));
    }

    @Override
    public void onError(Exception error) {
        // Builds a failed model carrying getFailMessage() and delivers it through the same
        // notifyResult path that execute uses.
        ContactListModel model = new ContactListModel();
        model.setState(false);
        model.setMessage(getFailMessage());
        notifyResult(model);
    }

    /**
     * 获取通讯录
     */
    private void readSimContacts(String con, List<DeviceContact> deviceContacts) {
        Cursor cursor = null;
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(con));
            Uri uri = intent.getData();

            Logger.debug("getSimContact uri= ", uri.toString());

            ContentResolver resolver = context.getContentResolver();
            // A null cursor, as ContentResolver.query gives when no provider answers the URI, is
            // skipped and adds nothing.
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                int nameIndex;
                String number;
                while (cursor.moveToNext()) {
                    nameIndex = cursor.getColumnIndex("name");
                    number = cursor.getString(cursor.getColumnIndex("number"));
                    Logger.debug("getSimContact nameIndex= ", number);
                    DeviceContact contact = new DeviceContact();
                    DeviceStructuredName name = new DeviceStructuredName();
                    DevicePhoneNumber phoneNumber = new DevicePhoneNumber();
                    name.setGivenName(cursor.getString(nameIndex));
                    contact.setStructuredName(name);
                    phoneNumber.setNumber(normalizePhone(number));
                    contact.addPhoneNumber(phoneNumber);
                    // Rows already added stay in the list if a later row throws, since the catch
                    // below only logs and closes.
                    deviceContacts.add(contact);
                }
                cursor.close();
            }

        } catch (Exception e) {
            Logger.error("ContactGroupGetTask", e.toString());
            // Closes the cursor on the error path too; it is still null only if the query itself
            // threw.
            if (cursor != null) cursor.close();
        }

    }

    /**
     * Removes dashes and spaces, then one leading "+86" or "86". For example, "+86 123-4567"
     * becomes "1234567" and null becomes an empty string. A number that simply begins with 86
     * loses those two digits as well.
     */
    private String normalizePhone(String number) {
        if (number != null) {
            String phone = number.replaceAll("-", "").replaceAll(" ", "");
            if (phone.startsWith("+86")) {
                phone = phone.substring(3);
            } else if (phone.startsWith("86")) {
                phone = phone.substring(2);
            } else if (phone.startsWith("86")) {
                phone = phone.substring(2);
            }
            // The trim affects only whitespace other than the plain spaces already removed, such
            // as tabs.
            return phone.trim();
        }

        return "";
    }

}
