/*
 * Five click callbacks without arguments, one each for reply, start, message, more and remark.
 */
package com.main.world.legend.view;

public interface ReplyClickListener {
    void onReplyClick();

    void onStartClick();

    void onMessageClick();

    void onMoreClick();

    void onRemarkClick();
}
