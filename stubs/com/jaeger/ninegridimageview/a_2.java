package com.jaeger.ninegridimageview;

/**
 * Stand-in for the NineGridImageView library (not on Maven Central; shrunk name kept), written
 * from its callers: an image item that knows its own size, so a single image keeps its ratio.
 */
public interface a_2 {
    /** The image's width in pixels. */
    int a();

    /** The image's height in pixels. */
    int b();
}
