package com.main.life.diary.view;

/**
 * Four-constant enum matching LoadState, declared as its own distinct type.
 */
public enum PullState {
    RESET,
    LOADING,
    HIDE,
    NONE
}
