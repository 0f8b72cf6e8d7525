/*
 * Carries unread counts inside a placeholder circle model whose gid is "-1"; both create factories
 * build that model and wrap it in the event.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleModel;

public class CircleCountEvent {
    public CircleModel circle;
    public int unReadCount;

    public CircleCountEvent(CircleModel circleModel){
        circle = circleModel;
    }

    /**
     * For example, create(3, 7) gives circle.unReadTopics 3 and unReadCount 7. The one-argument
     * form leaves unReadCount at its default of 0.
     */
    public static CircleCountEvent create(int unread, int unReadCount) {
        CircleModel circleModel = new CircleModel();
        circleModel.gid = "-1";
        circleModel.unReadTopics = unread;
        CircleCountEvent event = new CircleCountEvent(circleModel);
        event.unReadCount = unReadCount;
        return event;
    }

    public static CircleCountEvent create(int unread) {
        CircleModel circleModel = new CircleModel();
        circleModel.gid = "-1";
        circleModel.unReadTopics = unread;
        return new CircleCountEvent(circleModel);

    }

}
