/*
 * View contract for replying to a resume: it gets an error code and message on failure or a
 * ContactResult on success.
 */
package com.main.partner.job.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.world.circle.model.ContactResult;

public interface ResumeReplyView extends MvpView {
    void onResumeReplyFail(int errorCode, String message);

    void onResumeReplyFinish(ContactResult contactResult);
}
