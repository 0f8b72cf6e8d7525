package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.partner.user.repository.UserRepository;

/**
 * The login presenter over a UserRepository, for a view given as a LoginView (a LoginViewAdapter):
 * it registers itself with that view on creation.
 */
public class LoginPresenterImpl extends LoginPresenter {

    public LoginPresenterImpl(@NonNull LoginView view, @NonNull UserRepository repository) {
        super(view instanceof LoginView2 ? (LoginView2) view : new LoginViewWrapper(),
                repository.getApi(), repository.getAccounts());
    }
}
