/*
 * Holds one shared music entry as raw strings. ShareListParser.parseMusicItems fills it from each
 * share_music payload element, and ShareActionParser sets only the topic and music ids from an
 * action reply's nested data.
 */
package com.main.disk.file.discovery.share;

public class MusicInfo2 {
	private String name;
	private String url;
	private String topicId;
	private String musicId;
	private String fromUid;
	private String fileSize; // 音乐文件的大小

	/**
	 * Every field starts null until a parser sets it.
	 */
	public MusicInfo2() {
	}

	public String getMusicId() {
		return musicId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setFromUid(String fromUid) {
		this.fromUid = fromUid;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

}
