package com.main.partner.user.user.loader;

import android.content.Context;
import android.os.Handler;

import com.main.partner.user.cache.AccountMetadata;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.UserInfo;

import rx.schedulers.Schedulers;

/**
 * Reloads the signed-in account's info from the server, stores it, and makes the stored account
 * the current one on the handler's thread.
 */
public class UserInfoLoader {

    private final Handler handler;
    private final LocalAccountRepository local;
    private final RemoteAccountRepository remote;

    public UserInfoLoader(Context context, Handler handler) {
        this.handler = handler;
        this.local = new LocalAccountRepository(context.getApplicationContext());
        this.remote = new RemoteAccountRepository(context.getApplicationContext());
    }

    public void load() {
        local.getCurrentMetadata()
                .filter(metadata -> metadata != null)
                .flatMap(metadata -> remote.getUserInfo(metadata.getUserId(), null)
                        .filter(UserInfo::isState)
                        .map(userInfo -> local.updateAccount(userInfo, metadata)))
                .subscribeOn(Schedulers.io())
                .subscribe(this::saveAccount, Throwable::printStackTrace);
    }

    private void saveAccount(AccountMetadata metadata) {
        if (!local.removeAccount(metadata)) {
            return;
        }
        Account2 account = local.getUser(metadata);
        if (account != null) {
            handler.post(() -> local.setCurrentUser(account));
        }
    }
}
