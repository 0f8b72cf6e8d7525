/*
 * One tag row from a tag list: its name, topic count and subject id as strings, plus the
 * TagListModel2 that created it as owner.
 */
package com.main.world.legend.model;

public class TagItem2 {

    final TagListModel2 owner;
    public String tagName;
    public String topicCount;
    public String subjectId;

    public TagItem2 (TagListModel2 owner, String tagName, String topicCount, String subjectId){
        this.owner = owner;
        this.tagName = tagName;
        this.topicCount = topicCount;
        this.subjectId = subjectId;
    }

}
