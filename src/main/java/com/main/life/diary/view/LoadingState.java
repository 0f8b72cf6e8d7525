package com.main.life.diary.view;

/**
 * Same four constants as LoadState and PullState, but a separate, non-interchangeable type.
 */
public enum LoadingState {

    RESET,
    LOADING,
    HIDE,
    NONE
}
