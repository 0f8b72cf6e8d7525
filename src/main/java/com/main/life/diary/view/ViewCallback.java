package com.main.life.diary.view;

/**
 * Callback contract for show, hide, dismiss and page-change events.
 */
public interface ViewCallback {

    void onShow();

    void onHide();

    void onDismiss();

    void onPageChanged(int page);
}
