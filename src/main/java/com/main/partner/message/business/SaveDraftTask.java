/*
 * Saves a draft under a given id through DraftManager when the BackgroundTask base calls
 * onBackground; setDraft and setDraftId must be called first, because the fields are read without
 * checks.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.BackgroundTask;
import com.main.partner.message.cache.DraftManager;
import com.main.partner.message.entity.Draft;

public class SaveDraftTask extends BackgroundTask {

    private String draftId;
    private Draft draft;

    public SaveDraftTask(Context context) {
        super(context);
    }

    public void setDraftId(String draftId){
        this.draftId=draftId;
    }

    public void setDraft(Draft draft){
        this.draft=draft;
    }


    @Override
    protected void onBackground() {
        DraftManager.getInstance().saveDraftForUser(draft,draftId);
    }
}
