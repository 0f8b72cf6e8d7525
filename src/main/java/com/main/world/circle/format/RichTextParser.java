package com.main.world.circle.format;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the image tags (&lt;img src="..."/&gt;, as CircleUtils.replaceImageTag writes them) in a
 * reply's text.
 */
public final class RichTextParser {

    private static final Pattern IMAGE_TAG = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", Pattern.CASE_INSENSITIVE);

    private RichTextParser() {
    }

    /** Whether the text holds an image tag. */
    public static boolean isImageTag(String text) {
        return text != null && IMAGE_TAG.matcher(text).find();
    }

    /**
     * Cuts the text into plain pieces and image tags, in order; joined back they give the text.
     */
    public static List<String> splitSegments(String text) {
        List<String> segments = new ArrayList<>();
        Matcher matcher = IMAGE_TAG.matcher(text);
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                segments.add(text.substring(last, matcher.start()));
            }
            segments.add(matcher.group());
            last = matcher.end();
        }
        if (last < text.length()) {
            segments.add(text.substring(last));
        }
        return segments;
    }

    /** The src address of the first image tag in the text, or null. */
    public static String extractImageUrl(String tag) {
        Matcher matcher = IMAGE_TAG.matcher(tag);
        return matcher.find() ? matcher.group(1) : null;
    }
}
