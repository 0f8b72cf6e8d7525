/*
 * Describes one playable video stream: its url, frame size, numeric definition level and display
 * names. Equality and hashing use only url and definition. The class is also a raw Comparator that
 * orders streams from the highest definition to the lowest.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;
import java.util.Comparator;

public class VideoUrl implements Serializable, Comparator{
	private String url;
	private int height;
	private int width;
	private int definition;//清晰度
	/**
	 * Only set and shown in toString; there is no getter.
	 */
	private long time;
	private String defName;
	
	private String title;

	/** The definition's title, e.g. "auto". */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getDefinition() {
		return definition;
	}
	public void setDefinition(int definition) {
		this.definition = definition;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
	public String getDefName() {
		return defName;
	}
	public void setDefName(String defName) {
		this.defName = defName;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		VideoUrl videoUrl = (VideoUrl) o;

		if (definition != videoUrl.definition)
			return false;
		// url must be set before equals or hashCode is called, because both dereference it.
		if (!url.equals(videoUrl.url)) return false;

		return true;
	}
	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal objects get equal hashes.
		int result = url.hashCode();
		result = 31 * result + definition;
		return result;
	}
	@Override
	public String toString() {
		// Labels the output "VideoUrls" and prints time as "t".
		return "VideoUrls{" +
				"url='" + url + '\'' +
				", height=" + height +
				", width=" + width +
				", definition=" + definition +
				", t=" + time +
				", defName='" + defName + '\'' +
				'}';
	}
	// Sorts by definition, highest first
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast, so comparing anything other than VideoUrl throws
		// ClassCastException; for example, definitions 1, 3 and 2 sort as 3, 2, 1.
		VideoUrl p1 = (VideoUrl) lhs;
		VideoUrl p2 = (VideoUrl) rhs;
		if (p1.getDefinition() < p2.getDefinition()) {
			return 1;
		} else if (p1.getDefinition() == p2.getDefinition()) {
			return 0;
		} else {
			return -1;
		}
	}
	


}
