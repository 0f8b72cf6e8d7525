/*
 * One catalog group of resumes, identified by a string id and name, that holds ResumeModel entries
 * built from a JSON object of id-to-name pairs. Groups order numerically by id and their resumes
 * by each model's index, so both levels can be sorted with Collections.sort.
 */
package com.main.partner.job.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

public class ResumeGroup implements Comparable {
    private String groupId;
    private String groupName;
    private ArrayList<ResumeModel> resumes;
    public String tag;

    @Override
    public int compareTo(Object o) {
        return compareByGroupId((ResumeGroup) o);
    }

    public ArrayList<ResumeModel> getResumes() {
        return resumes;
    }

    public void setResumes(ArrayList<ResumeModel> resumes) {
        this.resumes = resumes;
    }

    public ResumeGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Replaces any earlier list. Each key becomes a resume id and its string value the name, and
     * the result is sorted by the index parsed from each id.
     */
    public void parseResumes(JSONObject resumeObject) {
        resumes = new ArrayList<>();
        Iterator<String> keys = resumeObject.keys();
        while (keys.hasNext()) {
            String id = keys.next();
            String name = resumeObject.optString(id);

            ResumeModel model = new ResumeModel(groupId, groupName, id, name);
            resumes.add(model);
        }
        Collections.sort(resumes);
    }

    /**
     * Compares ids as integers, so "3" sorts before "12". If either id is not a number, the stack
     * trace is printed and 0 is returned, treating the two groups as equal.
     */
    public int compareByGroupId(ResumeGroup resumeGroup){
        try {
            return Integer.valueOf(groupId) - Integer.valueOf(resumeGroup.getGroupId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
