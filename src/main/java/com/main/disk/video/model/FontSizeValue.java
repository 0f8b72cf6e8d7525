/*
 * Font size defaulting to 18; getFontSize clamps it into 18-26 and stores it, e.g. 30 becomes 26.
 */
package com.main.disk.video.model;

public class FontSizeValue {
	private int fontSize = 18;

    public FontSizeValue() {
    }

    public FontSizeValue(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
		fontSize = Math.min(Math.max(fontSize, 18), 26);
		return fontSize;
	}
}
