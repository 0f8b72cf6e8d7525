/*
 * Collects one DeviceAvatar from each entry of the response's "suc" array, using that entry's
 * "key" and "name". Results are appended to mAvatars, which starts empty.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.contact.device.DeviceAvatar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactPrivateUploadAvatarModel extends BaseRxModel {

    private List<DeviceAvatar> mAvatars = new ArrayList<>();

    public List<DeviceAvatar> getAvatars() {
        return mAvatars;
    }

    public void setAvatars(List<DeviceAvatar> avatars) {
        mAvatars = avatars;
    }

    @Override
    public void parseData(JSONObject object) {
        JSONArray sucArray = object.optJSONArray("suc");
        // A missing or empty "suc" array leaves the list unchanged.
        if (sucArray != null && sucArray.length() > 0) {
            for (int i = 0; i < sucArray.length(); i++) {
                JSONObject avatarObject = sucArray.optJSONObject(i);
                String name = avatarObject.optString("name");
                String cloudKey = avatarObject.optString("key");
                // Note the argument order: DeviceAvatar receives the cloud key first and the name
                // second.
                mAvatars.add(new DeviceAvatar(cloudKey, name));
            }
        }
    }
}
