/*
 * Callbacks the presenter uses to deliver results: the quota summary and per-tab detail on
 * success, and a code plus a message for each kind of failure.
 */
package com.main.disk.file.lixian.data.view;

import com.main.common.component.base.PresenterView;
import com.main.disk.file.lixian.model.LixianQuotaModel;
import com.main.disk.file.lixian.model.TaskCountModel;

public interface LixianResultView extends PresenterView<LixianTaskView> {

    void showTaskError(int code, String error);

    void showDetail(TaskCountModel taskCountModel);

    void showTasks(LixianQuotaModel quotaModel);

    void showDetailError(int code, String error);
}
