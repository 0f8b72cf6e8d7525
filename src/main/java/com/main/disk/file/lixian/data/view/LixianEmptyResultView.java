/*
 * Null-object view in which every callback does nothing, so the presenter can run with no screen
 * attached. setPresenter passes the presenter on to bindPresenter, which is public and can be
 * overridden to keep it.
 */
package com.main.disk.file.lixian.data.view;

import com.main.disk.file.lixian.model.LixianQuotaModel;
import com.main.disk.file.lixian.model.TaskCountModel;

public class LixianEmptyResultView implements LixianResultView {

    @Override
    public void setPresenter(LixianTaskView presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showTaskError(int code, String error) {

    }

    @Override
    public void showDetail(TaskCountModel taskCountModel) {

    }

    @Override
    public void showTasks(LixianQuotaModel quotaModel) {

    }

    public void bindPresenter(LixianTaskView presenter) {

    }

    @Override
    public void showDetailError(int code, String error) {

    }
}
