/*
 * Requests a page of resumes in a group, filtered by keyword, taking limit items starting at
 * start.
 */
package com.main.partner.job.presenter;

public interface ResumeListPresenter {
    void onProgress(String groupId, String keyword, int start, int limit);
}
