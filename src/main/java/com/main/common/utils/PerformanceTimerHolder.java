/*
 * Holds the one PerformanceTimer that PerformanceTimer.getInstance returns, created when this
 * class is initialized.
 */
package com.main.common.utils;

class PerformanceTimerHolder{
    public static PerformanceTimer instance = new PerformanceTimer();
}
