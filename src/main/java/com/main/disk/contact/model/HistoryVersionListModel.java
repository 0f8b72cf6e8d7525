/*
 * Lists history versions from a response. On construction it also takes a snapshot of local state
 * from ContactManager, so the versions can be shown next to the device's own figures.
 */
package com.main.disk.contact.model;

import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人历史版本模型类<br/>
 */
public class HistoryVersionListModel extends ContactBaseModel {


    /**
     * Null until parseData runs. Each parse replaces it with a new list, which is empty when
     * "list" is absent or empty.
     */
    List<HistoryVersionModel> versions;

    private int localCount;

    private int localVersion;

    public HistoryVersionListModel() {
        // Runs during construction, before any parsing, so the local values reflect ContactManager
        // at creation time, not at parse time.
        loadLocalState();
    }

    public HistoryVersionListModel(boolean state, int code, String msg) {
        super(state, code, msg);
        loadLocalState();
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        versions = new ArrayList<HistoryVersionModel>();
        JSONArray contacts = json.optJSONArray("list");
        int count = 0;
        if (contacts != null && contacts.length() > 0) {
            count = contacts.length();
            for (int i = 0; i < count; i++) {
                // A non-object entry throws JSONException and abandons the remaining entries.
                JSONObject obj = contacts.getJSONObject(i);
                HistoryVersionModel model = new HistoryVersionModel();
                model.readFromJson(obj);
                versions.add(model);
            }
        }
    }

    public List<HistoryVersionModel> getVersions() {
        return versions;
    }

    private void loadLocalState() {
        try {
            ContactManager manager = ContactManager.getInstance();
            if (manager == null) {
                return;
            }
            // localVersion takes manager.getCount(), and localCount takes the number of entries
            // from getLocalSyncInfos. A null manager leaves both at 0. An exception after the
            // first assignment leaves localCount at 0 while localVersion keeps its value.
            localVersion=manager.getCount();
            localCount=manager.getLocalSyncInfos().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLocalVersion() {
        return localVersion;
    }

    public int getLocalCount() {
        return localCount;
    }

    @Override
    public String toString() {
        return "HistoryVersionListModel{" +
                "models=" + versions +
                '}';
    }
}
