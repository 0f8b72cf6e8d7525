/*
 * Gathers duplicate-contact pairs and flattens them into rows for a merge list. addContact
 * registers each ContactInfo by id, and addMergePair builds one group per master id, marking the
 * master when mergeAll is set. buildListData must run after both; it turns each group into a
 * header row, a contact group row and a footer row. buildListData appends without clearing, so a
 * second call repeats every row.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContactMergeAnalysisResult extends ContactBaseResult {
    private HashMap<Long, ContactInfo> contactsById = new HashMap<>();
    /**
     * Keyed by master id in insertion order; each list starts with the master, then holds the
     * other ids in the order first added, without repeats.
     */
    private LinkedHashMap<Long, ArrayList<Long>> mergeGroups = new LinkedHashMap<>();
    /**
     * Master ids whose pairs were added with mergeAll; they decide the checked state of the group
     * and footer rows.
     */
    private HashSet<Long> favouriteIds = new HashSet<>();
    private ArrayList<MergeGroup> listData = new ArrayList<>();

    public ArrayList<MergeGroup> getListData() {
        return listData;
    }

    public int getMergeGroupCount() {
        return mergeGroups.size();
    }

    public int getFavouriteCount() {
        return favouriteIds.size();
    }

    public void addContact(Long id, ContactInfo contact) {
        if (id == null || contact == null) {
            return;
        }
        contactsById.put(id, contact);
    }

    public boolean hasContacts() {
        final boolean hasRows = contactsById.size() > 0;
        return hasRows;
    }

    public void addMergePair(Long masterId, Long otherId, boolean mergeAll) {
        if (masterId == null || otherId == null) {
            return;
        }
        ArrayList<Long> ids = mergeGroups.get(masterId);
        if (ids != null) {
            // A repeated pair adds nothing; a new group starts as [master, other].
            if (!ids.contains(otherId)) {
                ids.add(otherId);
            }
        } else {
            ids = new ArrayList<>();
            ids.add(masterId);
            ids.add(otherId);
            mergeGroups.put(masterId, ids);
        }

        if (mergeAll) {
            favouriteIds.add(masterId);
        }
    }

    public void buildListData() {
        for (Map.Entry<Long, ArrayList<Long>> entry : mergeGroups.entrySet()) {
            ArrayList<Long> ids = entry.getValue();
            if (ids.size() > 1) {
                MergeGroup header = createHeaderItem();
                listData.add(header);

                MergeGroup group = new MergeGroup();
                group.setIds(ids);
                group.setChecked(favouriteIds.contains(entry.getKey()));
                listData.add(group);

                final int lastIdx = ids.size() - 1;
                for (int i = 0; i < ids.size(); ++i) {
                    // An id never passed to addContact adds null here. Example: pairs (7,8) and
                    // (7,9) give ids [7, 8, 9], so the group row holds three contacts and the
                    // footer follows after the third.
                    group.addContact(contactsById.get(ids.get(i)));

                    if (i == lastIdx) {
                        MergeGroup footer = createFooterItem(ids, favouriteIds.contains(entry.getKey()));
                        listData.add(footer);
                    }
                }
            }
        }
    }

    // type 2: header row
    private MergeGroup createHeaderItem() {
        MergeGroup header = new MergeGroup();
        header.setType(2);
        return header;
    }

    // type 3: footer row
    private MergeGroup createFooterItem(ArrayList<Long> ids, boolean isChecked) {
        MergeGroup footer = new MergeGroup();
        footer.setType(3);
        footer.setIds(ids);
        footer.setChecked(isChecked);
        return footer;
    }

    @Override
    public String toString() {
        return "ContactMergeAnalysisForUserResult["
                + "idHashMap.size=" + contactsById.size()
                + ",mergeGroupMap.size=" + mergeGroups.size()
                + ",listData.size=" + listData.size()
                + ",]";
    }
}
