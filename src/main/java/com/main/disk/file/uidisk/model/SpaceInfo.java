/*
 * Storage capacity result whose amounts and level start at -1, so -1 means no value was assigned.
 */
package com.main.disk.file.uidisk.model;

/**
 * 空间容量
 */
public class SpaceInfo extends FileListResult {
	private long totalSpace = -1;
	private long usedSpace = -1;
	private long remainSpace = -1;
	private int level = -1;

	public long getTotalSpace() {
		return totalSpace;
	}

	public long getRemainSpace() {
		return remainSpace;
	}
}
