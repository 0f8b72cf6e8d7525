/*
 * Posts a success flag and a message together on the default greenrobot EventBus; receivers can
 * read only the message, through its getter.
 */
package com.main.disk.cloudcollect.stats;

public class CollectResultEvent {


    private boolean success = false;
    private String message = "";

    public CollectResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static void postResult(boolean success,String message){
        de.greenrobot.event.EventBus.getDefault().post(new CollectResultEvent(success,message));
    }

    public String getMessage() {
        return message;
    }
}
