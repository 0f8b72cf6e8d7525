package com.main.life.lifetime.event;

import com.main.common.utils.EventBusUtils;

/**
 * Event carrying a single boolean.
 */
public class BoolEvent {
  private boolean enabled;

  public BoolEvent(boolean z) {
    enabled = z;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public static void fire(boolean b) {
    EventBusUtils.post(new BoolEvent(b));
  }
}
