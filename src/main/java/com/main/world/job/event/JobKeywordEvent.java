/*
 * Carries one keyword string, fixed at construction; post wraps the given keyword and sends it
 * through EventBusUtils.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobKeywordEvent {
    private String keyword;

    public String getKeyword() {
        return this.keyword;
    }

    public JobKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public static void post(String keyword) {
        EventBusUtils.post(new JobKeywordEvent(keyword));
    }
}
