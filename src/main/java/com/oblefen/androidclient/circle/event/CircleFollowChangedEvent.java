package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.CircleModel;

/**
 * Posted (sticky) on EventBus when the user has followed or left a circle; carries the circle
 * when one was followed.
 */
public class CircleFollowChangedEvent {

    private CircleModel circleModel;
    private boolean followed = true;

    public CircleFollowChangedEvent() {
    }

    public CircleFollowChangedEvent(CircleModel circleModel) {
        this.circleModel = circleModel;
    }

    public CircleFollowChangedEvent(boolean followed) {
        this.followed = followed;
    }

    public CircleModel getCircleModel() {
        return circleModel;
    }

    public boolean isFollowed() {
        return followed;
    }
}
