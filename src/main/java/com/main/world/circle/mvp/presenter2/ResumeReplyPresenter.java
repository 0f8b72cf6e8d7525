/*
 * Sends a contact message to a candidate through CircleApi and reports the outcome to a
 * ResumeReplyView. A successful reply also posts RefreshListEvent so that other lists can refresh.
 * Results are dropped when no view is attached.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.MVP.Presenter;
import com.main.partner.job.view.ResumeReplyView;
import com.main.world.circle.event.RefreshListEvent;
import com.main.world.circle.model.ContactResult;
import com.main.world.circle.post.CircleApi;

public class ResumeReplyPresenter extends Presenter {
    private CircleApi circleApi;


    public ResumeReplyPresenter() {
        // The API is built from the application context during construction.
        circleApi = new CircleApi(getAppContext());
    }

    public void sendResumeReply(String jid, String peerId, String content, boolean fromDeliver, boolean fromCream) {

        // The boolean flags are sent as integers; for example, fromDeliver true and fromCream
        // false send 1 and 0. The subscription is not stored, so nothing here cancels it.
        circleApi.contactCandidate(jid, peerId, content, fromDeliver ? 1 : 0, fromCream ? 1 : 0).subscribe(result -> {
            deliverResumeReply(result);
        });

    }

    private void deliverResumeReply(final ContactResult result) {
        ResumeReplyView view = (ResumeReplyView) getView();
        if (view != null) {
            if (result.isState()) {
                view.onResumeReplyFinish(result);
                // The refresh event is posted only after the view has been told of success, and it
                // is not posted on failure.
                RefreshListEvent.post();
            } else {
                // On failure the view receives the server's error code and message instead of the
                // whole result.
                view.onResumeReplyFail(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
