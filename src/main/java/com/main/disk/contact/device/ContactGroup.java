/*
 * Keeps a group id, its name and a set of contact ids, and can remap those ids through a
 * ContactManager. The ids live in a HashSet that is created on first use, so duplicates collapse
 * and insertion order is lost. resolveContacts sends the current ids to the manager's
 * getContactIdMap and replaces the set with the non-null values of the map it returns.
 */
package com.main.disk.contact.device;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ContactGroup {

    private long id;
    private String name;
    private Set<Long> contactIds;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addContactId(long contactId) {
        if (contactIds == null) {
            contactIds = new HashSet<>();
        }
        contactIds.add(contactId);
    }

    public void addContactIds(Collection<Long> contactIds) {
        if (contactIds == null) {
            return;
        }
        if (this.contactIds == null) {
            this.contactIds = new HashSet<>();
        }
        this.contactIds.addAll(contactIds);
    }

    /**
     * Returns a new copy in hash order, so editing it does not touch the group; an empty group
     * gives null, not an empty list.
     */
    public ArrayList<Long> getContactIds() {
        if (contactIds == null || contactIds.size() == 0) {
            return null;
        }
        return new ArrayList<>(contactIds);
    }

    private void replaceContactIds(Collection<Long> contactIds) {
        if (this.contactIds == null) {
            this.contactIds = new HashSet<>();
        } else {
            this.contactIds.clear();
        }
        if (contactIds != null) {
            this.contactIds.addAll(contactIds);
        }
    }

    public int getContactCount() {
        return contactIds == null ? 0 : contactIds.size();
    }

    public void resolveContacts(ContactManager manager) {
        // The count check is needed because getContactIds returns null for an empty group.
        if (getContactCount() > 0) {
            LongSparseArray<Long> map = manager.getContactIdMap(getContactIds());
            ArrayList<Long> contactIds = new ArrayList<>();
            Long aLong;
            for (int i = 0, size = map.size(); i < size; i++) {
                aLong = map.valueAt(i);
                // Ids that the manager maps to null drop out of the group; if none map, the set is
                // left empty but not null.
                if (aLong != null) {
                    contactIds.add(aLong);
                }
            }
            replaceContactIds(contactIds);
        }
    }
}
