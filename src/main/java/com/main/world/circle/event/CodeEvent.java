/*
 * Carries one int code; the static post wraps the value and publishes it on the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class CodeEvent {

    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public static void post(int code) {
        EventBus eventBus = EventBus.getDefault();
        CodeEvent codeEvent = new CodeEvent(code);
        eventBus.post(codeEvent);
    }
}
