/*
 * Data-free signal; each post call sends a new instance through EventBusUtils.
 */
package com.main.life.diary.event;

import com.main.common.utils.EventBusUtils;

public class DiaryReloadEvent {

    public static void post(){
        EventBusUtils.post(new DiaryReloadEvent());
    }

}
