/*
 * Builds the flat row list that shows one contact's field values grouped by section, with
 * checkboxes for choosing which values to keep. Each add method takes a section title and a value.
 * The first new value in a section emits a spacer row and a title row, later values get a
 * separator row, and then the value row follows. seenKeys is shared by every add method and drops
 * repeated values, so clearSeenKeys must be called before each new section or its title will not
 * be emitted. Photos go to a separate selectableItems list instead of the rows.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DevicePhoto;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.task.SyncResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class ContactDisplayList extends SyncResult {
    /**
     * Values already shown in the current section; whether it is empty decides between a title and
     * a separator.
     */
    HashSet<String> seenKeys = new HashSet<>();
    /**
     * Rows in display order; sub types 0 to 3 from the create methods tell the row kinds apart.
     */
    ArrayList<ContactListItem> items = new ArrayList<>();
    /**
     * Photo rows only, kept apart from items; the first photo added is the only one pre-checked.
     */
    ArrayList<ContactListItem> selectableItems = new ArrayList<>();
    /**
     * Contacts the rows were built from; only read by getContactIds.
     */
    ArrayList<DeviceContact> sourceContacts;

    public ArrayList<ContactListItem> getItems() {
        return items;
    }

    public ArrayList<ContactListItem> getSelectableItems() {
        return selectableItems;
    }

    /**
     * Returns a new list in the source list's order, and an empty list when no source contacts
     * were set.
     */
    public ArrayList<Long> getContactIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (sourceContacts != null && !sourceContacts.isEmpty()) {
            for (DeviceContact contact : sourceContacts) {
                ids.add(contact.getId());
            }
        }
        return ids;
    }

    public void setSourceContacts(ArrayList<DeviceContact> sourceContacts) {
        this.sourceContacts = sourceContacts;
    }

    public void addPhoto(DevicePhoto devicePhoto) {
        // Photos do not go through seenKeys, so equal photos are not merged; checked is true only
        // when this is the first photo in selectableItems.
        if (devicePhoto != null && devicePhoto.hasPhoto()) {
            ContactListItem phoneItem = createItem(11, "", devicePhoto);
            phoneItem.setChecked(selectableItems.isEmpty());
            selectableItems.add(phoneItem);
        }
    }

    /**
     * Emits a spacer row followed by the title row; the add methods call this when a section gets
     * its first value.
     */
    public void addGroupHeader(String text) {
        ContactListItem spaceItem = createSpacer();
        items.add(spaceItem);

        ContactListItem textItem = createText(text);
        items.add(textItem);
    }

    public void clearSeenKeys() {
        seenKeys.clear();
    }

    public void addName(String text, DeviceStructuredName name) {
        // A null field adds nothing; every object-taking add method returns early the same way,
        // while blank or whitespace-only values are skipped by the isEmpty and trim checks.
        if (name == null) {
            return;
        }
        // Names are keyed by their display text, falling back to the no-name string resource, so
        // two names with the same display text show only once.
        String displayName = ContactConverter.getDisplayName(name, DiskApplication.getInstance().getString(R.string.contact_no_name2));
        if (!seenKeys.contains(displayName)) {
            if (seenKeys.isEmpty()) {
                addGroupHeader(text);
            } else {
                ContactListItem separatorItem = createSeparator();
                items.add(separatorItem);
            }
            seenKeys.add(displayName);

            ContactListItem phoneItem = createItem(1, displayName, name);
            // createItem checks every row, so this line leaves only the section's first name
            // checked; the same rule is applied to labeled text, secondary text, events and notes,
            // which are the types ContactListItem.isSelectable reports.
            phoneItem.setChecked(seenKeys.size() == 1);

            items.add(phoneItem);
        }
    }

    public void addPhoneNumber(String text, DevicePhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        String value = phoneNumber.getNumber();
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            // Only plain spaces are removed before the duplicate check, so '12 34' and '1234' show
            // as one row, while other separators such as dashes still count as different.
            value = value.replace(" ", "");
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                // Phone rows keep createItem's default and stay checked, as do email, IM, address
                // and website rows.
                ContactListItem phoneItem = createItem(2, value, phoneNumber);
                items.add(phoneItem);
            }
        }
    }

    public void addEmail(String text, DeviceEmail email) {
        if (email == null) {
            return;
        }
        // Email values are compared exactly, with no trimming or case folding.
        String value = email.getValue();
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(3, value, email);
                items.add(phoneItem);
            }
        }
    }

    public void addIm(String text, DeviceIm im) {
        if (im == null) {
            return;
        }
        String value = im.getValue();
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(4, value, im);
                items.add(phoneItem);
            }
        }
    }

    /**
     * Takes a plain string with no device object attached, so the row's data is null; the same
     * holds for addSecondaryText.
     */
    public void addLabeledText(String text, String value) {
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(5, value, null);
                phoneItem.setChecked(seenKeys.size() == 1);
                items.add(phoneItem);
            }
        }
    }

    public void addSecondaryText(String text, String value) {
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(6, value, null);
                phoneItem.setChecked(seenKeys.size() == 1);
                items.add(phoneItem);
            }
        }
    }

    public void addAddress(String text, DeviceAddress address) {
        if (address == null) {
            return;
        }
        // ContactConverter flattens the address into one string, and that string is the duplicate
        // key.
        String value = ContactConverter.formatAddress(address, "");
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(7, value, address);
                items.add(phoneItem);
            }
        }
    }

    public void addWebsite(String text, DeviceWebsite website) {
        if (website == null) {
            return;
        }
        String value = website.getValue();
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(8, value, website);
                items.add(phoneItem);
            }
        }
    }

    public void addEvent(String text, DeviceEvent event) {
        if (event == null) {
            return;
        }
        String value = event.getValue();
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(9, value, event);
                phoneItem.setChecked(seenKeys.size() == 1);
                items.add(phoneItem);
            }
        }
    }

    public void addNote(String text, DeviceNote note) {
        if (note == null) {
            return;
        }
        String value = note.getNote();
        if (!TextUtils.isEmpty(value) && value.trim().length() != 0) {
            if (!seenKeys.contains(value)) {
                if (seenKeys.isEmpty()) {
                    addGroupHeader(text);
                } else {
                    ContactListItem separatorItem = createSeparator();
                    items.add(separatorItem);
                }
                seenKeys.add(value);

                ContactListItem phoneItem = createItem(10, value, note);
                phoneItem.setChecked(seenKeys.size() == 1);
                items.add(phoneItem);
            }
        }
    }

    // sub type 1: value row
    private ContactListItem createItem(int type, String text, Object data) {
        // Every value row starts checked; some add methods uncheck all but the first one
        // afterwards.
        ContactListItem item = new ContactListItem();
        item.setSubType(1);
        item.setType(type);
        item.setData(data);
        item.setText(text);
        item.setChecked(true);
        return item;
    }

    // sub type 0: group title row
    private ContactListItem createText(String text) {
        ContactListItem item = new ContactListItem();
        item.setSubType(0);
        // Title rows use type 0, which isSelectable treats as not selectable.
        item.setType(0);
        item.setText(text);
        return item;
    }

    // sub type 2: separator between rows of a group
    private ContactListItem createSeparator() {
        ContactListItem item = new ContactListItem();
        // Separator and spacer rows carry only a sub type; type stays 0, and text and data stay
        // null.
        item.setSubType(2);
        return item;
    }

    // sub type 3: spacer before a group
    private ContactListItem createSpacer() {
        ContactListItem item = new ContactListItem();
        item.setSubType(3);
        return item;
    }

    /**
     * No JSON is parsed; rows come only from the add methods.
     */
    @Override
    protected void parseData(JSONObject json) {
    }
}
