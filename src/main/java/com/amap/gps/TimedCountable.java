/*
 * Exposes a timestamp and a count for an item.
 */
package com.amap.gps;

public interface TimedCountable {
    long getTimestamp();

    int getCount();
}
