package com.oblefen.androidclient.view;

/**
 * Listener slot of ReboundScrollView (the view checks only whether one is set).
 */
public interface ScrollChangeListener {
}
