/*
 * Mutable int box, starting at 0, so several holders share one value.
 */
package com.main.disk.video.model;

public class IntHolder {
	public int value = 0;

	public IntHolder() {}

	public IntHolder(int value) {
		this.value = value;
	}
}
