package com.main.world.circle.format;

/**
 * A link inside reply text: its URL and the character range it covers.
 */
public class ReplyLinkRange {

    public final String url;
    public final int start;
    public final int end;

    public ReplyLinkRange(String url, int start, int end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }
}
