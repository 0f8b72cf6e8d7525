/*
 * Loads every contact on the device, converts each one to a ContactLocalModel, and returns those
 * that pass the filter chosen by filterType in a sorted ContactLoadResult. execute resets the
 * dirty flags in ContactManager, reads all contacts, applies one filter per contact, attaches the
 * contact's JSON to each kept model, sorts, and notifies the result. onError maps a
 * SecurityException to error code 55.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.repository.ContactManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 加载手机上的联系人
 */

public class LocalContactListTask extends ContactBusinessTask<ContactLoadResult>{

    /**
     * Values 7 to 11 select a filter, and any other value keeps every contact. The value is also
     * stored on the result as its mode.
     */
    private int filterType;

    public LocalContactListTask(Context context, int filterType){
        super(context);
        this.filterType = filterType;
    }

    @Override
    public void execute() {
        ContactLoadResult response = new ContactLoadResult();

        ContactManager contactManager = ContactManager.getInstance();

        contactManager.resetDirtyFlags();

        LongSparseArray<DeviceContact> deviceContacts = contactManager.getAllContacts();
        for (int i = 0, size = deviceContacts.size(); i < size; i++) {
            DeviceContact contact = deviceContacts.valueAt(i);
            ContactLocalModel localModel = ContactUtils.toLocalModel(contact);
            // The model keeps a reference to its source contact alongside the converted fields.
            localModel.setDeviceContact(contact);
            String name = localModel.getShowName();
            List<String> numbers = localModel.getPhoneNumber();
            // Declared inside the loop, so each contact starts unmatched.
            boolean matched = false;
            // 7: 无名称或无号码; 8: 名称含空格; 9: 号码含"-"; 10: 号码以"+86"开头; 11: 号码以"/"开头
            if (filterType == 7) {
                // A contact is kept when its number list is null or empty, or when its display
                // name equals the contact_no_name2 string. Only a null list is replaced, with a
                // one-item list holding the contacts_no_number text; an empty list stays empty.
                if (numbers == null || numbers.isEmpty() || TextUtils.equals(name, context.getString(R.string.contact_no_name2))) {
                    if (numbers == null) {
                        numbers = new ArrayList<>();
                        numbers.add(context.getString(R.string.contacts_no_number));
                        localModel.setPhoneNumber(numbers);
                    }
                    // JSON content is built only for contacts that are kept, so filtered-out
                    // contacts are never serialized.
                    localModel.setContent(ContactConverter.toJson(contact));
                    response.addContact(localModel);
                }
            }else if (filterType == 8){
                if (ContactConverter.hasSpaceInName(contact.getStructuredName())){
                    localModel.setContent(ContactConverter.toJson(contact));
                    response.addContact(localModel);
                }
            }else if (filterType == 9){
                // Kept when any number contains a hyphen. For example, "138-0000-0000" matches and
                // "13800000000" does not; a null or empty list never matches.
                if (numbers != null && !numbers.isEmpty()){
                    for (String number : numbers) {
                        if (number.contains("-")){
                            matched = true;
                            break;
                        }
                    }
                }
                if ( matched){
                    localModel.setContent(ContactConverter.toJson(contact));
                    response.addContact(localModel);
                }
            }else if (filterType == 10){
                // A prefix test on the raw string: "+8613800000000" matches and "008613800000000"
                // does not.
                if (numbers != null && !numbers.isEmpty()){
                    for (String number : numbers) {
                        if (number.startsWith("+86")){
                            matched = true;
                            break;
                        }
                    }
                }
                if ( matched){
                    localModel.setContent(ContactConverter.toJson(contact));
                    response.addContact(localModel);
                }
            }else if (filterType == 11){
                // Kept when any number begins with a slash; a null or empty list never matches.
                if (numbers != null && !numbers.isEmpty()){
                    for (String number : numbers) {
                        if (number.startsWith("/")){
                            matched = true;
                            break;
                        }
                    }
                }
                if ( matched){
                    localModel.setContent(ContactConverter.toJson(contact));
                    response.addContact(localModel);
                }
            }else {
                // Any filterType other than 7 to 11 keeps every contact.
                localModel.setContent(ContactConverter.toJson(contact));
                response.addContact(localModel);
            }
        }
        response.setMode(filterType);

        ArrayList<ContactLocalModel> contacts = response.getContacts();
        // Sorting uses the natural ordering of ContactLocalModel through Collections.sort.
        sortContacts(contacts);

        response.setState(true);
        notifyResult(response);
    }

    @Override
    public void onError(Exception e) {
        ContactLoadResult response = new ContactLoadResult();
        response.setState(false);
        // A SecurityException sets error code 55 and no message; every other exception sets the
        // generic fail message and no code.
        if (e instanceof SecurityException){
            response.setErrorCode(55);
        }else {
            response.setMessage(getFailMessage());
        }
        notifyResult(response);
    }

    private void sortContacts(ArrayList<ContactLocalModel> list){
        // Null lists and lists of zero or one item are left alone.
        if (list != null && list.size() > 1){
            Collections.sort(list);
        }
    }
}
