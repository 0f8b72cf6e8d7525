/*
 * Builds one new device contact from the checked rows of a ContactDisplayList and writes it
 * through ContactManager, then removes the contacts whose ids the list carries. execute checks
 * contact permissions first, calls buildContact to assemble the contact from field rows and photo
 * rows, inserts it, deletes the listed ids and reports a SyncResult. onError reports a failed
 * result instead.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DevicePhoto;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.model.ContactDisplayList;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.model.ContactListItem;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;

/**
 * Description:  组合联系人
 */

public class BuildContactTask extends ContactBusinessTask<SyncResult>{

    /**
     * Supplies the field rows, the photo rows and the ids of the contacts to remove; it is read
     * only inside execute.
     */
    private ContactDisplayList requestParams;

    public BuildContactTask(Context context, ContactDisplayList params){
        super(context);
        this.requestParams = params;
    }

    @Override
    public void execute() {
        SyncResult response = new SyncResult();

        ContactManager contactManager = ContactManager.getInstance();

        // The permission flags go on the result even when the check fails, so the receiver can see
        // which flags are missing. If isAllSet is false, nothing is inserted or removed and the
        // message "无权限" is returned.
        ContactFlags contactFlags = contactManager.getPermissionStatus();
        response.setSyncState(contactFlags);
        if (!contactFlags.isAllSet()){
            response.setState(false);
            response.setMessage("无权限");
            notifyResult(response);
            return;
        }

        ArrayList<ContactListItem> items = requestParams.getItems();
        ArrayList<ContactListItem> selectableItems = requestParams.getSelectableItems();

        DeviceContact contact = buildContact(items, selectableItems);

        // The single built contact is wrapped in a list because insertContacts takes a list.
        ArrayList<DeviceContact> list = new ArrayList<>();
        list.add(contact);
        contactManager.insertContacts(list);

        // Removal runs only after the insert, so if the insert throws, the source contacts are
        // left in place. A null or empty id list skips removal, and the task then only adds the
        // new contact.
        ArrayList<Long> ids = requestParams.getContactIds();
        if (ids != null && !ids.isEmpty()){
            contactManager.removeContacts(ids);
        }

        response.setState(true);
        notifyResult(response);
    }

    @Override
    public void onError(Exception e) {
        // Any exception from execute ends in a failed result carrying getFailMessage; nothing
        // already inserted is undone here.
        SyncResult response = new SyncResult();
        response.setState(false);
        response.setMessage(getFailMessage());
        notifyResult(response);
    }

    /**
     * Only rows with subType 1 that are checked add fields. The type picks the field: 1 name, 2
     * phone, 3 email, 4 IM, 5 organization text, 6 department text, 7 address, 8 website, 9 event,
     * 10 note; any other type is skipped. getData is cast to the class that matches the type, so a
     * row whose data has another class fails the cast.
     */
    private DeviceContact buildContact(ArrayList<ContactListItem> list, ArrayList<ContactListItem> selectableItems){

        DeviceContact contact = new DeviceContact();
        // Types 5 and 6 fill this one organization from the row text rather than from getData, so
        // company and department end up in a single entry.
        DeviceOrganization organization = new DeviceOrganization();

        for (ContactListItem item: list) {
            if (item.getSubType() == 1){
                if (item.isChecked()){
                    if (item.getType() == 1){
                        // Name and note go through setters, while the other types go through add
                        // methods, so each checked type 1 or type 10 row is passed to the setter
                        // in list order.
                        contact.setStructuredName((DeviceStructuredName) item.getData());
                    }else if (item.getType() == 2){
                        DevicePhoneNumber phoneNumber = (DevicePhoneNumber) item.getData();
                        contact.addPhoneNumber(phoneNumber);
                    }else if (item.getType() == 3){
                        DeviceEmail email = (DeviceEmail) item.getData();
                        contact.addEmail(email);
                    }else if (item.getType() == 4){
                        DeviceIm im = (DeviceIm) item.getData();
                        contact.addIm(im);
                    }else if (item.getType() == 5){
                        organization.setOrganization(item.getText());
                    }else if (item.getType() == 6){
                        organization.setDepartment(item.getText());
                    }else if (item.getType() == 7){
                        DeviceAddress address = (DeviceAddress) item.getData();
                        contact.addAddress(address);
                    }else if (item.getType() == 8){
                        DeviceWebsite website = (DeviceWebsite) item.getData();
                        contact.addWebsite(website);
                    }else if (item.getType() == 9){
                        DeviceEvent event = (DeviceEvent) item.getData();
                        contact.addEvent(event);
                    }else if (item.getType() == 10){
                        DeviceNote note = (DeviceNote) item.getData();
                        contact.setNote(note);
                    }
                }
            }
        }

        // The organization is attached only if at least one of its two texts is non-empty. For
        // example, with only a checked department row "Sales", it is added with no organization
        // name; with neither row checked, it is dropped.
        if (!TextUtils.isEmpty(organization.getOrganization()) || !TextUtils.isEmpty(organization.getDepartment())){
            contact.addOrganization(organization);
        }

        // Photo rows come from the separate selectable list. The first checked one wins and the
        // loop stops, so later checked photos are ignored, and no checked photo leaves the photo
        // unset.
        for (ContactListItem item: selectableItems) {
            if (item.isChecked()){
                DevicePhoto photo = (DevicePhoto) item.getData();
                contact.setPhoto(photo);
                break;
            }
        }

        return contact;
    }

}
