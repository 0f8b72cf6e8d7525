/*
 * Success and failure callbacks, fed JSON by LegendJsBridge's onReplySuccess and onReplyFaild.
 */
package com.main.world.legend.view;

public interface ReplyListener {
    void onReplySuccess(String json);
    void onReplyFailed(String json);
}
