/*
 * Holds a list of topic tags together with a title, a flag and a message. Setters fill these
 * fields, and the instance is then posted as-is on the default greenrobot EventBus.
 */
package com.main.disk.cloudcollect.stats;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;

public class NewsTopicTagEvent {
    private ArrayList<TopicTag> tags;
    private String title;
    private boolean flag;
    private String message;

    /**
     * Posts the given instance unchanged, so callers must set its fields before posting.
     */
    public static void postEvent(NewsTopicTagEvent tagEvent) {
        de.greenrobot.event.EventBus.getDefault().post(tagEvent);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TopicTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TopicTag> tags) {
        this.tags = tags;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
