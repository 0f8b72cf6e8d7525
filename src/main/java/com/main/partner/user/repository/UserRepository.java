package com.main.partner.user.repository;

import com.main.partner.user.cache2.AccountRepository;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApi;

/**
 * The server's account calls together with the account store (server side first, then this
 * device's).
 */
public class UserRepository {

    private final UserApi api;
    private final AccountRepository accounts;

    public UserRepository(UserRemoteSource remote) {
        this(remote, new UserLocalSource(remote.getContext()));
    }

    public UserRepository(UserRemoteSource remote, UserLocalSource local) {
        this.api = remote;
        this.accounts = new DelegatingAccountRepository(new RemoteAccountRepository(remote.getContext()), local);
    }

    public UserApi getApi() {
        return api;
    }

    public AccountRepository getAccounts() {
        return accounts;
    }
}
