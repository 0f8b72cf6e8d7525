/*
 * Declares an empty public class with no fields or methods.
 */
package com.main.disk.file.discovery.request;

public class RadarPlaceholder {
}
