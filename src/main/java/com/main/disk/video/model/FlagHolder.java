/*
 * Mutable boolean box, so several holders of one object share the flag.
 */
package com.main.disk.video.model;

public class FlagHolder {
	public boolean flag;

	public FlagHolder(boolean flag) {
		this.flag = flag;
	}
}
