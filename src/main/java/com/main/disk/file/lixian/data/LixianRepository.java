/*
 * Data source contract: one Observable yields the quota summary, another the task counts for a
 * tab.
 */
package com.main.disk.file.lixian.data;

import com.main.disk.file.lixian.model.LixianQuotaModel;
import com.main.disk.file.lixian.model.TaskCountModel;

import rx.Observable;

public interface LixianRepository {

    Observable<LixianQuotaModel> fetchTasks();

    Observable<TaskCountModel> fetchDetail(int tab);
}
