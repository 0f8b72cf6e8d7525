package com.main.partner.user2.data;

import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.request.LogoutRequest;
import com.main.partner.user2.model.MobileCheckResult;
import com.main.partner.user2.model.SessionResponse;

import rx.Observable;

/**
 * Account data for the user2 screens, fetched through the account api.
 */
public class UserDataManager {

    private final UserViewDelegate delegate;
    private final UserApi api;

    public UserDataManager(UserViewDelegate delegate) {
        this.delegate = delegate;
        this.api = new UserApiImpl(delegate.getContext());
    }

    /**
     * Whether an account is registered under the mobile (in the country of the given code).
     */
    public Observable<MobileCheckResult> checkMobile(String mobile, String mobileCode) {
        return api.checkAccount(mobile, mobileCode).map(MobileCheckResult::new);
    }

    /**
     * Ends the current session on the server.
     */
    public Observable<SessionResponse> logout() {
        return new LogoutRequest(delegate.getContext()).execute()
                .map(result -> new SessionResponse((NoErrorResult) result));
    }

    /**
     * One page of the login log, from the given offset.
     */
    public Observable<LoginLogList> loadLoginLogs(int start, int limit) {
        return api.fetchDeviceList(start, limit);
    }
}
