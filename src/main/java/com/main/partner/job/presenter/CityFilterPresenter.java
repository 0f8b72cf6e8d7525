/*
 * Presenter that requests job area options from CircleApi and delivers them to a JobParamsView
 * through ResultSubscriber. The in-flight request is kept both in the inherited subscriptions
 * collection and in the request field. This lets ResultSubscriber drop the request once a result
 * arrives.
 */
package com.main.partner.job.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.partner.job.view.JobParamsView;
import com.main.world.circle.post.CircleApi;

public final class CityFilterPresenter extends PresenterBase<JobParamsView> {
    private final CircleApi circleService;
    private rx.Subscription request;

    public CityFilterPresenter(JobParamsView jobParamsView) {
        this.circleService = new CircleApi(jobParamsView.getActivityContext());
        attachView(jobParamsView);
    }

    // 供 ResultSubscriber 读取订阅集合
    public static final rx.subscriptions.CompositeSubscription getSubscriptions(CityFilterPresenter presenter) {
        return presenter.subscriptions;
    }

    public final void loadJobs() {
        // A second call before the first result arrives overwrites request, so onRequestFinished
        // removes only the newest subscription.
        request = circleService.getJobAreas().subscribe(new ResultSubscriber(this));
        subscriptions.add(request);
    }

    // The options have arrived: the finished request leaves the presenter's collection.
    final void onRequestFinished() {
        if (request != null) {
            subscriptions.remove(request);
            request = null;
        }
    }
}
