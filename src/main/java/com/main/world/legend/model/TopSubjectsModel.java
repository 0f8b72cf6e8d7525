/*
 * Groups three subject entries from the home response, read from "commend", "hot_subjects" and
 * "subject_latest". Each is a SubjectModel that points back to this object.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

public class TopSubjectsModel {

    SubjectModel commend;
    SubjectModel hotSubjects;
    SubjectModel subjectLatest;
    final HomeDataModel parent;

    public TopSubjectsModel(HomeDataModel parent, JSONObject object){
        this.parent = parent;
        // With a null object all three stay null; otherwise each one is created even when its key
        // is missing, and then its fields are null.
        if(object != null){
            commend = new SubjectModel(this, object.optJSONObject("commend"));
            hotSubjects = new SubjectModel(this, object.optJSONObject("hot_subjects"));
            subjectLatest = new SubjectModel(this, object.optJSONObject("subject_latest"));
        }
    }

    public SubjectModel getCommend() {
        return commend;
    }

    public SubjectModel getHotSubjects() {
        return hotSubjects;
    }

    public SubjectModel getSubjectLatest() {
        return subjectLatest;
    }
}
