/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.main.disk.video.smallwindow;

class VideoSwPlayService$1 {
}
