package com.main.partner.user.cache2;

import android.content.Context;

import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.settings.request.UserInfoRequest;
import com.main.partner.settings.request2.UserSettingRequest;
import com.main.partner.user.cache.AccountMetadata;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;

/**
 * Answers the account calls that go over the network: the user info of an account and its
 * language settings. It keeps nothing on the device, so the local calls are not served here.
 */
public class RemoteAccountRepository implements AccountRepository {

    private final Context context;

    public RemoteAccountRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<UserInfo> getUserInfo(String userId, String accessToken) {
        // user_info answers with the account's data here: parsed as the account's UserInfo, not as
        // the profile that the settings screens read from the same request.
        return new UserInfoRequest(context, userId, true) {
            @Override
            protected Object errorMessage(int state, String result) {
                return new UserInfo().parseJson(result, state);
            }

            @Override
            protected Object parseFailure(int state, String result) {
                return new UserInfo().parseJson(result == null ? "" : result, state);
            }
        }.createObservable();
    }

    @Override
    public Observable<LanguagePackModel> getLanguagePack(String username) {
        return new UserSettingRequest(context).createObservable();
    }

    @Override
    public AccountMetadata createAccount(UserInfo userInfo, LoginResult loginResult) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public AccountMetadata updateAccount(UserInfo userInfo, AccountMetadata metadata) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public boolean removeAccount(AccountMetadata metadata) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public Account2 getUser(AccountMetadata metadata) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public void setCurrentUser(Account2 account) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public void cacheUser(Account2 account, int loginType) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public void clearAccount() {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public Observable<AccountMetadata> getCurrentMetadata() {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public void setPhoneCountry(String mobile, CountryCodes.CountryCode countryCode) {
        throw new UnsupportedOperationException("local account call");
    }

    @Override
    public void logout() {
        throw new UnsupportedOperationException("local account call");
    }
}
