/*
 * Connects a ResultView to the video feedback request and to OperationResult events on the
 * greenrobot EventBus. While the presenter is registered, posted OperationResult events are passed
 * to the view on the main thread. unregister stops that delivery.
 */
package com.main.disk.video.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.disk.video.business.VideoFeedbackBusiness;
import com.main.disk.video.model.OperationResult;
import com.main.disk.video.model.VideoFeedbackInfo;

import de.greenrobot.event.EventBus;

public class DefaultPresenter implements Presenter {

    private ResultView view;

    public DefaultPresenter(ResultView view) {
        this.view = view;
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean request(VideoFeedbackInfo info) {
        // A null info shows the view an empty OperationResult and returns false without sending
        // any request.
        if (info == null) {
            view.showEvent(new OperationResult());
            return false;
        }

        new VideoFeedbackBusiness(view.getContext(), info).request(HttpMethod.Post);
        return true;
    }

    /**
     * EventBus calls this by its onEventMainThread name, on the main thread, for each
     * OperationResult posted while the presenter is registered.
     */
    public void onEventMainThread(OperationResult event) {
        view.showEvent(event);
    }
}
