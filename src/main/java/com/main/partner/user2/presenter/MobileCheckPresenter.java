package com.main.partner.user2.presenter;

import com.main.partner.user2.data.UserDataManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks a mobile on the io scheduler and reports to the view on the main thread.
 */
public class MobileCheckPresenter implements MobileCheckContract.Presenter {

    private MobileCheckContract.CheckView view;
    private final UserDataManager dataManager;
    private Subscription subscription;

    public MobileCheckPresenter(MobileCheckContract.CheckView view, UserDataManager dataManager) {
        this.view = view;
        this.dataManager = dataManager;
        view.setPresenter(this);
    }

    @Override
    public void checkMobile(String mobile, String mobileCode) {
        if (view == null) {
            return;
        }
        view.onLoading(true);
        subscription = dataManager.checkMobile(mobile, mobileCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        view.onLoading(false);
                        view.onCheckMobileFinished(result);
                    }
                }, error -> {
                    if (view != null) {
                        view.onLoading(false);
                        view.onCheckMobileFailed(0, error.getMessage(), null);
                    }
                });
    }

    @Override
    public void detach() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
