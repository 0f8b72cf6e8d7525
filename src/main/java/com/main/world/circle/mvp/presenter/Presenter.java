package com.main.world.circle.mvp.presenter;

/**
 * Common contract for presenters that can be detached from their view.
 */
public interface Presenter {
    /**
     * Detaches the view from this presenter.
     */
    void detach();
}
