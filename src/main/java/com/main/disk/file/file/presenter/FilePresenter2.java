/*
 * Presenter that turns FileStatusView calls into model Observables: each method asks FileModel2
 * for an Observable, composes it with ioTransformer(), subscribes, and hands the subscription to
 * addSubscription. Every success goes to view.onStatusEvent. Each operation reports failure
 * through its own view callback, which carries the throwable's message.
 */
package com.main.disk.file.file.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.view2.FileStatusCallback;
import com.main.disk.file.file.view2.FileStatusView;

import java.util.List;

public class FilePresenter2 extends RxSchedulerPresenter implements FileStatusView {

    @NonNull
    private final FileStatusCallback view;
    @NonNull
    private final FileModel2 model;

    /**
     * setPresenter(this) runs last, after both fields are assigned, so the view receives a
     * presenter whose model is already set.
     */
    public FilePresenter2(@NonNull FileStatusCallback view, @NonNull FileModel2 model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void sendFiles(List<BatchRenameRule> models) {
        // Failures go to onStatusMessage. Throwable.getMessage can return null, so the view may
        // receive a null string.
        addSubscription(model.getSendFiles(models).compose(ioTransformer()).subscribe(view::onStatusEvent, throwable -> {
            onSendFilesError(throwable);
        }));
    }

    private void onSendFilesError(Throwable throwable) {
        view.onStatusMessage(throwable.getMessage());
    }

    @Override
    public void sendFilesToUser(String code, List<BatchRenameRule> models) {
        addSubscription(model.getSendFilesToUser(code, models).compose(ioTransformer()).subscribe(view::onStatusEvent
                , throwable -> {
                    onSendFilesToUserError(throwable);
                }));
    }

    private void onSendFilesToUserError(Throwable throwable) {
        // Failures of sendFilesToUser are routed to onStatusClose rather than onStatusMessage, so
        // the callback that fires tells the view which operation failed.
        view.onStatusClose(throwable.getMessage());
    }

    @Override
    public void loadSendList(String key) {
        addSubscription(model.getSendList(key).compose(ioTransformer()).subscribe(view::onStatusEvent, throwable -> {
            onLoadSendListError(throwable);
        }));
    }

    private void onLoadSendListError(Throwable throwable) {
        // Load failures for the send list arrive through onStatusChange.
        view.onStatusChange(throwable.getMessage());
    }

    @Override
    public void sendFileByCode(String name, String path) {
        // The name and path are forwarded unchanged as the name and key of getSendByCode.
        addSubscription(model.getSendByCode(name, path).compose(ioTransformer()).subscribe(view::onStatusEvent
                , throwable -> {
                    onSendFileByCodeError(throwable);
                }));
    }

    private void onSendFileByCodeError(Throwable throwable) {
        view.onStatusUpdate(throwable.getMessage());
    }

    @Override
    public void sendFileWithHash(String sha1, String reason, String imageHash) {
        // The arguments map by position onto getSendWithHash: sha1 becomes key, reason becomes
        // name, and imageHash becomes grade.
        addSubscription(model.getSendWithHash(sha1, reason, imageHash).compose(ioTransformer()).subscribe(view::onStatusEvent, throwable -> {
            onSendFileWithHashError(throwable);
        }));
    }

    private void onSendFileWithHashError(Throwable throwable) {
        view.onStatusLoad(throwable.getMessage());
    }

    @Override
    public void cancelSend(String key) {
        addSubscription(model.cancelSendRequest(key).compose(ioTransformer()).subscribe(view::onStatusEvent, throwable -> {
            onCancelSendError(throwable);
        }));
    }

    private void onCancelSendError(Throwable throwable) {
        // Cancel failures are reported through onStatusError, a callback no other operation here
        // uses.
        view.onStatusError(throwable.getMessage());
    }

    @Override
    public void loadSendPage() {
        addSubscription(model.getSendPage().compose(ioTransformer()).subscribe(view::onStatusEvent, throwable -> {
            onLoadSendPageError(throwable);
        }));
    }

    private void onLoadSendPageError(Throwable throwable) {
        view.onStatusRemove(throwable.getMessage());
    }
}
