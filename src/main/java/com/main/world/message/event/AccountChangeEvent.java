package com.main.world.message.event;

/**
 * Tells that the account signed in or signed out; lists that depend on the account reload on it.
 */
public class AccountChangeEvent {

    private final boolean loggedIn;

    public AccountChangeEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
