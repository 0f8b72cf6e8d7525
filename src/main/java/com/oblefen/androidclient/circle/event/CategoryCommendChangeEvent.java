package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.CircleModel;

/**
 * Posted on EventBus when a circle's recommend (forbidden) or topic (pendingApproval) flag has
 * changed; isCommend tells which of the two the circle model carries anew.
 */
public class CategoryCommendChangeEvent {

    public final boolean isCommend;
    public final boolean forbiddenChanged;
    public final CircleModel model;
    public final CircleModel circleModel;

    public CategoryCommendChangeEvent(boolean isCommend, CircleModel model) {
        this.isCommend = isCommend;
        this.forbiddenChanged = isCommend;
        this.model = model;
        this.circleModel = model;
    }
}
