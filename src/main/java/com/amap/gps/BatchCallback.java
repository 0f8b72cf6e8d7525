/*
 * Receives a BatchBuffer's lifecycle events and flushed batches, and sets its byte and delay
 * limits.
 */
package com.amap.gps;

import java.util.ArrayList;

public interface BatchCallback<Item extends BatchItem> {
  void onStart();

  void onFlush(ArrayList<Item> items);

  boolean shouldFlush(long pendingBytes);

  void onStop();

  long getMaxBytes();

  long getMaxDelay();
}
