/*
 * Mutable long box, so several holders of one object share one value.
 */
package com.main.disk.video.model;

public class LongHolder {
	public long value;

	public LongHolder(long value) {
		this.value = value;
	}
}
