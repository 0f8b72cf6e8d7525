/*
 * Runs account verification for a view without keeping it alive, and hands the result back through
 * a Handler. create attaches the view, and verifyAccount starts an AccountVerifier. deliverResult
 * posts the result to the view if it is still attached. detachView drops both the view and the
 * Handler, after which results are discarded.
 */
package com.oblefen.androidclient.UI.verify.presenter;

import android.content.Context;
import android.os.Handler;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.dialog.AccountVerifier;
import com.oblefen.androidclient.UI.model.VerifyAccountResult;
import com.oblefen.androidclient.UI.verify.view.BaseView;
import com.oblefen.androidclient.UI.verify.view.VerifyView;

import java.lang.ref.WeakReference;

public class VerifyPresenterImpl implements VerifyPresenter {

    /**
     * A weak reference lets the view be collected while a request is pending.
     */
    private WeakReference<BaseView> viewRef;
    private Handler handler;

    public static VerifyPresenterImpl create(BaseView view) {
        VerifyPresenterImpl presenter = new VerifyPresenterImpl();
        presenter.attachView(view);
        return presenter;
    }

    public void attachView(BaseView view) {
        if (null != view) {
            viewRef = new WeakReference<BaseView>(view);
        }
        if (null == handler) {
            // Handler() binds to the current thread's Looper, so attachView must run on a thread
            // that has one. The result callback later runs on that thread.
            handler = new Handler();
        }
    }

    /**
     * Clears whatever view is held; the argument is not consulted.
     */
    @Override
    public void detachView(final BaseView view) {
        if (null != this.viewRef) {
            this.viewRef.clear();
            this.viewRef = null;
        }
        this.handler = null;
    }


    @Override
    public void verifyAccount(String verifyToken) {
        // Uses the view's context, or the application context when the view is gone.
        AccountVerifier verifier = new AccountVerifier(getContext());
        verifier.setListener(this::deliverResult);
        verifier.verifyAccount(verifyToken);
    }

    private void deliverResult(final VerifyAccountResult result) {
        VerifyView attachedView = getAttachedView();
        // Results that arrive after detachView, or after the view was collected, are dropped.
        if (null == attachedView || null == handler) {
            return;
        }

        handler.post(() -> {
            dispatchResult(attachedView, result);
        });
    }

    private static void dispatchResult(VerifyView verifyView, VerifyAccountResult result) {
        verifyView.onVerifyAccountCodeFinish(result);
    }

    private Context getContext() {
        BaseView baseView = getView();
        Context context = baseView != null ? baseView.getContext() : null;
        return null != context ? context : DiskApplication.getInstance().getApplicationContext();
    }

    private boolean hasView() {
        return viewRef != null && viewRef.get() != null;
    }

    private BaseView getView() {
        return null == viewRef ? null : viewRef.get();
    }

    /**
     * The cast is unchecked. The attached view must implement VerifyView, or the assignment in
     * deliverResult fails.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseView> T getAttachedView() {
        if (!hasView()) {
            return null;
        }

        return (T) getView();
    }
}
