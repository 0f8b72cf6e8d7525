/*
 * Runs a two-step token verification and reports to a weakly held VerifyView. verify subscribes to
 * repository.release, and only after that emits does it call repository.verify with the caller's
 * arguments. The chain subscribes on the io scheduler and delivers on the main scheduler. Each
 * view call is guarded by hasView, so a collected view receives nothing.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.TokenResult;

import java.lang.ref.WeakReference;

public class VerifyPresenterImpl extends RxSchedulerPresenter implements VerifyPresenter {

    private final VerifyRepository repository;
    /**
     * Weak so the presenter does not keep the view alive; it can clear at any time, hence the
     * hasView checks.
     */
    private WeakReference<VerifyView> view;

    public VerifyPresenterImpl(VerifyView view, @NonNull VerifyRepository repository) {
        this.repository = repository;
        attachView(view);
    }

    public void verify(String device_id, String time, String signature) {
        // If release fails, flatMap never runs, requestVerify is skipped, and its error reaches
        // the error action.
        rx.Observable res = repository.release()
                .flatMap((Result result) ->
                        requestVerify(device_id, time, signature, result));

        // The chain is raw, so the TokenResult type of the success action is only enforced by a
        // runtime cast.
        addSubscription(res.subscribeOn(ioScheduler())
                .observeOn(mainScheduler())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // Loading shows as soon as the subscription starts, before release has
                        // emitted.
                        if (hasView())
                            getView().showLoading();
                    }
                }).subscribe(new rx.functions.Action1<TokenResult>() {
                    @Override
                    public void call(TokenResult o) {
                        onSuccess(o);
                    }

                    // Called once per TokenResult emitted by repository.verify.
                    public void onSuccess(TokenResult target) {
                        if (hasView())
                            getView().showResult(target);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // Only errors that unwrap to a TokenResult reach showError with its code and
                    // message. Errors unwrapping to another type or to null end without telling
                    // the view.
                    public void onError(Throwable e) {
                        Object wrap = ResultException.unwrap(e);
                        if (wrap != null && (wrap instanceof TokenResult)) {
                            TokenResult target = (TokenResult) wrap;
                            if (hasView())
                                getView().showError(target.getCode(), target.getMessage());
                        }
                    }
                }));
    }

    /**
     * The Result is accepted only to fit flatMap and does not shape the request.
     */
    private rx.Observable requestVerify(String device_id, String time, String signature, Result o) {
        return repository.verify(device_id, time, signature);
    }

    /**
     * Returns null once the view has been collected, so check hasView first.
     */
    public VerifyView getView() {
        return view.get();
    }

    public boolean hasView() {
        return view != null && view.get() != null;
    }

    /**
     * Replaces any earlier view; a null argument makes hasView return false.
     */
    public void attachView(VerifyView v) {
        this.view = new WeakReference<>(v);
    }
}
