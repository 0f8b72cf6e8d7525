/*
 * Describes one audio item as a serializable value: a path, a duration, a file size and playback
 * flags. Constructors and static factories each fill a different subset of fields. Only the (path,
 * duration) constructor reads the size from disk, so the other paths leave size at 0. Every flag
 * starts false except autoPlay, which starts true.
 */
package com.melverel.audiolibrary;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class AudioSource implements Serializable {
	public String path;
	public int duration;
	/**
	 * Set only by the (path, duration) constructor, and only when the path names an existing file;
	 * there is no setter, so every other route leaves it at 0.
	 */
	private long size;
	private boolean temporary;
	private boolean streaming;
	/**
	 * Starts true, so the no-arg constructor and the path-only constructor both give auto-playing
	 * sources.
	 */
	private boolean autoPlay = true;
	private boolean seekable;
	private boolean encrypted;
	private boolean looping;
	private String title;

	public AudioSource() {
	}

	public AudioSource(String path) {
		this.path = path;
	}

	/**
	 * For a null or empty path, or a file that does not exist, the size stays 0 and no error is
	 * raised.
	 */
	public AudioSource(String path, int duration) {
		this.path = path;
		this.duration = duration;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				size = file.length();
			}
		}
	}

	/**
	 * Does not touch the disk, so size stays 0 and duration stays 0 until setDuration is called.
	 */
	public AudioSource(String path, boolean autoPlay, boolean seekable, boolean encrypted) {
		this.path = path;
		this.autoPlay = autoPlay;
		this.seekable = seekable;
		this.encrypted = encrypted;
	}

	public static AudioSource createWithFlags(String path, boolean autoPlay, boolean seekable,
	                                          boolean encrypted) {
		return new AudioSource(path, autoPlay, seekable, encrypted);
	}

	public static AudioSource create(String path) {
		// Gives the same flags as the defaults: autoPlay true, seekable and encrypted false.
		return new AudioSource(path, true, false, false);
	}

	public static AudioSource createWithAutoPlay(String path, boolean autoPlay, int duration) {
		// Uses the duration constructor, so the file size is read from disk before autoPlay is
		// applied.
		AudioSource source = new AudioSource(path, duration);
		source.setAutoPlay(autoPlay);
		return source;
	}

	/**
	 * Builds on the path-only constructor, so no file size is looked up.
	 */
	public static AudioSource createFull(String path, boolean autoPlay, int duration,
	                                     boolean looping) {
		// Sets path and also uses it as the title.
		AudioSource source = new AudioSource(path);
		source.setTitle(path);
		source.setAutoPlay(autoPlay);
		source.setDuration(duration);
		source.setLooping(looping);
		return source;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public boolean isTemporary() {
		return temporary;
	}

	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	public boolean isStreaming() {
		return streaming;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isSeekable() {
		return seekable;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AudioSource[");
		sb.append("path=");
		sb.append(16842794);
		sb.append(',');
		sb.append("duration=");
		sb.append(duration);
		sb.append(',');
		sb.append("source=");
		sb.append(path);
		sb.append(',');
		sb.append("size=");
		sb.append(size);
		sb.append(',');
		sb.append(']');
		return sb.toString();
	}
}
