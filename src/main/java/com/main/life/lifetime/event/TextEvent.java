/*
 * Event bus message that carries either a numeric code or a title and content pair, each posted
 * through its own fire overload. An event built from a code keeps the default title "0" and empty
 * content.
 */
package com.main.life.lifetime.event;

import com.main.common.utils.EventBusUtils;

public class TextEvent {
  private String title = "0";
  private String content = "";
  private int code;

  public TextEvent() {
  }

  public TextEvent(int code) {
    this.code = code;
  }

  public TextEvent(String title, String content) {
    this.code = code;
    this.title = title;
    this.content = content;
  }

  public static void fire(String title, String content) {
    EventBusUtils.post(new TextEvent(title, content));
  }

  public static void fire(int code) {
    EventBusUtils.post(new TextEvent(code));
  }

  public int getCode() {
    return code;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setContent(String data) {
    content = data;
  }

  public String getContent() {
    return content;
  }
}
