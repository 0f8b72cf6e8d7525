/*
 * Turns one flat position into a group index and a child index.
 */
package com.main.disk.smartalbum.adapter;

public interface PositionMapper {
    int toGroupIndex(int position);

    int toChildIndex(int position);
}
