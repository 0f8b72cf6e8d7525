/*
 * Serializable bundle of stream info, play settings, title, full-screen and autoplay flags, and a
 * start position defaulting to 0.
 */
package com.main.disk.video.model;

import java.io.Serializable;

/**
 * 视频播放配置
 */
public class VideoPlayConfig implements Serializable {
	public VideoStreamInfo streamInfo;
	public VideoPlaySettings playSettings;
	public String title;
	public boolean fullScreen;
	public boolean autoPlay;
	public int position = 0;
}
