package com.main.partner.user.cache2;

import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.user.cache.AccountMetadata;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;

/**
 * Sends the network calls to the remote repository and the calls on the stored account to the
 * local one.
 */
public class DelegatingAccountRepository implements AccountRepository {

    private final AccountRepository remote;
    private final AccountRepository local;

    public DelegatingAccountRepository(AccountRepository remote, AccountRepository local) {
        this.remote = remote;
        this.local = local;
    }

    @Override
    public Observable<UserInfo> getUserInfo(String userId, String accessToken) {
        return remote.getUserInfo(userId, accessToken);
    }

    @Override
    public Observable<LanguagePackModel> getLanguagePack(String username) {
        return remote.getLanguagePack(username);
    }

    @Override
    public AccountMetadata createAccount(UserInfo userInfo, LoginResult loginResult) {
        return local.createAccount(userInfo, loginResult);
    }

    @Override
    public AccountMetadata updateAccount(UserInfo userInfo, AccountMetadata metadata) {
        return local.updateAccount(userInfo, metadata);
    }

    @Override
    public boolean removeAccount(AccountMetadata metadata) {
        return local.removeAccount(metadata);
    }

    @Override
    public Account2 getUser(AccountMetadata metadata) {
        return local.getUser(metadata);
    }

    @Override
    public void setCurrentUser(Account2 account) {
        local.setCurrentUser(account);
    }

    @Override
    public void cacheUser(Account2 account, int loginType) {
        local.cacheUser(account, loginType);
    }

    @Override
    public void clearAccount() {
        local.clearAccount();
    }

    @Override
    public Observable<AccountMetadata> getCurrentMetadata() {
        return local.getCurrentMetadata();
    }

    @Override
    public void setPhoneCountry(String mobile, CountryCodes.CountryCode countryCode) {
        local.setPhoneCountry(mobile, countryCode);
    }

    @Override
    public void logout() {
        local.logout();
    }
}
