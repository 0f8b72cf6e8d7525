/*
 * The two sort keys, NAME and TIME, stored in VideoPlaySettings.
 */
package com.main.disk.video.fragment;

public enum SortOrder {
	NAME, TIME
}
