package com.main.world.circle.activity;

/**
 * Reports the reply count for the post with the given reply id.
 */
public interface ReplyListCountListener {
    /**
     * 帖子回复接口
     *
     * @param replyCount
     * @param replyID
     */
    void onReplyListCount(int replyCount, String replyID);
}
