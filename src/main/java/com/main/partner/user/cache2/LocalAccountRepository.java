package com.main.partner.user.cache2;

import android.content.Context;

import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.user.cache.AccountMetadata;
import com.main.partner.user.cache.AccountMetadataStore;
import com.main.partner.user.cache.LoginCacheWriter;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;

/**
 * Keeps the one signed-in account on the device: its metadata row in AccountMetadataStore, the
 * last login in LoginCache, and the current account held by DiskApplication. The network calls are
 * not served here.
 */
public class LocalAccountRepository implements AccountRepository {

    private final Context context;
    private final AccountMetadataStore store = AccountMetadataStore.getInstance();

    public LocalAccountRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<UserInfo> getUserInfo(String userId, String accessToken) {
        throw new UnsupportedOperationException("remote account call");
    }

    @Override
    public Observable<LanguagePackModel> getLanguagePack(String username) {
        throw new UnsupportedOperationException("remote account call");
    }

    @Override
    public AccountMetadata createAccount(UserInfo userInfo, LoginResult loginResult) {
        return store.createAccountMetadata(userInfo, loginResult);
    }

    @Override
    public AccountMetadata updateAccount(UserInfo userInfo, AccountMetadata metadata) {
        return store.copyAccountMetadata(userInfo, metadata);
    }

    /**
     * Stores the given metadata as the one account on the device, replacing the old row.
     */
    @Override
    public boolean removeAccount(AccountMetadata metadata) {
        return store.saveAccountMetadata(metadata);
    }

    @Override
    public Account2 getUser(AccountMetadata metadata) {
        return store.convertToModel(metadata);
    }

    @Override
    public void setCurrentUser(Account2 account) {
        DiskApplication.getInstance().setAccount(account);
    }

    @Override
    public void cacheUser(Account2 account, int loginType) {
        LoginCacheWriter.create(context).saveLogin(account, loginType);
    }

    @Override
    public void clearAccount() {
        store.clearAccountMetadata();
    }

    @Override
    public Observable<AccountMetadata> getCurrentMetadata() {
        return Observable.fromCallable(store::getAccountMetadata);
    }

    @Override
    public void setPhoneCountry(String mobile, CountryCodes.CountryCode countryCode) {
        store.updateMobileCountry(mobile, countryCode);
    }

    @Override
    public void logout() {
        store.clearAccountMetadata();
        DiskApplication.getInstance().logoutAccount();
    }
}
