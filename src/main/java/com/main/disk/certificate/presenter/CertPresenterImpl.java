/*
 * Connects the certificate view to the remote source. Each public method asks CertRemoteSource for
 * a Flowable, composes it with the inherited ioTransformer, and subscribes with a CertView method
 * as the success handler. Every resulting Disposable is registered through addSubscription. Errors
 * other than a save refusal are only printed, and the view gets no call for them.
 */
package com.main.disk.certificate.presenter;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ExecutorPresenter;
import com.main.common.component.base.ResultException;
import com.main.disk.certificate.type.CertType;
import com.main.disk.certificate.view2.CertPresenter;
import com.main.disk.certificate.view2.CertView;

public class CertPresenterImpl extends ExecutorPresenter implements CertPresenter {

    @NonNull
    private final CertView view;
    @NonNull
    private final CertRemoteSource repository;

    public CertPresenterImpl(@NonNull CertView view, @NonNull CertRemoteSource repository) {
        this.view = view;
        this.repository = repository;
        // Registering here means the view already holds its presenter before any load method can
        // be called on it.
        view.setPresenter(this);
    }

    public void loadSummary() {
        Disposable subscription = repository.fetchSummary()
                .compose(ioTransformer())
                .subscribe(view::showCertSummary, Throwable::printStackTrace);
        addSubscription(subscription);
    }

    /**
     * Sends the enum ordinal as the type code. The constants are declared in the order of their
     * numbers, so ID_CARD goes out as 1, and reordering them would change the codes sent.
     */
    public void saveCert(CertType type, String name) {
        Disposable subscription = repository.addCert(type.ordinal(), name)
                .compose(ioTransformer())
                .subscribe(view::showSaveResult, e -> {
                    // A refusal comes wrapped as an error: the form shows its message.
                    BaseRxModel refusal = ResultException.unwrap(e);
                    // A null unwrap means the failure was not a refusal, so it is only printed.
                    if (refusal != null) view.showSaveResult(refusal);
                    else e.printStackTrace();
                });
        addSubscription(subscription);
    }

    public void updateCert(int id, String name) {
        Disposable subscription = repository.updateCert(id, name)
                .compose(ioTransformer())
                .subscribe(view::showUpdateResult, Throwable::printStackTrace);
        addSubscription(subscription);
    }

    /**
     * Deletes a single record; the repository sends its id as text.
     */
    public void deleteCert(int ids) {
        Disposable subscription = repository.deleteCert(ids)
                .compose(ioTransformer())
                .subscribe(view::showDeleteResult, Throwable::printStackTrace);
        addSubscription(subscription);
    }

    public void loadDetail(int id) {
        Disposable subscription = repository.fetchDetail(id)
                .compose(ioTransformer())
                .subscribe(view::showCertItem, Throwable::printStackTrace);
        addSubscription(subscription);
    }

    public void loadInfo(int id) {
        Disposable subscription = repository.fetchInfo(id)
                .compose(ioTransformer())
                .subscribe(view::showCertInfo, Throwable::printStackTrace);
        addSubscription(subscription);
    }

    public void loadList() {
        Disposable subscription = repository.fetchList()
                .compose(ioTransformer())
                .subscribe(view::showCertList, Throwable::printStackTrace);
        addSubscription(subscription);
    }

}
