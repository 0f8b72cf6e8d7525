/*
 * Presenter that fetches task data from EquityTaskRepository and hands the results to the view.
 * Each request stream is passed through ioTransformer(), and its subscription is registered with
 * addSubscription. Errors only have their stack trace printed, so the view gets no callback when a
 * request fails.
 */
package com.main.world.equity.contract;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.TaskCompleteNotifyModel;
import com.main.world.equity.repository.EquityTaskRepository;

public class EquityTaskPresenterImpl extends RxSchedulerPresenter implements EquityTaskPresenter {

    private EquityTaskView view;
    private EquityTaskRepository repository;

    public EquityTaskPresenterImpl(EquityTaskView view, EquityTaskRepository repository) {
        this.view = view;
        this.repository = repository;
        // Registers itself with the view during construction, so the view holds this presenter
        // before any load is started.
        this.view.setPresenter(this);
    }

    @Override
    public void loadTaskList() {
        addSubscription(repository.getEquityTaskList().compose(ioTransformer()).subscribe(this::onTaskListLoaded, Throwable::printStackTrace));
    }

    private void onTaskListLoaded(EquityTaskListModel model) {
        this.view.showTaskList(model);
    }

    @Override
    public void completeTask(String taskId) {
        addSubscription(repository.getTaskCompleteNotify(taskId).compose(ioTransformer()).subscribe(model -> onTaskCompleted(taskId, model), Throwable::printStackTrace));
    }

    private void onTaskCompleted(String taskId, TaskCompleteNotifyModel model) {
        // Copies the requested id into the response model before passing it on, so the view knows
        // which task finished; the model object is changed in place.
        model.taskId = taskId;
        view.showTaskComplete(model);
    }
}
