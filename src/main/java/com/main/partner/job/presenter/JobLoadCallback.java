/*
 * Completion callback for a job load that reports success or error, with no payload.
 */
package com.main.partner.job.presenter;

public interface JobLoadCallback {
    void onSuccess();

    void onError();
}
