package com.oblefen.androidclient.yywHome.event;

import com.oblefen.androidclient.yywHome.model.TopicTag;

import java.util.List;

/**
 * Tags picked for a screen; the source tag names the screen they were picked for
 * (FragmentTagUtils.getTag of that screen).
 */
public class TopicTagEvent {

    private List<TopicTag> tags;
    private String sourceTag;

    public TopicTagEvent(List<TopicTag> tags, String sourceTag) {
        this.tags = tags;
        this.sourceTag = sourceTag;
    }

    public List<TopicTag> getTags() {
        return tags;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
