package com.main.world.legend.fragment;

import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.WebModel;

/**
 * Callbacks from the reply-topic dialog.
 */
public interface ReplyTopicView {

    void onReplyTid(String tid);

    void onActivityReply(ActivityModel model);

    void onWebReply(WebModel model);

    void onDismiss();
}
