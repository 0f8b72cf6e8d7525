/*
 * Drives the login screens of an Android client with RxJava 1: each public entry point builds an
 * Observable from UserApi calls, runs the network part on the io scheduler and hands the result or
 * failure to the LoginView2 on the main thread. Most sign-in variants (password, captcha, cached
 * account, QQ, Alipay, Weibo, third-party, register, two-step, reset) share buildLoginFlow. That
 * flow turns a LoginResult into a cached, current Account2 through UserInfo, language-pack and
 * AccountMetadata steps held in AccountRepository. Failures travel as errors that wrap a result
 * model through ResultException. onLoginError unwraps them and picks the view's reaction from the
 * model's type and from the tag object the caller passed in. Device lists, login notices, session
 * checks and mobile binding follow the same pattern: show loading on subscribe, then report the
 * result or error to the view.
 */
package com.main.partner.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.common.log.Logger;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.LanguagePreferences;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.log.AccountLogHelper;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.user.cache.AccountMetadata;
import com.main.partner.user.cache2.AccountRepository;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.login.KeyExpiredRetry;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.AuthInfoResult;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.model.LoginCheckModel;
import com.main.partner.user.model.LoginNoticeModel;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.model.NamedResult;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.model.NotifyResult;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.TitledResult;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdBindCheckResult;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdLoginData;
import com.main.partner.user.model.ThirdLoginState;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.model.UserInfo;
import com.main.partner.user.model.WechatTokenResponse;
import com.main.partner.user.model.WechatUserInfoResponse;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.RegisterParameters;
import com.main.partner.user.parameters.ResetPasswordParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.TokenParameters;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.main.partner.user.parameters.WeiboLoginParameters;
import com.main.partner.vip.vip.request.AlipayHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Apart from the inProgress flag and the io scheduler, the presenter holds only its three
 * collaborators. Each call builds a fresh chain, so overlapping calls run independently and all
 * report to the same view.
 */
public class LoginPresenter extends RxSchedulerPresenter implements LoginView
{

    /**
     * Only written in onLoginError, where it is set back to false.
     */
    private boolean inProgress;
    @NonNull
    private final LoginView2 view;
    @NonNull
    private final UserApi repository;
    @NonNull
    private final AccountRepository cache;
    /**
     * Returned by ioScheduler(). Every chain that calls ioScheduler() for subscribeOn, observeOn,
     * timeout or timer runs on it. onRangeSelected's metadata read and startLogin use
     * Schedulers.io() directly instead.
     */
    private Scheduler scheduler = Schedulers.io();

    @Override
    protected Scheduler ioScheduler()
    {
        return scheduler;
    }

    /**
     * Registers itself with the view at once, so the view can call back into this presenter as
     * soon as construction ends. All three arguments are kept for the presenter's lifetime.
     */
    public LoginPresenter(@NonNull LoginView2 view, @NonNull UserApi repository, @NonNull AccountRepository cache)
    {
        this.view = view;
        this.repository = repository;
        this.cache = cache;
        this.view.setPresenter(this);
    }

    /**
     * Expects the pair built by pairLoginWithUserInfo, with a LoginResult first and a UserInfo
     * second. The casts throw ClassCastException if a pair of another shape arrives.
     */
    private AccountMetadata buildMetadata(Pair pair) {
        UserInfo userInfo = (UserInfo)pair.second;
        LoginResult loginResult = (LoginResult)pair.first;
        return cache.createAccount(userInfo, loginResult);
    }
    
    /**
     * KeyExpiredRetry calls this with the retry number. It calls hasRemoteSession on the
     * repository and ignores the return value. It writes the number to the account log only when
     * that log is enabled; for example, value 2 writes one line naming retry 2, framed by two new
     * lines.
     */
    private void onKeyExpiredRetry(Integer value) {
        repository.hasRemoteSession();
        AccountLogHelper helper = AccountLogHelper.create(DiskApplication.getInstance()
                                                                         .getApplicationContext());
        if (helper.isLogEnabled()) {
            helper.addNewLine()
                  .addMessage("私钥失效，进行第 " + value + " 次重试...")
                  .addNewLine()
                  .flush();
        }
    }

    /**
     * Checks the fetched UserInfo, then loads the user's language pack. The UserInfo passes
     * through both steps unchanged, so the stream emits that same object only if both succeed.
     * Otherwise the stream ends with the UserInfo or the LanguagePackModel wrapped as its error.
     */
    private Observable<Object> resolveUserInfo(Observable<UserInfo> userInfoFlow, String username) {
        return ((Observable) userInfoFlow).flatMap((Func1<UserInfo, Observable>) userInfo -> checkUserInfo(userInfo))
                .flatMap((Func1<Object, Observable>) result -> loadLanguagePack(username, result));
    }

    /**
     * When isState() is false, the UserInfo itself becomes the error, and onLoginError later shows
     * its code and message through showResultError.
     */
    private static Observable checkUserInfo(UserInfo userInfo) {
        if (!userInfo.isState()) {
            return Observable.error(ResultException.wrap(userInfo));
        }
        return Observable.just(userInfo);
    }

    /**
     * The pack is looked up by username, not by user id. It only decides whether result is passed
     * on; result itself is not inspected.
     */
    private Observable loadLanguagePack(String username, Object result) {
        return ((Observable) cache.getLanguagePack(username))
                .flatMap((Func1<LanguagePackModel, Observable>) languagePack -> applyLanguagePack(result, languagePack));
    }

    // Stores the account's language before passing the user info on
    private static Observable applyLanguagePack(Object result, LanguagePackModel languagePack) {
        // On success, LocaleManager turns the pack's language code into an index and
        // LanguagePreferences stores it. A failed pack wraps the LanguagePackModel as the error,
        // so the login stops even though the UserInfo was fine.
        if (languagePack.isState()) {
            LanguagePreferences.getInstance().setLanguage(LocaleManager.getInstance(DiskApplication.getInstance()
                    .getApplicationContext()).languageCodeToIndex(languagePack.getLangPack()));
            return Observable.just(result);
        }
        return Observable.error(ResultException.wrap(languagePack));
    }
    
    /**
     * Persists each account the inner flow emits through saveLoginAccount, under the given login
     * type.
     */
    private Observable applyLoginAccount(int type, Observable<Account2> flow) {
        return ((Observable) flow).flatMap((Func1<Account2, Observable>) account -> saveLoginAccount(type, account));
    }

    private void cacheAccount(int type, Account2 data) {
        cache.cacheUser(data, type);
    }

    /**
     * Used by the splash path to re-cache the refreshed account with
     * PREFERENCE_LOGIN_CACHE_DEFAULT as its type.
     */
    private Action1<Account2> cacheLoginAccount(int type) {
        return data -> cacheAccount(type, data);
    }

    /**
     * buildLoginFlow applies this with map, not flatMap. Each metadata becomes an inner
     * Observable, toAccountFlow wraps it again, and handleLoginAccount finally flattens it.
     */
    private Func1<AccountMetadata, Observable<AccountMetadata>> checkMetadata() {
        return metadata -> validateMetadata(metadata);
    }
    
    /**
     * Success depends on removeAccount returning true. A false result turns the metadata into an
     * error, which onLoginError answers with showMessageLoginFailed.
     */
    private Observable validateMetadata(AccountMetadata metadata) {
        boolean success = cache.removeAccount(metadata);
        if (!success) {
            return Observable.error(ResultException.wrap(metadata));
        }
        return Observable.just(metadata);
    }

    private Func1<Observable<AccountMetadata>, Observable<Account2>> toAccountFlow() {
        return metadataFlow -> resolveAccountMetadata(metadataFlow);
    }

    /**
     * Chains the inner metadata Observable into getAccountOrError, so a failed removal upstream
     * skips the account lookup.
     */
    private Observable resolveAccountMetadata(Observable<AccountMetadata> metadataFlow) {
        return ((Observable) metadataFlow).flatMap((Func1<AccountMetadata, Observable>) metadata -> getAccountOrError(metadata));
    }

    /**
     * A null from getUser is reported the same way as a failed removal: as an AccountMetadata
     * error.
     */
    private Observable getAccountOrError(AccountMetadata metadata) {
        Account2 account = cache.getUser(metadata);
        if (account == null) {
            return Observable.error(ResultException.wrap(metadata));
        }
        return Observable.just(account);
    }

    /**
     * Unlike getAccountOrError, this plain mapping passes on whatever getUser returns.
     */
    private Func1<AccountMetadata, Account2> toAccount() {
        return cache::getUser;
    }

    /**
     * Side effect only; the boolean from removeAccount is dropped here, unlike in
     * validateMetadata.
     */
    private Action1<AccountMetadata> removeAccountAction() {
        return cache::removeAccount;
    }

    /**
     * Used after observeOn(mainScheduler()), so the current user is set on the main thread.
     */
    private Action1<Account2> saveCurrentUser() {
        return cache::setCurrentUser;
    }
    
    /**
     * Any listed flag, or hasError, makes the whole LoginResult the error; dispatchLoginResult
     * later picks the view reaction from its flags. Otherwise the display name drives getUserInfo
     * with a null second argument. zip then pairs the checked UserInfo with this same LoginResult
     * and emits at most once, because Observable.just supplies a single item.
     */
    private Observable resolveLoginResult(LoginResult loginResult) {
        if (loginResult.isVerifyRequired()
                || loginResult.isBindMobileRequired()
                || loginResult.isConfirmRequired()
                || loginResult.isReviewRequired()
                || loginResult.isDisabled()
                || loginResult.isBlocked()
                || loginResult.isTwoStepRequired()
                || loginResult.hasError()) {
            return Observable.error(ResultException.wrap(loginResult));
        }
        String username = loginResult.getDisplayName();
        
        return Observable.zip(resolveUserInfo(cache.getUserInfo(username, null), username),
                       Observable.just(loginResult),
                       (Func2<Object, Object, Pair>)(userInfo, result) -> pairLoginWithUserInfo(userInfo, (LoginResult)result));
    }

    /**
     * The order is LoginResult first and UserInfo second; buildMetadata reads the pair back in
     * that order.
     */
    private static Pair pairLoginWithUserInfo(Object userInfo, LoginResult loginResult) {
        if (userInfo instanceof UserInfo) {
            return Pair.create(loginResult, (UserInfo)userInfo);
        }
        return null;
    }

    /**
     * This step flattens the nested Observable produced by the two map calls before it in
     * buildLoginFlow.
     */
    private Func1<Observable<Account2>, Observable<Account2>> handleLoginAccount(int type) {
        return loginFlow -> applyLoginAccount(type, loginFlow);
    }

    /**
     * Clears the application's need-login flag, caches the account under the type, then stamps the
     * type on the account before emitting it. All of this runs before observeOn(mainScheduler())
     * in buildLoginFlow, so it stays off the main thread.
     */
    private Observable saveLoginAccount(int type, Account2 account) {
        DiskApplication.getInstance().setNeedLogin(false);
        cache.cacheUser(account, type);
        account.setLoginType(type);

        return Observable.just(account);
    }
    
    /**
     * The getProfile result is taken only to fit the flatMap signature. The login call is started
     * anew each time this runs.
     */
    private static Observable invokeLoginCall(Func0<Observable<LoginResult>> call,
                                              Result result) {
        return call.call();
    }

    /**
     * Steps run in this order: login call, resolveLoginResult, buildMetadata, checkMetadata,
     * toAccountFlow, handleLoginAccount, then setCurrentUser on the main thread. For types 8
     * (Alipay) and 9 (Weibo), loginCall runs once at build time, so a retry resubscribes that same
     * Observable. For every other type, getProfile must emit first, and loginCall is invoked again
     * inside flatMap on each subscription. An error from getProfile ends the flow before any login
     * call.
     */
    private Observable<Account2> buildLoginFlow(Func0<Observable<LoginResult>> loginCall, int type) {
        Func1<Result, Observable> fetchProfile =
                result -> invokeLoginCall(loginCall, result);
        // Alipay and Weibo logins skip the profile request
        Observable doLogin = (type == 8 || type == 9) ? loginCall.call()
                : ((Observable) repository.getProfile())
                .flatMap(fetchProfile);
        // retryWhen sits at the end of the chain. A retry signalled by KeyExpiredRetry, built with
        // 3 and onKeyExpiredRetry, resubscribes everything above it, including getProfile for
        // types other than 8 and 9.
        return doLogin.subscribeOn(ioScheduler())
                .flatMap((Func1<LoginResult, Observable>) this::resolveLoginResult)
                .map((Func1<Pair, AccountMetadata>) this::buildMetadata)
                .map(checkMetadata())
                .map(toAccountFlow())
                .flatMap(handleLoginAccount(type))
                .observeOn(mainScheduler())
                .doOnNext(saveCurrentUser())
                .retryWhen(new KeyExpiredRetry(3, this::onKeyExpiredRetry));
    }

    /**
     * Runs from doOnSubscribe, so the empty state and progress appear as soon as the chain is
     * subscribed. The log records which thread that happens on.
     */
    private void showNormalLoginStart() {
        Logger.debug("doOnSubscribe 线程："
                + Thread.currentThread());
        view.showEmpty();
        view.setProgressVisible(true);
    }

    /**
     * The type here is the one the account was cached under: PREFERENCE_LOGIN_NORMAL (1) from
     * loginNormal or PREFERENCE_LOGIN_RETRY (5) from retryNormalLogin.
     */
    private void onNormalLoginResult(int type, Account2 account) {
        view.onVerifyInfoWithCode(account, type);
        view.hideEmpty();
        view.setProgressVisible(false);
    }

    /**
     * The parameters double as the error tag. A LoginResult that needs verification, confirmation,
     * review or two-step reopens that screen with the same parameters, while one that needs a
     * mobile binding calls onBindMobileRequired.
     */
    private void performLogin(NormalLoginParameters data, Func0<Observable<LoginResult>> loginCall, int type) {
        Observable<Account2> buildObservable = buildLoginFlow(loginCall, type);

        addSubscription(buildObservable.compose(ioTransformer())
                .doOnSubscribe(this::showNormalLoginStart)
                .subscribe(loginResult -> onNormalLoginResult(type, loginResult), createErrorAction(data)));
    }

    private Observable createNormalLogin(NormalLoginParameters data) {
        return repository.loginWithPassword(data);
    }

    @Override
    public void loginNormal(@NonNull NormalLoginParameters data) {
        performLogin(data, () -> createNormalLogin(data), PREFERENCE_LOGIN_NORMAL);
    }

    private Observable createPhoneLogin(TokenParameters data) {
        return repository.loginWithCaptcha(data);
    }

    /**
     * Errors are tagged null, so any LoginResult follow-up falls through to showResultError
     * instead of a dedicated screen, except blocked or disabled accounts. The account is cached
     * under type 3.
     */
    @Override
    public void loginWithParameters(@NonNull TokenParameters data) {
        Observable<Account2> buildObservable = buildLoginFlow(() -> createPhoneLogin(data),

                PREFERENCE_LOGIN_WITH_TOKEN);

        addSubscription(
                buildObservable.compose(ioTransformer())
                        .doOnSubscribe(this::showPhoneLoginStart)
                        .subscribe(this::onPhoneLoginResult, createErrorAction(null)));
    }

    private void showPhoneLoginStart() {
        Logger.debug("doOnSubscribe 线程："
                + Thread.currentThread());
        view.showEmpty();
        view.setProgressVisible(true);
    }

    /**
     * Reports PREFERENCE_LOGIN_WITH_TOKEN (3), the same type the flow cached the account under.
     */
    private void onPhoneLoginResult(Account2 account) {
        view.onVerifyInfoWithCode(account, PREFERENCE_LOGIN_WITH_TOKEN);
        view.hideEmpty();
        view.setProgressVisible(false);
    }

    private Observable createSplashLogin(String username) {
        return repository.loginWithAccount(username);
    }

    /**
     * Logs in again from a stored account name under type 6. Errors are tagged null rather than
     * "splashLoginError", so an unwrapped failure shows its message instead of calling
     * onSplashLoginFailed.
     */
    @Override
    public void setAccount(String username) {
        Observable<Account2> buildObservable = buildLoginFlow(() -> createSplashLogin(username),
                PREFERENCE_LOGIN_CACHE);

        addSubscription(buildObservable.compose(ioTransformer())
                .doOnSubscribe(this::showSplashLoginStart)
                .subscribe(this::onSplashLoginResult, createErrorAction(null)));
    }

    private void showSplashLoginStart() {
        Logger.debug("doOnSubscribe 线程："
                + Thread.currentThread());

        view.showEmpty();
        view.setProgressVisible(true);
    }

    private void onSplashLoginResult(Account2 account) {
        view.onVerifyInfoWithCode(account, PREFERENCE_LOGIN_CACHE);
        view.hideEmpty();
        view.setProgressVisible(false);
    }

    /**
     * The tag chosen here decides which follow-up screen a LoginResult error opens; see
     * dispatchLoginResult and its handlers.
     */
    private Action1<Throwable> createErrorAction(Object data) {
        return e -> onLoginError(data, e);
    }

    /**
     * An error without a wrapped model ends early: the "splashLoginError" tag gets
     * onSplashLoginFailed, and every other tag gets the raw message. Wrapped models take the first
     * instanceof branch that matches, and after that branch showError also receives the
     * exception's message.
     */
    private void onLoginError(Object data, Throwable e) {
        this.inProgress = false;
        view.setProgressVisible(false);
        Object error = ResultException.unwrap(e);
        if (error == null) {
            if ("splashLoginError".equals(data)) {
                view.onSplashLoginFailed();
            } else {
                view.showError(e.getMessage());
            }
            return;
        }
        // SimpleResult is tested before Result, so a value of both types reaches showError with
        // its message and never showResultError.
        if (error instanceof SimpleResult) {
            SimpleResult messageResult = (SimpleResult)error;
            view.showError(messageResult.getMessage());
        } else if (error instanceof Result) {
            Result result = (Result)error;
            view.showResultError(result.getCode(), result.getMessage(), result);
        } else if (error instanceof LoginResult) {
            // LoginResult errors come from resolveLoginResult; their flags and the tag choose the
            // reaction.
            dispatchLoginResult(data, error);
        } else if (error instanceof UserInfo) {
            UserInfo userInfo = (UserInfo)error;
            view.showResultError(userInfo.getCode(), userInfo.getMessage(), userInfo);
        } else if (error instanceof LanguagePackModel) {
            LanguagePackModel languagePack = (LanguagePackModel)error;
            view.showResultError(languagePack.getCode(), languagePack.getMessage(), languagePack);
        } else if (error instanceof AccountMetadata) {
            view.showMessageLoginFailed();
        } else if (error instanceof NamedResult) {
            view.setNameCheckState(false, false);
            NamedResult namedResult = (NamedResult)error;
            view.showResultError(namedResult.getCode(), namedResult.getMessage(), namedResult);
        } else if (error instanceof WechatTokenResponse) {
            view.setTokenState(false, false);
            WechatTokenResponse tokenResponse = (WechatTokenResponse)error;
            view.showResultError(tokenResponse.getCode(), tokenResponse.getMessage(), tokenResponse);
        } else if (error instanceof ThirdKeyResult) {
            view.setKeyState(false, false);
            ThirdKeyResult keyResult = (ThirdKeyResult)error;
            view.showResultError(keyResult.getCode(), keyResult.getMessage(), keyResult);
        } else if (error instanceof WechatUserInfoResponse) {
            view.setUserInfoState(false);
            WechatUserInfoResponse userInfoResponse = (WechatUserInfoResponse)error;
            view.showResultError(userInfoResponse.getCode(), userInfoResponse.getMessage(), userInfoResponse);
        } else if (error instanceof ThirdBindCheckResult) {
            view.setRefreshing(false);
            ThirdBindCheckResult checkResult = (ThirdBindCheckResult)error;
            view.showErrorMessage(checkResult.getCode(), checkResult.getMessage());
        } else if (error instanceof ExpireResult) {
            view.onLogoutResult((ExpireResult)error);
        } else if (error instanceof UserIdResult) {
            UserIdResult checkResult = (UserIdResult)error;
            if (checkResult.isState() && checkResult.hasUserId()) {
                view.onAlreadyRegistered();
            } else {
                view.onRegisterCheckFailed(checkResult.getCode(), checkResult.getMessage());
            }
        } else if (error instanceof NotifyResult) {
            view.setEditable(false, false);
            NotifyResult notify = (NotifyResult)error;
            view.showBindMobileError(notify.getCode(), notify.getMessage());
        }
        view.showError(e.getMessage());
    }

    /**
     * Flags are tested in a fixed order: verify, confirm, review, blocked, disabled, bind mobile,
     * two-step. A result with several flags gets only the first match; for example, verify plus
     * two-step opens the verify screen. A result with none of them, such as one that only reports
     * hasError, goes to showResultError.
     */
    private void dispatchLoginResult(Object data, Object error) {
        LoginResult loginResult = (LoginResult)error;
        if (loginResult.isVerifyRequired()) {
            handleVerify(data, loginResult);
        } else if (loginResult.isConfirmRequired()) {
            handleConfirm(data, loginResult);
        } else if (loginResult.isReviewRequired()) {
            handleReview(data, loginResult);
        } else if (loginResult.isBlocked()) {
            view.onAccountBlocked();
        } else if (loginResult.isDisabled()) {
            view.onAccountDisabled();
        } else if (loginResult.isBindMobileRequired()) {
            handleBindMobile(data, loginResult);
        } else if (loginResult.isTwoStepRequired()) {
            handleTwoStep(data, loginResult);
        } else {
            view.showResultError(loginResult.getCode(), loginResult.getMessage(), loginResult);
        }
    }

    /**
     * Password and third-party logins reopen two-step with their parameters. The string tags
     * "noPwdLogin" and "two_step_login" (the latter set by verifyTwoStep) get onTwoStepRequired.
     * Null or any other tag shows the result as an error. The null check comes before equals, so a
     * null tag cannot throw.
     */
    private void handleTwoStep(Object data, LoginResult loginResult) {
        if (data instanceof NormalLoginParameters) {
            NormalLoginParameters parameters = (NormalLoginParameters)data;
            view.showTwoStep(loginResult, parameters);
        } else if (data instanceof ThirdLoginParameters) {
            ThirdLoginParameters parameters = (ThirdLoginParameters)data;
            view.showTwoStep(loginResult, parameters);
        } else if (data != null && (data.equals("noPwdLogin") || data.equals("two_step_login"))) {
            view.onTwoStepRequired(loginResult);
        } else {
            view.showResultError(loginResult.getCode(), loginResult.getMessage(), loginResult);
        }
    }

    /**
     * With BindMobileParameters, the tag used by bindMobile, the view gets those parameters back.
     * A password login only learns that binding is required.
     */
    private void handleBindMobile(Object data, LoginResult loginResult) {
        if (data instanceof BindMobileParameters) {
            BindMobileParameters parameters = (BindMobileParameters)data;
            view.onBindMobile(parameters);
        } else if (data instanceof NormalLoginParameters) {
            view.onBindMobileRequired();
        } else {
            view.showResultError(loginResult.getCode(), loginResult.getMessage(), loginResult);
        }
    }

    /**
     * Only password and third-party parameters can reopen confirmation; every other tag, null
     * included, falls back to showResultError.
     */
    private void handleConfirm(Object data, LoginResult loginResult) {
        if (data instanceof NormalLoginParameters) {
            NormalLoginParameters parameters = (NormalLoginParameters)data;
            view.showConfirm(loginResult, parameters);
        } else if (data instanceof ThirdLoginParameters) {
            ThirdLoginParameters parameters = (ThirdLoginParameters)data;
            view.showConfirm(loginResult, parameters);
        } else {
            view.showResultError(loginResult.getCode(), loginResult.getMessage(), loginResult);
        }
    }

    /**
     * Same tag rules as handleConfirm, applied to the review screen.
     */
    private void handleReview(Object data, LoginResult loginResult) {
        if (data instanceof NormalLoginParameters) {
            NormalLoginParameters parameters = (NormalLoginParameters)data;
            view.showReview(loginResult, parameters);
        } else if (data instanceof ThirdLoginParameters) {
            ThirdLoginParameters parameters = (ThirdLoginParameters)data;
            view.showReview(loginResult, parameters);
        } else {
            view.showResultError(loginResult.getCode(), loginResult.getMessage(), loginResult);
        }
    }

    /**
     * Five parameter types can reopen verification: password, third-party, QQ, Alipay and Weibo.
     * The null tag used by captcha, cached-account, register and reset logins falls back to
     * showResultError.
     */
    private void handleVerify(Object data, LoginResult loginResult) {
        if (data instanceof NormalLoginParameters) {
            NormalLoginParameters parameters = (NormalLoginParameters)data;
            view.showVerify(loginResult, parameters);
        } else if (data instanceof ThirdLoginParameters) {
            ThirdLoginParameters parameters = (ThirdLoginParameters)data;
            view.showVerify(loginResult, parameters);
        } else if (data instanceof QQLoginParameters) {
            QQLoginParameters parameters = (QQLoginParameters)data;
            view.showVerify(loginResult, parameters);
        } else if (data instanceof AlipayLoginParameters) {
            AlipayLoginParameters parameters = (AlipayLoginParameters)data;
            view.showVerify(loginResult, parameters);
        } else if (data instanceof WeiboLoginParameters) {
            WeiboLoginParameters parameters = (WeiboLoginParameters)data;
            view.showVerify(loginResult, parameters);
        } else {
            view.showResultError(loginResult.getCode(), loginResult.getMessage(), loginResult);
        }
    }

    private Observable createReloginNormal(NormalLoginParameters data) {
        return repository.reloginWithPassword(data);
    }

    /**
     * Same flow and tag as loginNormal, but it calls reloginWithPassword and caches the account
     * with type 5.
     */
    @Override
    public void retryNormalLogin(@NonNull NormalLoginParameters data) {
        performLogin(data, () -> createReloginNormal(data), PREFERENCE_LOGIN_RETRY);
    }

    /**
     * Only ThirdLoginData with a valid key triggers a real login. A new ThirdLoginParameters built
     * from the caller's one receives the fetched auth info and key, the login flow runs with type
     * 2, and zip pairs the data with the resulting account. Without a key, a state holding only
     * the data is emitted and no login request is made.
     */
    private Func1<ThirdLoginData, Observable<ThirdLoginState>> resolveThirdLogin(ThirdLoginParameters data) {
        return login -> {
            if (login.hasValidKey()) {
                ThirdLoginParameters realData = new ThirdLoginParameters(data);
                realData.setAuthInfo(login.getAuthInfo());
                realData.setKey(login.getKey());
                
                Observable<Account2> buildObservable = buildLoginFlow(() -> createThirdLogin(realData),
                        PREFERENCE_LOGIN_THIRD);
                
                return Observable.zip(
                        Observable.just(login),
                        buildObservable,
                        (Func2<ThirdLoginData, Account2, ThirdLoginState>)(loginData, account) -> thirdLoginState(loginData, account));
            }
            ThirdLoginState state = new ThirdLoginState();
            state.setLoginData(login);
            return Observable.just(state);
        };
    }

    private Observable createThirdLogin(ThirdLoginParameters realData) {
        return repository.loginWithThird(realData);
    }
    
    private static ThirdLoginState thirdLoginState(ThirdLoginData login, Account2 account) {
        ThirdLoginState state = new ThirdLoginState();
        state.setLoginData(login);
        state.setBindStatus(account);
        return state;
    }

    /**
     * isLoggedIn decides between finishing the login with type 2 and showing the state's error
     * code and message. hideEmpty runs on both branches, while progress is hidden here only on the
     * failure branch.
     */
    private void onThirdLoginState(ThirdLoginState thirdLoginState) {
        Account2 account = thirdLoginState.getBindStatus();
        if (thirdLoginState.isLoggedIn()) {
            view.onVerifyInfoWithCode(account, PREFERENCE_LOGIN_THIRD);
        } else {
            view.setProgressVisible(false);
            view.showErrorMessage(thirdLoginState.getErrorCode(), thirdLoginState
                .getErrorMessage());
        }
        view.hideEmpty();
    }

    /**
     * Shows progress only for data with a valid key, because only then does resolveThirdLogin
     * start a login request.
     */
    private void onThirdLoginData(ThirdLoginData thirdLoginData) {
        if (thirdLoginData.hasValidKey()) {
            view.setProgressVisible(true);
        }
    }

    /**
     * Feeds the name from getInfoList into checkMobile. The WechatTokenResponse that comes back
     * carries the auth info for the next step.
     */
    private Func1<NamedResult, Observable<WechatTokenResponse>> checkMobileName() {
        return result -> repository.checkMobile(result
                .getName());
    }

    /**
     * Up to four requests run in sequence: getInfoList, checkMobile, thirdAuthLogin and, when no
     * key came back, updateProfile. Between them, observeOn(mainScheduler()) hops to the main
     * thread for the progress callbacks, and observeOn(ioScheduler()) hops back before the next
     * request. Because subscribeOn(mainScheduler()) is the one nearest the source,
     * showThirdLoginStart and the getInfoList subscription run on the main thread.
     */
    private Observable<ThirdLoginData> fetchThirdLoginData(String provider) {
        return repository.getInfoList()
                .doOnSubscribe(this::showThirdLoginStart)
                .subscribeOn(mainScheduler())
                .doOnNext(this::onNamedResult)
                .observeOn(ioScheduler())
                .flatMap(checkMobileName())
                .observeOn(mainScheduler())
                .doOnNext(this::onWechatTokenResult)
                .observeOn(ioScheduler())
                .flatMap((Func1<WechatTokenResponse, Observable<Pair>>) response ->
                        fetchWechatUser(response))
                .observeOn(mainScheduler())
                .doOnNext(this::onThirdPairResult)
                .observeOn(ioScheduler())
                .flatMap((Func1<Pair, Observable<ThirdLoginData>>) pair -> resolveThirdPair(pair));
    }

    private void showThirdLoginStart() {
        view.setProgressVisible(true);
    }

    /**
     * Hides and re-shows progress between steps, leaving it visible while the next request runs.
     */
    private void onNamedResult(NamedResult result) {
        view.setProgressVisible(false);
        view.setProgressVisible(true);
    }

    /**
     * Same hide-then-show step, between the token reply and the auth request.
     */
    private void onWechatTokenResult(WechatTokenResponse response) {
        view.setProgressVisible(false);
        view.setProgressVisible(true);
    }

    /**
     * When a key already exists, progress is hidden because resolveThirdPair will not call
     * updateProfile. Otherwise progress stays visible for that request.
     */
    private void onThirdPairResult(Pair pair) {
        if (((ThirdKeyResult)pair.second).hasKey()) {
            view.setProgressVisible(false);
        } else {
            view.setProgressVisible(false);
            view.setProgressVisible(true);
        }
    }

    /**
     * Pairs the auth info with thirdAuthLogin's reply. onThirdPairResult and resolveThirdPair read
     * that reply back as a ThirdKeyResult, so it must be of that type or the casts throw.
     */
    private Observable fetchWechatUser(WechatTokenResponse response) {
        ThirdAuthInfo authInfo = response.getAuthInfo();
        return Observable.zip(Observable.just(authInfo),
                    repository.thirdAuthLogin(authInfo),
                    Pair::new);
    }

    private static ThirdLoginData buildThirdLoginData(ThirdAuthInfo authInfo,
                                                    WechatUserInfoResponse info) {
        ThirdLoginData data = new ThirdLoginData();
        data.setAuthInfo(authInfo);
        data.setUserInfo(info.getUserInfo());
        
        return data;
    }

    /**
     * With a key, the data is built at once from the key result. Without one, updateProfile is
     * called with the auth info's openId and accessToken, and the user info from its reply fills
     * the data.
     */
    private Observable resolveThirdPair(Pair pair) {
        ThirdAuthInfo authInfo = (ThirdAuthInfo)pair.first;
        ThirdKeyResult keyResult = (ThirdKeyResult)pair.second;
        if (keyResult.hasKey()) {
            ThirdLoginData data = new ThirdLoginData();
            data.setAuthInfo(authInfo);
            data.setKeyResult(keyResult);
            return Observable.just(data);
        }

        Observable<WechatUserInfoResponse> fetchObservable =
            repository.updateProfile(authInfo.openId, authInfo.accessToken);

        return
                Observable.zip(Observable.just(authInfo),
                        fetchObservable,
                            (Func2<ThirdAuthInfo, WechatUserInfoResponse, ThirdLoginData>)
                                LoginPresenter::buildThirdLoginData);
    }

    /**
     * The caller's parameters tag errors, so verify, confirm, review and two-step follow-ups
     * reopen with them. Progress is driven step by step through the callbacks above.
     */
    @Override
    public void loginThird(@NonNull ThirdLoginParameters data) {
        addSubscription(fetchThirdLoginData(data.getPlatform())
                .observeOn(mainScheduler())
                .doOnNext(this::onThirdLoginData)
                .observeOn(ioScheduler())
                .flatMap(resolveThirdLogin(data))
                .compose(ioTransformer())
                .doOnSubscribe(view::showEmpty)
                .subscribe(this::onThirdLoginState, createErrorAction(data)));
    }

    private Observable createQqLogin(QQLoginParameters data) {
        return repository.loginWithQQ(data);
    }

    /**
     * Same pattern as loginNormal, with type 7. The QQ parameters tag errors, so a verify
     * follow-up can reopen with them.
     */
    @Override
    public void loginWithQQ(@NonNull QQLoginParameters data) {
        Observable<Account2> buildObservable = buildLoginFlow(() -> createQqLogin(data),
            PREFERENCE_LOGIN_QQ);

        addSubscription(
                buildObservable.compose(ioTransformer())
                        .doOnSubscribe(this::showQqLoginStart)
                        .subscribe(this::onQqLoginResult, createErrorAction(data)));
    }

    private void showQqLoginStart() {
        Logger.debug("doOnSubscribe 线程："
                + Thread.currentThread());
        view.showEmpty();
        view.setProgressVisible(true);
    }

    private void onQqLoginResult(Account2 account) {
        view.onVerifyInfoWithCode(account, PREFERENCE_LOGIN_QQ);
        view.hideEmpty();
        view.setProgressVisible(false);
    }

    private Observable createAlipayLogin(AlipayLoginParameters data) {
        return repository.loginWithAlipay(data);
    }

    /**
     * Type 8 makes buildLoginFlow call loginWithAlipay directly, without getProfile.
     * handleAlipayResult also enters here after startLogin's Alipay auth.
     */
    @Override
    public void loginWithAlipay(@NonNull AlipayLoginParameters data) {
        Observable<Account2> buildObservable = buildLoginFlow(() -> createAlipayLogin(data),
            PREFERENCE_LOGIN_ALIPAY);

        addSubscription(
                buildObservable.compose(ioTransformer())
                        .doOnSubscribe(this::showAlipayLoginStart)
                        .subscribe(this::onAlipayLoginResult, createErrorAction(data)));
    }

    private void showAlipayLoginStart() {
        Logger.debug("doOnSubscribe 线程："
                + Thread.currentThread());
        view.showEmpty();
        view.setProgressVisible(true);
    }

    private void onAlipayLoginResult(Account2 account) {
        view.onVerifyInfoWithCode(account, PREFERENCE_LOGIN_QQ);
        view.hideEmpty();
        view.setProgressVisible(false);
    }

    private Observable createWeiboLogin(WeiboLoginParameters data) {
        return repository.loginWithWeibo(data);
    }

    @Override
    public void loginWithWeibo(@NonNull WeiboLoginParameters data) {
        // Type 9, so like Alipay it skips getProfile.
        Observable<Account2> buildObservable = buildLoginFlow(() -> createWeiboLogin(data),
            PREFERENCE_LOGIN_WEIBO);

        addSubscription(
                buildObservable.compose(ioTransformer())
                        .doOnSubscribe(this::showWeiboLoginStart)
                        .subscribe(this::onWeiboLoginResult, createErrorAction(data)));
    }

    private void showWeiboLoginStart() {
        Logger.debug("doOnSubscribe 线程："
                + Thread.currentThread());
        view.showEmpty();
        view.setProgressVisible(true);
    }

    private void onWeiboLoginResult(Account2 account) {
        view.onVerifyInfoWithCode(account, PREFERENCE_LOGIN_QQ);
        view.hideEmpty();
        view.setProgressVisible(false);
    }

    @Override
    public void bindThirdAndLogin(@NonNull ThirdBindParameters bindParams,
            @NonNull ThirdLoginParameters data) {
        // Binds first, then logs in with a ThirdLoginParameters built from the caller's one plus
        // the key returned by the bind; the login flow uses type 2. Errors are tagged null, so
        // LoginResult follow-ups fall back to showResultError, while a ThirdBindCheckResult error
        // stops refreshing and shows its code and message.
        addSubscription(repository.bindThirdAccount(bindParams)
                .observeOn(mainScheduler())
                .doOnNext(this::showThirdBindCheck)
                .observeOn(ioScheduler())
                .flatMap((Func1<ThirdBindCheckResult, Observable<Account2>>)
                        thirdCheck -> loginAfterThirdBind(data, thirdCheck))
                .compose(ioTransformer())
                .doOnSubscribe(this::showBindLoginStart)
                .subscribe(this::onThirdBindSuccess, createErrorAction(null)));
    }

    private Observable loginAfterThirdBind(ThirdLoginParameters data,
            ThirdBindCheckResult thirdCheck) {
        ThirdLoginParameters normalLoginParams = new ThirdLoginParameters(data);
        normalLoginParams.setKey(thirdCheck.getKey());
        
        return buildLoginFlow(() -> createThirdLoginAfterBind(normalLoginParams),
            PREFERENCE_LOGIN_THIRD);
    }

    private Observable createThirdLoginAfterBind(ThirdLoginParameters normalLoginParams) {
        return repository.loginWithThird(normalLoginParams);
    }

    private void onThirdBindCheck(ThirdBindParameters bindParams, ThirdBindCheckResult result) {
        view.setRefreshing(false);
        view.onThirdPartyUser(bindParams.getUserInfo());
    }

    /**
     * Refreshing stops on every error, but only a wrapped ThirdBindCheckResult shows a message;
     * any other error shows nothing.
     */
    private void onThirdBindError(Throwable throwable) {
        view.setRefreshing(false);
        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof ThirdBindCheckResult) {
            ThirdBindCheckResult errorData = (ThirdBindCheckResult)data;
            view.showErrorMessage(errorData.getCode(), errorData.getMessage());
        }
    }

    private void showThirdBindStart() {
        view.setRefreshing(true);
    }
    
    /**
     * Runs on the main thread between the bind and the login, swapping the refresh indicator for
     * progress.
     */
    private void showThirdBindCheck(ThirdBindCheckResult result) {
        view.setRefreshing(false);
        view.setProgressVisible(true);
    }

    /**
     * The account has already been made current by saveCurrentUser in buildLoginFlow; this step
     * only resumes the view.
     */
    private void onThirdBindSuccess(Account2 account) {
        view.onResume();
        view.hideEmpty();
    }

    private void showBindLoginStart() {
        view.showEmpty();
        view.setRefreshing(true);
    }

    @Override
    public void bindThird(@NonNull ThirdBindParameters bindParams) {
        // Binds without logging in. On success, the bind parameters' user info goes to
        // onThirdPartyUser.
        addSubscription(repository.bindThirdAccount(bindParams)
                .compose(ioTransformer())
                .doOnSubscribe(this::showThirdBindStart)
                .subscribe(bindCheck -> onThirdBindCheck(bindParams, bindCheck), this::onThirdBindError));
    }

    private void onVerifyInfo(Account2 account) {
        view.onVerifyInfo(account);
        view.hideEmpty();
    }

    /**
     * A missing current account becomes an error wrapping null, so the splash flow ends in
     * onLoginError instead of emitting.
     */
    private static Observable wrapAccountMetadata(AccountMetadata metadata) {
        if (metadata != null) {
            return Observable.just(metadata);
        }
        return Observable.error(ResultException.wrap(null));
    }

    /**
     * Reloads the user info with the stored user id and cookie, and pairs it with UserInfo first
     * and metadata second, the order pairToMetadata reads.
     */
    private Observable resolveSplashAccount(Object result) {
        if (result instanceof AccountMetadata) {
            AccountMetadata metadata = (AccountMetadata)result;
            return Observable.zip(
                        resolveUserInfo(cache.getUserInfo(metadata.getUserId(), metadata
                            .getCookie()), metadata.getUserId()),
                        Observable.just(metadata),
                        (Func2<Object, AccountMetadata, Pair>) (userInfo, metadata2) -> pairUserInfo(userInfo, 
                                metadata2));
        }
        return null;
    }

    private static Pair pairUserInfo(Object userInfo, AccountMetadata metadata) {
        if (userInfo instanceof UserInfo) {
            return Pair.create((UserInfo)userInfo, metadata);
        }
        return null;
    }

    /**
     * Second null guard on the splash path; a null here also ends the flow as an error.
     */
    private static Observable validateAccountMetadata(AccountMetadata value) {
        if (value == null) {
            return Observable.error(ResultException.wrap(null));
        }
        return Observable.just(value);
    }

    /**
     * zip combiner that drops the timer tick, so the splash result is the account alone and
     * arrives only after both sources have emitted.
     */
    private static Account2 selectSplashAccount(Long ignore, Account2 account) {
        return account;
    }

    /**
     * An expired session is returned as an error Observable, so it skips resolveSplashAccount and
     * reaches recoverLogin.
     */
    private static Observable checkExpire(AccountMetadata metadata, ExpireResult expireResult) {
        if (expireResult.isExpired()) {
            return Observable.error(ResultException.wrap(expireResult));
        }
        return Observable.just(metadata);
    }

    /**
     * Passes the fresh UserInfo and the stored metadata to cache.updateAccount; the metadata it
     * returns continues down the flow.
     */
    private AccountMetadata pairToMetadata(Pair pair) {
        return cache.updateAccount((UserInfo)pair.first, (AccountMetadata)pair
            .second);
    }

    // Falls back to the cached account unless the session has expired
    private Observable recoverLogin(Observable<AccountMetadata> metadataFlow, Throwable throwable) {
        // metadataFlow is resubscribed here, so the fallback reads the current account from the
        // cache again. A getNotice timeout, or any other error that does not wrap an ExpireResult,
        // takes this path.
        Object data = ResultException.unwrap(throwable);
        if (data instanceof ExpireResult) {
            cache.clearAccount();
            view.onLogoutResult((ExpireResult)data);
            return null;
        }
        return metadataFlow.map(toAccount());
    }
    
    /**
     * expireSeconds bounds only the getNotice request. With 5, for example, a reply later than
     * five seconds raises a TimeoutException, onErrorResumeNext sends it to recoverLogin, and the
     * cached account is used instead. On success, the flow updates the metadata, removes it, reads
     * the account for it and caches that account with type 1.
     */
    private Observable loadSplashAccount(int expireSeconds,
                    Func1<Object, Observable> resolveCall,
                    Observable<AccountMetadata> metadataFlow,
                    AccountMetadata metadata) {
        return ((Observable) repository.getNotice(metadata.getUserId()))
                .timeout(expireSeconds, TimeUnit.SECONDS, ioScheduler())
                .flatMap((Func1<ExpireResult, Observable>) expireResult -> checkExpire(metadata, expireResult))
                .flatMap(resolveCall)
                .map((Func1<Pair, AccountMetadata>) this::pairToMetadata)
                .doOnNext(removeAccountAction())
                .map(toAccount())
                .doOnNext(cacheLoginAccount(PREFERENCE_LOGIN_CACHE_DEFAULT))
                .onErrorResumeNext((Func1<Throwable, Observable>) e -> recoverLogin(metadataFlow, e));
    }

    /**
     * range is a minimum wait in seconds and type is the getNotice timeout. With range 2, zip
     * emits no earlier than two seconds after subscription even if the account is ready sooner; a
     * slower account simply arrives later. Errors are tagged "splashLoginError", so an error with
     * no wrapped model calls onSplashLoginFailed.
     */
    @Override
    public void onRangeSelected(int range, int type) {
        Action1<Account2> verifyInfo = this::onVerifyInfo;
        // This flow is used twice: once to start the splash chain, and again, resubscribed, as
        // recoverLogin's fallback.
        Observable<AccountMetadata> metadataFlow =
                cache.getCurrentMetadata().subscribeOn(Schedulers.io()).flatMap(LoginPresenter::wrapAccountMetadata);
        Func1<Object, Observable> resolveCall = o -> resolveSplashAccount(o);
        Observable<Account2> splashFlow = metadataFlow.observeOn(ioScheduler())
                .flatMap(LoginPresenter::validateAccountMetadata)
                .flatMap((Func1<AccountMetadata, Observable>) metadata ->
                        loadSplashAccount(type, resolveCall, metadataFlow, metadata));
        Observable<Account2> observable =
                Observable.zip(Observable.timer(range, TimeUnit.SECONDS),
                splashFlow, LoginPresenter::selectSplashAccount);
        addSubscription(
                observable.observeOn(mainScheduler())
                .doOnNext(saveCurrentUser())
                .subscribe(verifyInfo, createErrorAction("splashLoginError")));
    }

    private Observable createRegister(RegisterParameters data) {
        return repository.register(data);
    }

    @Override
    public void register(boolean checkRegistered, RegisterParameters data) {
        Observable<Account2> buildObservable = buildLoginFlow(() -> createRegister(data), PREFERENCE_LOGIN_NORMAL);
        // With checkRegistered, checkAccount runs first and skipIfRegistered either ends with an
        // already-registered error or subscribes the cold register flow. Without it, registration
        // starts at once. An already-registered result reaches onLoginError as a UserIdResult and
        // calls onAlreadyRegistered.
        addSubscription((checkRegistered
                ? repository.checkAccount(data.getAccount(), data.getCountry())
                        .flatMap((Func1<UserIdResult, Observable<Account2>>) result -> skipIfRegistered(buildObservable, result))
                : buildObservable)
                .compose(ioTransformer())
                .doOnSubscribe(this::showRegisterStart)
                .subscribe(this::onRegisterResult, createErrorAction(null)));
    }

    private void showRegisterStart() {
        view.showEmpty();
        // Uses showProgress with the register_in_progress string rather than setProgressVisible.
        view.showProgress(true, R.string.register_in_progress);
    }

    private void onRegisterResult(Account2 account) {
        view.onVerifyInfo(account);
        view.hideEmpty();
    }

    // An already registered account stops the flow with an error
    private static Observable skipIfRegistered(Observable registerFlow, UserIdResult result) {
        if (result.isState() && result.hasUserId()) {
            return Observable.error(ResultException.wrap(result));
        }
        return registerFlow;
    }

    private Observable createResetLogin(ResetPasswordParameters data) {
        return repository.loginWithQrCode(data);
    }

    @Override
    public void resetPassword(boolean check, ResetPasswordParameters data) {
        // Runs the shared login flow over loginWithQrCode with type 1, with errors tagged null.
        Observable<Account2> buildObservable = buildLoginFlow(() -> createResetLogin(data), PREFERENCE_LOGIN_NORMAL);
        addSubscription(buildObservable
                .compose(ioTransformer())
                .doOnSubscribe(this::showResetStart)
                .subscribe(this::onResetResult, createErrorAction(null)));
    }

    private void showResetStart() {
        view.showEmpty();
        view.setProgressVisible(true);
    }

    private void onResetResult(Account2 account) {
        view.onVerifyInfo(account);
        view.hideEmpty();
    }

    @Override
    public void startLogin(Activity activity, String text) {
        // The blocking auth call runs on the io scheduler, and its single result is handled on the
        // Android main thread. Errors are only printed.
        Observable.<BaseRxModel>create(subscriber -> authWithAlipay(activity, text, subscriber))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBaseRxResult, Throwable::printStackTrace);
    }

    /**
     * Emits the auth result once, then completes.
     */
    private static void authWithAlipay(Activity activity, String text, Subscriber subscriber) {
        subscriber.onNext(new AlipayHelper().auth(activity, text));
        subscriber.onCompleted();
    }

    private void onBaseRxResult(BaseRxModel model) {
        Logger.info("subscribe 在线程：" + Thread.currentThread());

        handleAlipayResult(model.getMessage());
    }

    private void onAccountDetailResult(TitledResult titledResult) {
        view.setLoading(false);
        view.onForgotPasswordInfo(titledResult);
    }

    private void onAccountDetailError(Throwable err) {
        view.setLoading(false);
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof TitledResult) {
            TitledResult titledResult = (TitledResult)data;
            view.showResultError(titledResult.getErrorCode(), titledResult.getMessage(),
                    titledResult);
        }
    }

    private void showAccountDetailStart() {
        view.setLoading(true);
    }

    /**
     * Looks up id with checkUsername. Loading is cleared on both outcomes. A wrapped TitledResult
     * error is shown using getErrorCode rather than getCode.
     */
    public void loadAccountDetail(String id) {
        addSubscription(repository.checkUsername(id)
                .compose(ioTransformer())
                .doOnSubscribe(this::showAccountDetailStart)
                .subscribe(this::onAccountDetailResult, this::onAccountDetailError));
    }

    /**
     * offset and limit go straight to fetchDeviceList. A failure that wraps a LoginLogList is
     * still handed to onDeviceInfo, so the view receives the list model on both paths.
     */
    public void loadDeviceInfo(int offset, int limit) {
        addSubscription(repository.fetchDeviceList(offset, limit)
                .compose(ioTransformer())
                .doOnSubscribe(this::showDeviceInfoStart)
                .subscribe(this::onLoginLogList, this::onDeviceInfoError));
    }

    private void showDeviceInfoStart() {
        view.setLoading(true);
    }

    private void onLoginLogList(LoginLogList logList) {
        view.setLoading(false);
        view.onDeviceInfo(logList);
    }

    private void onDeviceInfoError(Throwable err) {
        view.setLoading(false);
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof LoginLogList) {
            LoginLogList logList = (LoginLogList)data;
            view.onDeviceInfo(logList);
        }
    }

    /**
     * As in loadDeviceInfo, a failure that wraps a LoginDeviceList still reaches onDeviceCheck.
     */
    public void loadDeviceList() {
        addSubscription(repository.getDeviceInfo()
                .compose(ioTransformer())
                .doOnSubscribe(this::showDeviceListStart)
                .subscribe(this::onLoginDeviceList, this::onDeviceListError));
    }

    private void showDeviceListStart() {
        view.setLoading(true);
    }

    private void onLoginDeviceList(LoginDeviceList deviceList) {
        view.setLoading(false);
        view.onDeviceCheck(deviceList);
    }

    private void onDeviceListError(Throwable err) {
        view.setLoading(false);
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof LoginDeviceList) {
            LoginDeviceList deviceList = (LoginDeviceList)data;
            view.onDeviceCheck(deviceList);
        }
    }

    /**
     * A wrapped UnusualLoginResponse error shows its message as a tip instead of calling
     * onDeviceEvent.
     */
    public void loadDeviceStatus() {
        addSubscription(repository.getDeviceLog()
                .compose(ioTransformer())
                .doOnSubscribe(this::showDeviceStatusStart)
                .subscribe(this::onUnusualLogin, this::onDeviceEventError));
    }

    private void showDeviceStatusStart() {
        view.setLoading(true);
    }

    private void onUnusualLogin(UnusualLoginResponse unusualLoginResponse) {
        view.setLoading(false);
        view.onDeviceEvent(unusualLoginResponse);
    }

    private void onDeviceEventError(Throwable err) {
        view.setLoading(false);
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof UnusualLoginResponse) {
            UnusualLoginResponse unusualLoginResponse = (UnusualLoginResponse)data;
            view.showTip(unusualLoginResponse.getMessage());
        }
    }

    public void loadDeviceDetail() {
        // Success goes straight to view.onDeviceStatus; a wrapped DeviceCategory error shows its
        // message as a hint.
        addSubscription(repository.getDeviceSetting()
                .compose(ioTransformer())
                .doOnSubscribe(this::showDeviceDetailStart)
                .subscribe(view::onDeviceStatus, this::onDeviceDetailError));
    }

    private void showDeviceDetailStart() {
        view.setLoading(true);
    }

    private void onDeviceDetailError(Throwable err) {
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof DeviceCategory) {
            DeviceCategory deviceCategory = (DeviceCategory)data;
            view.showHint(deviceCategory.getMessage());
        }
    }

    @Override
    public void bindMobile(BindMobileParameters data) {
        // The main-thread step after the bind locks editing and shows progress before any login
        // starts. Errors are tagged with the bind parameters, so a LoginResult that still needs
        // binding calls onBindMobile with them.
        Observable<NotifyResult> bindFlow = repository.bindMobile(data)
                .observeOn(mainScheduler())
                .doOnNext(this::onBindMobileNotify)
                .observeOn(ioScheduler());
        // Without login-after-bind, the flow only completes the bind and emits no account.
        Observable<Account2> normalLoginFlow = data.hasNormalLoginParameters()
                ? ((Observable) bindFlow).flatMap((Func1<NotifyResult, Observable>)
                        notify -> bindMobileFlow(data, notify))
                : bindFlow.map(notify -> (Account2) null);
        
        // doOnSubscribe enables editing when the chain starts. onBindMobileResult then hides
        // progress and resumes the view, receiving a null account when no login followed.
        addSubscription(normalLoginFlow
                .compose(ioTransformer())
                .doOnSubscribe(this::enableBindMobileEdit)
                .subscribe(this::onBindMobileResult, createErrorAction(data)));
    }
    
    private void onBindMobileNotify(NotifyResult notify) {
        view.setEditable(false, true);
        view.setProgressVisible(true);
    }

    /**
     * The NotifyResult only orders the login after the bind. The login itself uses the stored
     * NormalLoginParameters and type 1.
     */
    private Observable bindMobileFlow(BindMobileParameters data, NotifyResult notify) {
        return buildLoginFlow(() -> createBindNormal(data), PREFERENCE_LOGIN_NORMAL);
    }

    private Observable createBindNormal(BindMobileParameters data) {
        return repository.loginWithPassword(data.getNormalLoginParameters());
    }

    private void onBindMobileResult(Account2 account) {
        view.setProgressVisible(false);
        view.onResume();
        view.hideEmpty();
    }

    private void enableBindMobileEdit() {
        view.setEditable(true, true);
    }

    @Override
    public void rebindMobile(BindMobileParameters data) {
        // Only binds, without logging in. On success, the mobile number and country are stored in
        // the cache before the view resumes.
        addSubscription(repository.bindMobile(data)
                .observeOn(mainScheduler())
                .doOnNext(this::onRebindMobileNotify)
                .observeOn(ioScheduler())
                .compose(ioTransformer())
                .doOnSubscribe(this::enableRebindMobileEdit)
                .subscribe(notify -> completeRebindMobile(data, notify), createErrorAction(null)));
    }

    private void onRebindMobileNotify(NotifyResult notify) {
        view.setEditable(false, true);
    }

    private void completeRebindMobile(BindMobileParameters data, NotifyResult result) {
        view.setProgressVisible(false);
        cache.setPhoneCountry(data.getMobile(), data.getCountry());
        view.onResume();
    }

    private void enableRebindMobileEdit() {
        view.setEditable(true, true);
    }

    @Override
    public void sendMobileCode(String phone, CountryCodes.CountryCode countryCode, String captcha) {
        // The country code is sent as its decimal string, so code 49 becomes "49". On success, the
        // phone and the country object go to the cache and the view reloads.
        addSubscription(repository.requestBindCode(phone, String.valueOf(countryCode.getCode()),
                captcha)
                .observeOn(mainScheduler())
                .doOnNext(this::onSendCodeNotify)
                .observeOn(ioScheduler())
                .compose(ioTransformer())
                .doOnSubscribe(this::enableSendCodeEdit)
                .subscribe(notify -> onSendCodeResult(phone, countryCode, notify), createErrorAction(null)));
    }

    private void onSendCodeNotify(NotifyResult notify) {
        view.setEditable(false, true);
    }

    private void onSendCodeResult(String phone, 
                                                CountryCodes.CountryCode countryCode, NotifyResult result) {
        view.setProgressVisible(false);
        cache.setPhoneCountry(phone, countryCode);
        view.onReload();
    }

    private void enableSendCodeEdit() {
        view.setEditable(true, true);
    }

    private Observable createVerifyTwoStep(VerifyTwoStepParameters data) {
        return repository.verifyTwoStep(data);
    }

    @Override
    public void verifyTwoStep(VerifyTwoStepParameters data) {
        // The "two_step_login" tag makes a LoginResult that still needs two-step call
        // onTwoStepRequired instead of showing an error.
        Observable<Account2> buildObservable =
                buildLoginFlow(() -> createVerifyTwoStep(data), PREFERENCE_LOGIN_NORMAL);
        addSubscription(buildObservable
                .compose(ioTransformer())
                .doOnSubscribe(this::showVerifyTwoStepStart)
                .subscribe(this::onVerifyTwoStepResult, createErrorAction("two_step_login")));
    }
    
    private void showVerifyTwoStepStart() {
        view.showEmpty();
        view.setProgressVisible(true);
    }

    private void onVerifyTwoStepResult(Account2 account) {
        view.onVerifyInfo(account);
        view.hideEmpty();
    }

    private void onLinkedAccountsError(Throwable err) {
        view.setLoading(false);
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof NoErrorResult) {
            NoErrorResult noErrorResult = (NoErrorResult)data;
            view.showResultError(noErrorResult.getCode(), noErrorResult.getMessage(), noErrorResult);
        }
    }

    private void onNoErrorResult(NoErrorResult noErrorResult) {
        view.setLoading(false);
        view.onBindPhoneInfo(noErrorResult);
    }

    /**
     * cache.logout runs when the chain is subscribed, before getLinkedAccounts is requested.
     */
    private void onLinkedAccountsStart() {
        view.setLoading(true);
        cache.logout();
    }

    @Override
    public void showLoginProgress() {
        // The NoErrorResult goes to onBindPhoneInfo; a wrapped NoErrorResult error is shown
        // through showResultError.
        addSubscription(repository.getLinkedAccounts()
                .doOnSubscribe(this::onLinkedAccountsStart)
                .compose(ioTransformer())
                .subscribe(this::onNoErrorResult, this::onLinkedAccountsError));
    }

    private void onAuthInfoError(Throwable err) {
        Object data = ResultException.unwrap(err);
        if (data == null) {
            return;
        }
        if (data instanceof AuthInfoResult) {
            AuthInfoResult authInfoResult = (AuthInfoResult)data;
            view.showMessage(authInfoResult.getMessage());
        }
    }

    @Override
    public void hideLoginProgress() {
        // Requests getQuota and hands the result to view.onAuthInfo. Only a wrapped AuthInfoResult
        // error shows a message, and no loading state is changed.
        addSubscription(repository.getQuota()
                .compose(ioTransformer())
                .subscribe(view::onAuthInfo, this::onAuthInfoError));
    }

    /**
     * CommonUtils extracts a status (kept in url) and an auth code (kept in wxCode) from the
     * message. Only the status "9000" starts loginWithAlipay with that code; any other status does
     * nothing.
     */
    private void handleAlipayResult(String message) {
        String url = CommonUtils.getAlipayResultStatus(message);
        String wxCode = CommonUtils.getAuthCode(message);
        if (TextUtils.equals("9000", url)) {
            loginWithAlipay(new AlipayLoginParameters(wxCode));
        }
    }

    /**
     * Asks for the account's login notice; a notice that came goes to the view.
     */
    public void checkNotice() {
        addSubscription(repository.getSessionInfo()
                .compose(ioTransformer())
                .subscribe(this::onLoginNotice, Throwable::printStackTrace));
    }

    /**
     * Only a LoginNoticeModel reaches the view; any other ContentResult is dropped.
     */
    private void onLoginNotice(ContentResult result) {
        if (result instanceof LoginNoticeModel) {
            view.onLoginNotice((LoginNoticeModel) result);
        }
    }

    /**
     * Tells the server that the login notice was read, so it is not shown again.
     */
    public void onNoticeClosed() {
        // The reply's state is only logged, and errors are printed.
        addSubscription(repository.getBindState()
                .compose(ioTransformer())
                .subscribe(result -> Logger.debug("login notice closed: " + result.isState()),
                        Throwable::printStackTrace));
    }

    /**
     * Checks after delaySeconds (0: now) whether this device's session still stands; the answer
     * goes to the view, which signs out a device that was taken offline.
     */
    public void checkSso(int delaySeconds) {
        // getNotice is called with null here, whereas the splash check passes the user id. The
        // timer runs on the io scheduler.
        addSubscription(Observable.timer(delaySeconds, TimeUnit.SECONDS, ioScheduler())
                .flatMap(tick -> repository.getNotice(null))
                .compose(ioTransformer())
                .subscribe(this::onSsoChecked, this::onSsoCheckError));
    }

    /**
     * LoginCheckModel is built from the result on both branches. isSuccess chooses between
     * onCheckLogin and onCheckLoginFail, the latter receiving the code and message.
     */
    private void onSsoChecked(ExpireResult result) {
        LoginCheckModel model = LoginCheckModel.from(result);
        if (result.isSuccess()) {
            view.onCheckLogin(model);
        } else {
            view.onCheckLoginFail(result.getCode(), result.getMessage(), model);
        }
    }

    /**
     * A failure that wraps an ExpireResult is handled like a normal reply, so the view still gets
     * onCheckLogin or onCheckLoginFail. Any other error is printed.
     */
    private void onSsoCheckError(Throwable e) {
        Object error = ResultException.unwrap(e);
        if (error instanceof ExpireResult) {
            onSsoChecked((ExpireResult) error);
        } else {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to release() in the base presenter.
     */
    public void detach() {
        release();
    }

    /**
     * Login type codes passed to cache.cacheUser, Account2.setLoginType and
     * view.onVerifyInfoWithCode. buildLoginFlow compares against the literals 8 and 9, so ALIPAY
     * and WEIBO must keep those values to stay on the path without getProfile.
     */
    private static final int PREFERENCE_LOGIN_CACHE = 6;
    private static final int PREFERENCE_LOGIN_QQ = 7;
    private static final int PREFERENCE_LOGIN_ALIPAY = 8;
    private static final int PREFERENCE_LOGIN_WEIBO = 9;
    private static final int PREFERENCE_LOGIN_NORMAL = 1;
    private static final int PREFERENCE_LOGIN_RETRY = 5;
    private static final int PREFERENCE_LOGIN_THIRD = 2;
    private static final int PREFERENCE_LOGIN_WITH_TOKEN = 3;

    /**
     * Type used when the splash flow re-caches the refreshed account; it has the same value as
     * PREFERENCE_LOGIN_NORMAL.
     */
    private static final int PREFERENCE_LOGIN_CACHE_DEFAULT = 1;
}
