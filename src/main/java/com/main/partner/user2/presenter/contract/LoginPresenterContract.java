package com.main.partner.user2.presenter.contract;

/**
 * Session work of the user2 screens: ending the session, and the login log pages.
 */
public interface LoginPresenterContract {

    void logout();

    void loadLoginLogs(int start, int limit);

    void detach();
}
