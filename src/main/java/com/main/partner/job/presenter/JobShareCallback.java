/*
 * Receives the title, summary, URL, thumbnail and source used to share a job.
 */
package com.main.partner.job.presenter;

public interface JobShareCallback {
    void onShare(String title, String summary, String shareUrl, String thumb, String from);
}
