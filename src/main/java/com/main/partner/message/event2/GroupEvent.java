/*
 * Turns a group notice in JSON into an EventBus event. dispatch reads the "group" name and the
 * "members" array, and posts a GroupEvent only when the signed-in user's id is among the members.
 */
package com.main.partner.message.event2;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.common.utils.AccountManager2;

import de.greenrobot.event.EventBus;

public class GroupEvent {
    private String group;

    public GroupEvent(String group) {
        this.group = group;
    }

    public static void dispatch(JSONObject object) {
        String group = object.optString("group");
        JSONArray arrays = object.optJSONArray("members");
        if (arrays != null) {
            for (int i = 0; i < arrays.length(); i++) {
                String members = arrays.optString(i);
                // The method returns at the first match, so a repeated id still gives one post. A
                // missing members array posts nothing.
                if (AccountManager2.getUserId().equals(members)) {
                    EventBus.getDefault().post(new GroupEvent(group));
                    return;
                }
            }
        }
    }

}
