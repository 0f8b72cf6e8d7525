/*
 * Holds one backup group page. The constructor parses the "list" array of dataJson into members
 * through ContactConverter and sets count to their number. Pages order newest first, by the date
 * the shared ContactBackupListResult parses out of each groupId.
 */
package com.main.disk.contact.model;

import java.util.List;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactGroupPage implements Comparable {
    public String dataJson;
    public int count;
    public String groupId;
    public List<DeviceContact> members;
    final ContactBackupListResult backupList;

    public ContactGroupPage(ContactBackupListResult backupList, String groupId, String dataJson) {
        this.backupList = backupList;
        this.groupId = groupId;
        this.dataJson = dataJson;
        // A parse failure is only printed, which leaves members null and count 0.
        try {
            JSONObject json = new JSONObject(dataJson);
            JSONArray array = json.optJSONArray("list");
            members = ContactConverter.parseContacts(array);
            count = members == null ? 0 : members.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int compareTo(Object o) {
        ContactGroupPage other = (ContactGroupPage) o;
        return compareByGroupKey(other);
    }


    public int compareByGroupKey(ContactGroupPage other) {
        if (other != null) {
            // The arguments are swapped so the larger date sorts first. For example, with other at
            // 200 and this at 100, the result is 1 and this page goes after other. A null other
            // compares as 0.
            return Long.compare(backupList.parseDateFromName(other.groupId),
                    backupList.parseDateFromName(groupId));
        }
        return 0;
    }


}
