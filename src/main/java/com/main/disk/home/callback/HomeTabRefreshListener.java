package com.main.disk.home.callback;

/**
 * Marks a home tab page that the home screen can refresh.
 */
public interface HomeTabRefreshListener {
}
