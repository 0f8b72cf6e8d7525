/*
 * Callbacks that signal a share start and carry title, content, link and image.
 */
package com.main.world.circle.activity;

public interface ShareActionListener {
 public void   onShareStart();
  public void  onShareContent(String title, String content, String link, String imageUrl);
}
