/*
 * Topic-list contract: the implementer supplies circle id, topic id, tab index and sort type, and
 * receives topic clicks, status and count updates, menu requests at a list position and tag
 * changes.
 */
package com.main.world.circle.mvp.presenter;

import android.view.View;

import com.main.world.circle.model.ThreadListResponse;

public interface CircleTopicView {
    long getCircleId();

    long getTopicId();

    int getTabIndex();

    int getSortType();

    void onTopicClick(ThreadListResponse bean);

    void updateTopicStatus(String topicId, long lastRid, long lastRdate, int status);

    void setTopicStatus(String topicId, long count, long status, int isHighlight);

    void showMenu(View v, int realPosition);

    void onTagChanged(String tagName, int color);
}
