/*
 * Lets a gesture handler ask whether seeking or volume changes are allowed, and seek by an offset.
 */
package com.main.disk.video.fragment;

public interface GestureListener {
	boolean canSeek();
	boolean seekTo(float offset);
	boolean canAdjustVolume();
}
