package com.main.common.utils;

import com.common.log.Logger;

/**
 * A platform independent class that helps developers to measure performance of their application
 *
 */
public class PerformanceTimer {

    private long startTime = 0;
    private long endTime = 0;
    private long elapsedTime = 0;
    private String actionName;

    PerformanceTimer(){
    }

    public static PerformanceTimer getInstance(){
        return PerformanceTimerHolder.instance;
    }

    /**
     * Starts measuring time intervel.
     * <p/>
     * </br>
     * E.g:
     * <dl>
     * <dt>If we want to measure the time that the response takes to come from the server when we make a AJAX request
     * on the click of the OK button, then we first call {@link PerformanceTimer#start(String)} when the user clicks
     * the ok button and then we call {@link PerformanceTimer#stop()} in the call back function</dt>
     * </dl>
     */
    public void start(String actionName){
        this.actionName = actionName;
        startTime = System.currentTimeMillis();
    }


    /**
     * Stops measuring time intervel.
     */
    public void stop(){
        endTime = System.currentTimeMillis();
        elapsedTime = endTime - startTime;
        Logger.c("PerformanceHelper", "Constumed : " + elapsedTime + " millis in action " + actionName);
    }
}
