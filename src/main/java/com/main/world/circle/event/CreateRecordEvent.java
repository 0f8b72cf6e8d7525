/*
 * Bundles seven values describing a record (name, type, title, subtitle, time, remark and status)
 * into private fields. The static post constructs the event and sends it on the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class CreateRecordEvent {


    private String name, remark;
    private int type, status;
    private String title, subtitle;
    private long time;

    public CreateRecordEvent(String name, int type, String title, String subtitle, long time, String remark, int status) {
        this.name=name;
        this.type=type;
        this.title=title;
        this.subtitle=subtitle;
        this.time=time;
        this.remark=remark;
        this.status=status;
    }

    /**
     * Parameters must follow the constructor's order exactly; swapping two of the strings or the
     * two ints still compiles but mislabels the values.
     */
    public static void post(String name, int type, String title, String subtitle, long time, String remark, int status) {
        CreateRecordEvent event = new CreateRecordEvent(name,type,title,subtitle,time,remark,status);
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }
}
