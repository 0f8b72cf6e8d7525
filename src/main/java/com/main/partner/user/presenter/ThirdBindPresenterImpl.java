/*
 * Implements ThirdAuthView and runs four independent RxJava flows against ForwardingUserApi,
 * reporting to a ThirdAuthPresenter view. The longest flow, started by showToast, chains the info
 * list, a mobile check and a third-party login into one ThirdLoginData, adding a profile fetch
 * when no key comes back. A loading flag lets only one such flow start at a time. The other three
 * flows load privacy settings, submit signed access parameters and delete bindings, each reporting
 * through its own view callbacks. All subscriptions live in one CompositeSubscription that release
 * clears.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.main.common.component.base.ResultException;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.model.AckResult;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.model.NamedResult;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdLoginData;
import com.main.partner.user.model.WechatTokenResponse;
import com.main.partner.user.model.WechatUserInfoResponse;
import com.main.partner.user.parameters.SignedAccessParameters;
import com.oblefen.androidclient.DiskApplication;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ThirdBindPresenterImpl implements ThirdAuthView
{
    @NonNull private final ThirdAuthPresenter view;
    @NonNull private final ForwardingUserApi model;
    /**
     * Holds every subscription this class starts; clear() in release unsubscribes them and leaves
     * the composite usable for later requests.
     */
    @NonNull private final rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Guards showToast: it is true from the start of the bind flow until a result, an error,
     * release or hideLoading resets it.
     */
    private boolean loading;

    public ThirdBindPresenterImpl(@NonNull ThirdAuthPresenter view, @NonNull ForwardingUserApi model)
    {
        this.view = view;
        this.model = model;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public void release()
    {
        // Clearing also resets the guard, since a cancelled bind flow never reaches its result or
        // error handler.
        subscriptions.clear();
        loading = false;
    }

    @Override
    public void showToast(String cloudPan)
    {
        // A second call while the bind flow is running is ignored rather than queued.
        if (loading)
        {
            return;
        }

        loading = true;
        // Turns off the gesture lock prompt on the application instance before the flow starts;
        // nothing in this class turns it back on.
        DiskApplication.getInstance().setNeedShowGestureLock(false);
        // Loading is signalled when the info list emits, not at subscription as in the other
        // flows. ioTransformer is applied after the flatMaps, so the whole chain subscribes on the
        // io scheduler and both handlers run on the main thread.
        Subscription subscription = model.getInfoList()
                .doOnNext(this::showBindLoading)
                .flatMap(this::fetchBindInfo)
                .flatMap(this::fetchThirdAuthInfo)
                .flatMap(this::checkBinding)
                .compose(ioTransformer())
                .subscribe(this::onBindResult, this::onBindError);

        subscriptions.add(subscription);
    }

    /**
     * Only getName() of the query is passed on; the rest of NamedResult is not used here.
     */
    private Observable<WechatTokenResponse> fetchBindInfo(NamedResult query)
    {
        return model.checkMobile(query.getName()).subscribeOn(Schedulers.io());
    }

    private Observable<Pair<ThirdAuthInfo, ThirdKeyResult>> fetchThirdAuthInfo(WechatTokenResponse response)
    {
        ThirdAuthInfo authInfo = response.getAuthInfo();
        Observable<ThirdKeyResult> checkBinding = model.thirdAuthLogin(authInfo);
        // zip pairs the known authInfo with the login result; Observable.just emits once, so at
        // most one pair comes out.
        return Observable.zip(Observable.just(authInfo),
                checkBinding,
                Pair::new);
    }

    private Observable<ThirdLoginData> checkBinding(Pair pair)
    {
        // The raw Pair needs casts, which hold because fetchThirdAuthInfo builds the pair as
        // authInfo first and the key result second.
        ThirdAuthInfo authInfo = (ThirdAuthInfo) pair.first;
        ThirdKeyResult keyResult = (ThirdKeyResult) pair.second;

        // With a key, the data is emitted directly and no profile request is made; userInfo is not
        // set on this path.
        if (keyResult.hasKey())
        {
            ThirdLoginData loginData = new ThirdLoginData();
            loginData.authInfo = authInfo;
            loginData.keyResult = keyResult;
            return Observable.just(loginData);
        }

        Observable<ThirdAuthInfo> authInfoObservable = Observable.just(authInfo);
        // Without a key, the profile is fetched with the openId and accessToken from authInfo and
        // zipped with it into the login data.
        Observable<WechatUserInfoResponse> profileObservable = model.updateProfile(authInfo.openId, authInfo.accessToken);
        return Observable.zip(authInfoObservable, profileObservable, ThirdBindPresenterImpl::buildLoginResult);
    }

    private static ThirdLoginData buildLoginResult(ThirdAuthInfo authInfo, WechatUserInfoResponse response)
    {
        ThirdLoginData loginData = new ThirdLoginData();
        loginData.authInfo = authInfo;
        loginData.userInfo = response.getUserInfo();
        return loginData;
    }

    private void showBindLoading(NamedResult result)
    {
        view.onLoadingChanged(true);
    }

    private void onBindResult(ThirdLoginData result)
    {
        loading = false;
        view.onLoadingChanged(false);
        // hasValidKey chooses between refreshing with the key result and reporting auth success
        // with authInfo and userInfo.
        if (result.hasValidKey())
        {
            view.onRefresh(result.keyResult);
        }
        else
        {
            view.onAuthSuccess(result.authInfo, result.userInfo);
        }
    }

    private void onBindError(Throwable cloudPan)
    {
        loading = false;
        view.onLoadingChanged(false);

        // Each recognised payload type yields onError with its code and message; a null payload or
        // any other type only ends loading.
        Object raw = ResultException.unwrap(cloudPan);
        if (raw != null)
        {
            if (raw instanceof NamedResult)
            {
                NamedResult model = (NamedResult) raw;
                view.onError(model.getCode(), model.getMessage());
            }
            else if (raw instanceof WechatTokenResponse)
            {
                WechatTokenResponse model = (WechatTokenResponse) raw;
                view.onError(model.getCode(), model.getMessage());
            }
            else if (raw instanceof ThirdKeyResult)
            {
                ThirdKeyResult model = (ThirdKeyResult) raw;
                view.onError(model.getCode(), model.getMessage());
            }
            else if (raw instanceof WechatUserInfoResponse)
            {
                WechatUserInfoResponse model = (WechatUserInfoResponse) raw;
                view.onError(model.getCode(), model.getMessage());
            }
        }
    }

    @Override
    public void showLoading()
    {
        Observable<AckResult> observable = model.getPrivacySettings();
        Subscription subscription = observable.compose(ioTransformer())
                .doOnSubscribe(this::showListLoading)
                .subscribe(this::onBoundAccounts, this::onLoadError);

        subscriptions.add(subscription);
    }

    private void showListLoading()
    {
        view.setLoading(true);
    }

    private void onBoundAccounts(AckResult result)
    {
        view.setLoading(false);
        view.onInfoLoaded(result);
    }

    private void onLoadError(Throwable cloudPan)
    {
        view.setLoading(false);
        Object raw = ResultException.unwrap(cloudPan);
        if (raw != null && raw instanceof AckResult)
        {
            AckResult model = (AckResult) raw;
            // The whole AckResult is passed along with its code and message.
            view.onAuthError(model.getCode(), model.getMessage(), model);
        }
    }

    @Override
    public void hideLoading()
    {
        // Resets only the guard; a running bind flow keeps its subscription, so showToast can
        // start a second one alongside it.
        this.loading = false;
    }

    @Override
    public void showAuthInfo(@NonNull SignedAccessParameters parameters)
    {
        // checkRegister runs once for each profile emitted, the profile itself is not used, and a
        // profile error skips the request. setVisible(true) marks the request start, and the error
        // handler sets it to false.
        Subscription subscription = model.getProfile()
                .flatMap(result -> requestUnbind(parameters, result))
                .compose(ioTransformer())
                .doOnSubscribe(this::hideUnbindLoading)
                .subscribe(view::onBindSuccess, this::onUnbindError);
        subscriptions.add(subscription);
    }

    private void onUnbindError(Throwable result)
    {
        view.setVisible(false);
        Object raw = ResultException.unwrap(result);
        // A null payload still leaves visibility off; the early return only skips the error
        // display.
        if (raw == null)
        {
            return;
        }

        else if (raw instanceof EmptyResultModel)
        {
            EmptyResultModel model = (EmptyResultModel) raw;
            view.onFailure(model.getCode(), model.getMessage());
        }
    }

    private Observable<EmptyResultModel> requestUnbind(SignedAccessParameters parameters, Result result)
    {
        return model.checkRegister(parameters);
    }

    private void hideUnbindLoading()
    {
        view.setVisible(true);
    }

    /**
     * Uses setEnabled as its progress switch: true at subscription and false on error, while
     * success goes straight to onUnbindSuccess.
     */
    public void deleteAllBindings()
    {
        Observable<EmptyDataModel> observable = model.getAccountSettings();
        Subscription subscription = observable.compose(ioTransformer())
                .doOnSubscribe(this::hideDeleteLoading)
                .subscribe(view::onUnbindSuccess, this::onDeleteError);

        subscriptions.add(subscription);
    }

    private void onDeleteError(Throwable cloudPan)
    {
        view.setEnabled(false);

        Object raw = ResultException.unwrap(cloudPan);
        // Only an EmptyResultModel payload reaches onWarning; anything else only disables.
        if (raw instanceof EmptyResultModel)
        {
            EmptyResultModel model = (EmptyResultModel) raw;
            view.onWarning(model.getCode(), model.getMessage());
        }
    }

    private void hideDeleteLoading()
    {
        view.setEnabled(true);
    }

    private <OT> Observable.Transformer<OT, OT> ioTransformer()
    {
        return observable -> ThirdBindPresenterImpl.applyIoSchedule(observable);
    }

    private static Observable applyIoSchedule(Observable observable)
    {
        // Subscription happens on the io scheduler, and items and errors are delivered on the
        // Android main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
