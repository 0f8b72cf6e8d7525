/*
 * Enum with four constants, declared in order: RESET, LOADING, HIDE, NONE.
 */
package com.main.life.diary.view;

public enum LoadState {
    RESET,
    LOADING,
    HIDE,
    NONE
}
