package com.oblefen.androidclient.UI.event;

/**
 * Posted after a post was published in a subject (topic): the subject's id and name.
 */
public class SubjectPostEvent {

    private String subjectId;
    private String subjectName;

    public SubjectPostEvent(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
