/*
 * Loads a chosen set of device contacts and assembles a ContactDisplayList that shows their fields
 * together, category by category. The constructor copies the ids. execute checks permissions,
 * fetches all contacts and photos from ContactManager, keeps only the requested contacts, and
 * fails if any id is missing. It then walks the contacts once per category in a fixed order,
 * adding each value under a localised label and calling clearSeenKeys after each category.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.collection.LongSparseArray;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DevicePhoto;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.model.ContactDisplayList;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.repository.ContactManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ContactMergeDetailTask extends ContactBusinessTask<ContactDisplayList> {

    /**
     * The requested ids; their contacts are added to the result in this order.
     */
    private ArrayList<Long> contactIds = new ArrayList<>();

    public ContactMergeDetailTask(Context context, ArrayList<Long> ids) {
        super(context);
        contactIds.addAll(ids);
    }

    @Override
    public void execute() {
        ContactDisplayList result = new ContactDisplayList();
        AccountManager2.getUserId();
        ContactManager master = ContactManager.getInstance();
        ContactFlags flags = master.getPermissionStatus();
        result.setSyncState(flags);
        // If any permission is missing, the task ends with a false state that carries the flags.
        if (!flags.isAllSet()) {
            result.setState(false);
            notifyResult(result);
            return;
        }

        LongSparseArray<DeviceContact> dataSet = master.getAllContacts();
        LongSparseArray<DevicePhoto> groups = master.getGroups();
        ArrayList<DeviceContact> contacts = new ArrayList<>();
        for (Long id : contactIds) {
            DeviceContact contact = dataSet.get(id);
            if (contact == null) {
                continue;
            }
            // The photo is looked up by contact id in the map returned by getGroups, attached to
            // the contact, and also added to the result's photo list.
            contact.setPhoto(groups.get(id));
            contacts.add(contact);
            result.addPhoto(contact.getPhoto());
        }
        // Both maps are cleared once the requested contacts have been taken out; the contacts list
        // still holds its own references to them.
        dataSet.clear();
        groups.clear();
        // Any requested id without a device contact fails the whole task, e.g. 3 ids with only 2
        // found reports 找不到联系人 instead of a partial list. Duplicate ids that both resolve pass
        // this check, and that contact then appears twice.
        if (contactIds.size() != contacts.size()) {
            result.setState(false);
            result.setMessage("找不到联系人");
            notifyResult(result);
            return;
        }
        result.setSourceContacts(contacts);

        String label;
        label = getLabel(R.string.contact_merge_detail_label_name);
        for (DeviceContact c : contacts) {
            result.addName(label, c.getStructuredName());
        }
        // Every following category repeats this pattern: skip contacts lacking that field, add
        // each value under the category label, then call clearSeenKeys.
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_phone);
        for (DeviceContact c : contacts) {
            if (!c.hasPhoneNumbers()) {
                continue;
            }
            for (DevicePhoneNumber p : c.getPhoneNumbers()) {
                result.addPhoneNumber(label, p);
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_email);
        for (DeviceContact c : contacts) {
            if (!c.hasEmails()) {
                continue;
            }
            for (DeviceEmail email : c.getEmails()) {
                result.addEmail(label, email);
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_im);
        for (DeviceContact c : contacts) {
            if (!c.hasIms()) {
                continue;
            }
            for (DeviceIm im : c.getIms()) {
                result.addIm(label, im);
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_company);
        for (DeviceContact c : contacts) {
            if (!c.hasOrganizations()) {
                continue;
            }
            for (DeviceOrganization org : c.getOrganizations()) {
                // The company category takes the organization name of each organization.
                result.addLabeledText(label, org.getOrganization());
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_offer);
        for (DeviceContact c : contacts) {
            if (!c.hasOrganizations()) {
                continue;
            }
            for (DeviceOrganization org : c.getOrganizations()) {
                // This category takes the department of the same organizations, so a contact with
                // organizations contributes to both categories.
                result.addSecondaryText(label, org.getDepartment());
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_address);
        for (DeviceContact c : contacts) {
            if (!c.hasAddresses()) {
                continue;
            }
            for (DeviceAddress address : c.getAddresses()) {
                result.addAddress(label, address);
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_website);
        for (DeviceContact c : contacts) {
            if (!c.hasWebsites()) {
                continue;
            }
            for (DeviceWebsite website : c.getWebsites()) {
                result.addWebsite(label, website);
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_birthday);
        for (DeviceContact c : contacts) {
            // Each contact contributes at most the single event that findBirthday returns.
            DeviceEvent event = c.findBirthday();
            if (event != null) {
                result.addEvent(label, event);
            }
        }
        result.clearSeenKeys();

        label = getLabel(R.string.contact_merge_detail_label_note);
        for (DeviceContact c : contacts) {
            // Every contact's note is passed in, with no presence check like the other categories
            // use.
            result.addNote(label, c.getNote());
        }
        result.clearSeenKeys();

        result.setState(true);
        notifyResult(result);
    }

    @Override
    public void onError(Exception ex) {
        ContactDisplayList result = new ContactDisplayList();
        result.setState(false);
        result.setMessage(getFailMessage());
        notifyResult(result);
    }

    /**
     * Resolves a label string resource through the task's context.
     */
    private String getLabel(@StringRes int labelRes) {
        return context.getString(labelRes);
    }
}
