/*
 * Connects a LixianResultView to a LixianRepository. Each load call subscribes to a repository
 * stream composed with the base class's ioTransformer and registers that subscription through
 * addSubscription. Successes go straight to the view. Errors are unwrapped through ResultException
 * and reach the view only when they carry a LixianQuotaModel. The constructor binds the presenter
 * to the view, so the view holds its presenter as soon as construction ends.
 */
package com.main.disk.file.lixian.data.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.file.lixian.data.LixianRepository;
import com.main.disk.file.lixian.data.view.LixianResultView;
import com.main.disk.file.lixian.data.view.LixianTaskView;
import com.main.disk.file.lixian.model.LixianQuotaModel;
import com.main.disk.file.lixian.model.TaskCountModel;

import rx.functions.Action1;

public class LixianPresenter extends RxSchedulerPresenter implements LixianTaskView {

    @NonNull
    private final LixianResultView view;
    @NonNull
    private final LixianRepository repository;

    public LixianPresenter(@NonNull LixianResultView view, @NonNull LixianRepository repository) {
        this.view = view;
        this.repository = repository;
        // setPresenter runs last, after both fields are assigned, so a view that calls back into
        // the presenter at once finds it ready.
        this.view.setPresenter(this);
    }

    @Override
    public void loadSummary() {
        Action1<LixianQuotaModel> successAction = view::showTasks;
        Action1<Throwable> errorAction = this::onListError;
        addSubscription(repository.fetchTasks().compose(ioTransformer()).subscribe(successAction, errorAction));
    }

    private void onListError(Throwable throwable) {
        Object data = ResultException.unwrap(throwable);
        // An error that unwraps to null is dropped without telling the view.
        if (data == null) {
            return;
        }

        if (data instanceof LixianQuotaModel) {
            LixianQuotaModel apiModel = (LixianQuotaModel) data;
            view.showTaskError(apiModel.getCode(), apiModel.getMessage());
        }
    }

    @Override
    public void loadDetail(int tab) {
        Action1<TaskCountModel> successAction = view::showDetail;
        Action1<Throwable> errorAction = this::onDetailError;
        addSubscription(repository.fetchDetail(tab).compose(ioTransformer()).subscribe(successAction, errorAction));
    }

    private void onDetailError(Throwable throwable) {
        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }

        // Detail errors are also matched against LixianQuotaModel, and any other payload type is
        // ignored.
        if (data instanceof LixianQuotaModel) {
            LixianQuotaModel apiModel = (LixianQuotaModel) data;
            view.showDetailError(apiModel.getCode(), apiModel.getMessage());
        }
    }
}
