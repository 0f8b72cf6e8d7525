package com.main.disk.file.lixian.data;

import com.main.disk.file.lixian.model.LixianQuotaModel;
import com.main.disk.file.lixian.model.TaskCountModel;

import rx.Observable;

public interface LixianRepository {

    /**
     * Yields the quota model from the package request.
     */
    c_2<LixianQuotaModel> fetchTasks();

    /**
     * Yields the per-tab task counts.
     */
    c_2<TaskCountModel> fetchDetail(int tab);
}
