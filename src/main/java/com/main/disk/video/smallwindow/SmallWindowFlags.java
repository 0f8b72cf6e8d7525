/*
 * Holds a single package-visible boolean flag, active, and has no behavior.
 */
package com.main.disk.video.smallwindow;

public class SmallWindowFlags {
    boolean active;
}
