/*
 * Three progress states, named pause, start and wait in lowercase.
 */
package com.main.common.view;

public enum ProgressState {
    pause,start,wait
}
