/*
 * Carries a reply target; LegendReplyJsBridge passes null for an absent name or pid and -1 for
 * floor.
 */
package com.main.world.legend.view;

public interface ReplyOpenListener {
    void openReply(String tid, String userId, String userName, String pid, int floor);
}
