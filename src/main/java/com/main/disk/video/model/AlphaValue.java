/*
 * getAlpha clamps alpha into 0-255 and writes it back, e.g. 300 becomes 255.
 */
package com.main.disk.video.model;

public class AlphaValue {
	/**
	 * 透明度值, 0-255之间
	 */
	public int alpha;

	public int getAlpha() {
		alpha = Math.min(255, Math.max(0, alpha));
		return alpha;
	}
}
