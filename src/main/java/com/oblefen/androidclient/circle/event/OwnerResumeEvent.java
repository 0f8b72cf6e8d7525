package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.OwnerResumeResult;

/**
 * Posted on EventBus when the owner's resume visibility has been read anew.
 */
public class OwnerResumeEvent {

    public final OwnerResumeResult resumeResult;

    public OwnerResumeEvent(OwnerResumeResult resumeResult) {
        this.resumeResult = resumeResult;
    }
}
