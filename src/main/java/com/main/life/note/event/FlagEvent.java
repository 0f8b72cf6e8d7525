/*
 * Carries one boolean: post wraps the flag in a new FlagEvent and sends it through EventBusUtils,
 * and subscribers read it with isFlag.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;

public class FlagEvent
{
    private boolean flag;

    public static void post(boolean flag)
    {
        EventBusUtils.post(new FlagEvent(flag));
    }

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag()
    {
        return flag;
    }
}
