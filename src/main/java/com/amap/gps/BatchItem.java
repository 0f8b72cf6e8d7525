/*
 * Reports an item's size, which BatchBuffer sums against getMaxBytes().
 */
package com.amap.gps;

public interface BatchItem {
  long getSize();
}
