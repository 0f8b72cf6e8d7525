/*
 * Task that deletes the saved draft of one session. The session id comes from a setter and must be
 * set before the task runs; otherwise null reaches the draft manager.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.BackgroundTask;
import com.main.partner.message.cache.DraftManager;

public class ClearSessionTask extends BackgroundTask {
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ClearSessionTask(Context context) {
        super(context);
    }

    @Override
    protected void onBackground() {
        DraftManager.getInstance().deleteDraft(sessionId);
    }
}
