/*
 * Presenter contract for loading, paging, clearing and running job searches, either from a
 * JobSearchParam or from separate filter strings.
 */
package com.main.partner.job.presenter;

import com.main.partner.job.model.JobSearchParam;

public interface JobParamsPresenter {
    void load();

    void onClear();

    void onLoadMore();

    void search(JobSearchParam jobSearchParam, int i);

    void searchWithParams(String search, String trade, String addr, String position, String salary);
}
