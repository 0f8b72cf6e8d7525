package com.main.world.legend.event;

/**
 * @ClassName: FlagEvent
 * @Description: 标志事件
 */

public class FlagEvent {
    /**
     * Defaults to false until set.
     */
    public boolean enabled;
}
