package com.oblefen.androidclient.view;

/**
 * Listener slot of ReboundListView (the list checks only whether one is set).
 */
public interface ReboundListener {
}
