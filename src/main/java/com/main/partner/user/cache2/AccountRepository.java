package com.main.partner.user.cache2;

import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.user.cache.AccountMetadata;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import rx.Observable;

/**
 * The signed-in account as LoginPresenter sees it: the user info and language pack fetched for an
 * account, and the one account kept on the device.
 */
public interface AccountRepository {

    Observable<UserInfo> getUserInfo(String userId, String accessToken);

    Observable<LanguagePackModel> getLanguagePack(String username);

    AccountMetadata createAccount(UserInfo userInfo, LoginResult loginResult);

    AccountMetadata updateAccount(UserInfo userInfo, AccountMetadata metadata);

    boolean removeAccount(AccountMetadata metadata);

    Account2 getUser(AccountMetadata metadata);

    void setCurrentUser(Account2 account);

    void cacheUser(Account2 account, int loginType);

    void clearAccount();

    Observable<AccountMetadata> getCurrentMetadata();

    void setPhoneCountry(String mobile, CountryCodes.CountryCode countryCode);

    void logout();
}
