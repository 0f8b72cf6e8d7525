/*
 * Mutable count, starting at 0, so several holders of one object share it.
 */
package com.main.disk.video.model;

public class CounterHolder {
	public int count = 0;

	public CounterHolder() {}

	public CounterHolder(int count) {
		this.count = count;
	}
}
