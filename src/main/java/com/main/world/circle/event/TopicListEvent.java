/*
 * Carries two public Category lists, topics and recommended, plus a private count read through
 * getCount.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.Category;

import java.util.ArrayList;

public class TopicListEvent {

    public ArrayList<Category> topics;
    public ArrayList<Category> recommended;

    private int count;

    /**
     * Leaves count at 0, so getCount cannot tell this form apart from an explicit zero passed to
     * the other constructor.
     */
    public TopicListEvent(ArrayList<Category> topics, ArrayList<Category> recommended) {
        this.topics = topics;
        this.recommended = recommended;
    }

    public TopicListEvent(ArrayList<Category> topics, ArrayList<Category> recommended,int count) {
        this.topics = topics;
        this.recommended = recommended;
        this.count=count;
    }

    public int getCount() {
        return count;
    }
}
