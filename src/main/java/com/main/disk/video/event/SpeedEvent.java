/*
 * The public speed field stays 0 until the sender assigns it.
 */
package com.main.disk.video.event;

/**
 * 视频播放速度事件
 */
public class SpeedEvent {
	public float speed;
}
