package com.main.life.diary.view;

/**
 * Two-constant mode enum, NONE or REFRESH; UpdateMode declares the same constants.
 */
public enum RefreshMode {

    NONE,
    REFRESH
}
