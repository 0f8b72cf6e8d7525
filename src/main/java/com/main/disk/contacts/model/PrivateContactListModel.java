package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of private contacts ("list") with the total member count ("members_count").
 */
public class PrivateContactListModel extends BaseRxModel {
    private final List<PrivateContactModel> contact = new ArrayList<>();
    private int membersCount;

    public PrivateContactListModel() {
    }

    public PrivateContactListModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    public List<PrivateContactModel> getContact() {
        return contact;
    }

    public int getMembersCount() {
        return membersCount;
    }

    @Override
    public void parseData(JSONObject json) {
        JSONArray array = json.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    PrivateContactModel model = new PrivateContactModel();
                    model.parseData(object);
                    contact.add(model);
                }
            }
        }
        membersCount = json.optInt("members_count");
    }
}
