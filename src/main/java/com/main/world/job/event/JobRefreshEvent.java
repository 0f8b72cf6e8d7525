/*
 * Event class with no fields and no post helper.
 */
package com.main.world.job.event;

public class JobRefreshEvent {
    public JobRefreshEvent() {
    }
}
