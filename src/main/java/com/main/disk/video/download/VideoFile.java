/*
 * Serializable description of one video: display name, pick code, length in seconds, attached
 * online-play info and a rotation. The no-arg constructor sets type 4, which isOnline reports as
 * true; the name-and-pick-code constructor, which VideoDownloader.submitTask uses, sets type 0.
 * String fields start as "" rather than null. movieId, episodeId and poster have no setter here
 * and keep "".
 */
package com.main.disk.video.download;

import com.oblefen.androidclient.domain.VideoPlayOnline;

import java.io.Serializable;

public class VideoFile implements Serializable {
	private String fileName = "";
	private String pickCode = "";
	private String movieId = "";
	private String episodeId = "";
	private int seconds = 0;
	private String poster = "";
	private int type = 0;
	private VideoPlayOnline videoPlayOnline = null;

	/**
	 * Public retry counter starting at 0; nothing in this class changes it.
	 */
	public int retries = 0;

	/**
	 * Rotation chosen by the user for a local file, in degrees.
	 */
	public int rotation = 0;

	public VideoFile() {
		type = 4;
	}

	public VideoFile(String fileName, String pickCode) {
		type = 0;
		this.fileName = fileName;
		this.pickCode = pickCode;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPickCode() {
		return pickCode;
	}

	public void setPickCode(String pickCode) {
		this.pickCode = pickCode;
	}

	public String getMovieId() {
		return movieId;
	}

	public String getEpisodeId() {
		return episodeId;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getType() {
		return type;
	}

	public VideoPlayOnline getVideoPlayOnline() {
		return videoPlayOnline;
	}

	public void setVideoPlayOnline(VideoPlayOnline videoPlayOnline) {
		this.videoPlayOnline = videoPlayOnline;
	}

	public String getPoster() {
		return poster;
	}

	/**
	 * True only for type 4, which in this class only the no-arg constructor sets.
	 */
	public boolean isOnline() {
		return getType() == 4;
	}

	@Override
	public String toString() {
		return "VideoFile{" + "fileName='" + fileName + '\'' + ", pickCode='"
				+ pickCode + '\'' + ", movie_id='" + movieId + '\''
				+ ", episode_id='" + episodeId + '\'' + ", seconds=" + seconds
				+ ", poster='" + poster + '\'' + ", type=" + type
				+ ", videoPlayOnline=" + videoPlayOnline + '}';
	}
}
