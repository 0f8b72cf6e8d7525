package com.main.life.lifetime.event;

import com.main.common.utils.EventBusUtils;

/**
 * Event bus message that carries one boolean. The static fire method builds it and posts it in one
 * step.
 */
public class BoolEvent {
  private boolean enabled;

  public BoolEvent(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public static void fire(boolean enabled) {
    EventBusUtils.post(new BoolEvent(enabled));
  }
}
