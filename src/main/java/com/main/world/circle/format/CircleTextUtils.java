package com.main.world.circle.format;

import android.text.TextUtils;

/**
 * Text helpers for circle content.
 */
public class CircleTextUtils {

    private CircleTextUtils() {
    }

    /**
     * Turns the HTML entities the server leaves in notice text back into their characters.
     * Null gives "".
     */
    public static String format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    /**
     * Gives the full-width form of each half-width character (space becomes U+3000, '!'..'~'
     * become U+FF01..U+FF5E); other characters stay as they are.
     */
    public static String convert(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] >= '!' && chars[i] <= '~') {
                chars[i] = (char) (chars[i] + 0xFEE0);
            }
        }
        return new String(chars);
    }
}
