/*
 * Fetches active job posts through CircleApi and passes the response to a CircleContextView. The
 * API is built from the view's getActivity3 in the constructor. Each result is dropped when that
 * activity is finishing.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.partner.job.presenter.ResumeListPresenter;
import com.main.world.circle.model.ActiveJobPostList;
import com.main.world.circle.mvp.view.CircleContextView;
import com.main.world.circle.post.CircleApi;

public class JobCommentPresenter implements ResumeListPresenter {

    CircleContextView view;

    CircleApi circleApi;

    public JobCommentPresenter(CircleContextView view) {
        this.view = view;
        circleApi = new CircleApi(view.getActivity3());
    }

    @Override
    public void onProgress(String type, String victim, int contentHeadline, int contenthint) {
        // The API call takes headline and hint before victim, which differs from this method's
        // parameter order.
        circleApi.getActiveJobs(type, contentHeadline, contenthint, victim, this::deliverComment);
    }

    private void deliverComment(final ActiveJobPostList response) {
        // Skipping delivery once the activity is finishing keeps the view from updating after it
        // starts closing.
        if (view.getActivity3().isFinishing()) {
            return;
        }
        view.onContextUpdate(response);
    }
}
