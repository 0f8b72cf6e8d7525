package com.main.life.lifetime.event;

import com.main.common.utils.EventBusUtils;

/**
 * Event bus message that carries one int code, built and posted by fire.
 */
public class CodeEvent {
  private int code;

  public CodeEvent(int i) {
    code = i;
  }

  public static void fire(int code) {
    EventBusUtils.post(new CodeEvent(code));
  }

  public int getCode() {
    return code;
  }
}
