/*
 * Listener interface with a single callback fired when a comment action happens.
 */
package com.main.world.circle.view;

public interface CommentActionListener {
      void onComment();
}
