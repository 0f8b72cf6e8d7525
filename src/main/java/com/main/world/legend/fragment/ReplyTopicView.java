/*
 * View contract for a topic reply: the text was submitted, then success with an ActivityModel,
 * error with a WebModel, or interruption.
 */
package com.main.world.legend.fragment;

import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.WebModel;

public interface ReplyTopicView {

    void onReplySubmitted(String content);

    void onReplySuccess(ActivityModel model);

    void onReplyError(WebModel model);

    void onReplyInterrupted();
}
