package com.main.life.diary.view;

/**
 * Two-constant mode enum, NONE or REFRESH, kept as a separate type from RefreshMode.
 */
public enum UpdateMode {
    NONE,
    REFRESH
}
