/*
 * Contract for sending a feedback request and handling event registration.
 */
package com.main.disk.video.presenter;

import com.main.disk.video.model.VideoFeedbackInfo;

public interface Presenter {

    void register();

    void unregister();

    boolean request(VideoFeedbackInfo info);
}
