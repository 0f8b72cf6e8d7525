/*
 * Callback that VideoFeedbackAdapter invokes with a tapped row's position.
 */
package com.main.disk.video.adapter;

public interface FeedbackItemClickListener {
    void onItemClick(int position);
}
