package com.main.partner.user2.presenter.contract;

/**
 * A view that is handed the presenter working for it.
 */
public interface BaseView {
    void setPresenter(Object presenter);
}
