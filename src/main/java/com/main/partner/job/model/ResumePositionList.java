/*
 * Builds the two-level resume catalog from a JSON object. "level1" maps group ids to group names,
 * and "level2" maps each group id to its own object of resume id-to-name pairs. Groups with no
 * level2 entry are dropped, and the rest are sorted numerically by group id.
 */
package com.main.partner.job.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

public class ResumePositionList {
    private ArrayList<ResumeGroup> groups;

    public ArrayList<ResumeGroup> getGroups() {
        return groups;
    }

    /**
     * Both "level1" and "level2" must be present as objects, because neither lookup is checked
     * before it is used.
     */
    public ResumePositionList(JSONObject mJsonObject) {
        JSONObject mLevel1Catalog = mJsonObject.optJSONObject("level1");
        JSONObject mLevel2JSON = mJsonObject.optJSONObject("level2");
        groups = new ArrayList<>();
        Iterator<String> keys = mLevel1Catalog.keys();
        while (keys.hasNext()) {
            String groupId = keys.next();
            String groupName = mLevel1Catalog.optString(groupId);
            ResumeGroup resumeObject = new ResumeGroup(groupId, groupName);
            JSONObject level2Object = mLevel2JSON.optJSONObject(groupId);
            if (level2Object != null) {
                resumeObject.parseResumes(level2Object);
                groups.add(resumeObject);
            }
        }
        Collections.sort(groups);
    }
}
