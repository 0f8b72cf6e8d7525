/*
 * Loads one contact's detail, either from its stored backup record or from the device contacts,
 * and reports it together with the raw JSON text in a ContactResultModel. Both paths first look up
 * the backup record by contactId, then attach the contact's group list from ContactManager.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactResultModel;
import com.main.disk.contact.repository.ContactManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取联系人详情<br>
 */
public class ContactDetailTask extends ContactBusinessTask<ContactResultModel> {
    /**
     * Key used for both the backup-record lookup and the device-contact lookup.
     */
    private long contactId;
    /**
     * When true the detail is parsed from the backup record's stored JSON; when false it is read
     * from the device contacts.
     */
    private boolean fromLocal;

    /**
     * 构造函数<br>
     *
     * @param context   上下文
     * @param contactId 联系人id
     * @param type      类型，true读取备份记录中的内容，false读取通讯录中的联系人
     */
    public ContactDetailTask(Context context, long contactId, boolean type) {
        super(context);
        this.contactId = contactId;
        this.fromLocal = type;
    }

    @Override
    public void execute() {
        ContactResultModel result = new ContactResultModel();
        DeviceContact contact = null;

        ContactManager manager = ContactManager.getInstance();
        LongSparseArray<ContactBackupData> list = manager.getBackupData(true);
        ContactBackupData data = list.get(contactId);
        String text = null;
        // Without a backup record, text stays null on both paths; on the device path the contact
        // is still fetched below by id.
        if (data != null) {
            if (fromLocal) {
                text = data.getContent();
            } else {
                LongSparseArray<DeviceContact> contacts = manager.getAllContacts();
                contact = contacts.get(contactId);
                text = ContactConverter.toJson(contact);
            }
        }
        if (fromLocal) {
            if (!TextUtils.isEmpty(text)) {
                try {
                    // Malformed JSON is only printed, which leaves contact null, and the result is
                    // still sent with state true.
                    contact = ContactConverter.parseContact(new JSONObject(text), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            contact = manager.getContact(contactId);
        }
        if (contact != null) {
            contact.setGroupList(manager.getContactKeys(contactId));
        }
        result.setText(text);
        result.setDetail(contact);
        result.setState(true);

        notifyResult(result);
    }

    @Override
    public void onError(Exception e) {
        ContactResultModel result = new ContactResultModel();
        result.setState(false);
        result.setMessage(getFailMessage());
        notifyResult(result);
    }
}
