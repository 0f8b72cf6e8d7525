/*
 * Presenter for the remote sms backup view. Each load method builds a Flowable from SmsRemoteApi,
 * passes it through ioTransformer and delivers the single model to the matching view method.
 * Subscriptions are handed to addSubscription, and errors are only printed, so the view gets no
 * call on failure.
 */
package com.main.disk.sms.remote;

import androidx.annotation.NonNull;

import com.main.common.component.base.ExecutorPresenter;
import com.main.disk.sms.contract.SmsBackupPresenter;
import com.main.disk.sms.contract.SmsBackupView;

public class SmsBackupPresenterImpl extends ExecutorPresenter implements SmsBackupPresenter {

    @NonNull
    private final SmsBackupView view;
    @NonNull
    private final SmsRemoteApi api;

    public SmsBackupPresenterImpl(@NonNull SmsBackupView view, @NonNull SmsRemoteApi api) {
        this.view = view;
        this.api = api;

        // The constructor registers itself with the view, so the view must be ready to accept
        // setPresenter while the presenter is still being built.
        view.setPresenter(this);
    }

    public void loadSmsPage(int status, int start, int limit, String keyword) {
        // status, start, limit and keyword go straight to createPageRequest, which drops a
        // non-positive limit and an empty keyword.
        addSubscription(api.createPageRequest(status, start, limit, keyword)
                .compose(ioTransformer())
                .subscribe(view::showSmsPage, Throwable::printStackTrace));
    }

    public void loadContactSms(int status, int start, int limit, long contactId, String keyword) {
        addSubscription(api.createContactPageRequest(status, start, limit, contactId, keyword)
                .compose(ioTransformer())
                .subscribe(view::showContactSms, Throwable::printStackTrace));
    }

    public void loadSmsStartPage(int start, int limit) {
        addSubscription(api.createStartPageRequest(start, limit)
                .compose(ioTransformer())
                .subscribe(view::showStartPage, Throwable::printStackTrace));
    }

    public void loadSmsByIds(String ids) {
        addSubscription(api.createIdsRequest(ids)
                .compose(ioTransformer())
                .subscribe(view::showSmsIdsResult, Throwable::printStackTrace));
    }

    public void loadSmsSummary() {
        addSubscription(api.createSummaryRequest()
                .compose(ioTransformer())
                .subscribe(view::showSummary, Throwable::printStackTrace));
    }
}
