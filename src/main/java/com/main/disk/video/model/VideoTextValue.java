/*
 * Mutable single-string holder, null until assigned.
 */
package com.main.disk.video.model;

public class VideoTextValue{
    public String value;
}
