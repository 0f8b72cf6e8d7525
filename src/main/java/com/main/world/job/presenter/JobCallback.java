/*
 * Marker interface with no methods in the job presenter package.
 */
package com.main.world.job.presenter;

public interface JobCallback {
}
