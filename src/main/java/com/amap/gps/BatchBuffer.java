/*
 * Buffers items and hands them to a BatchCallback in batches on one Looper thread. A batch is
 * flushed once the summed getSize() reaches getMaxBytes(), or getMaxDelay() milliseconds after the
 * first item of the batch. Calls made off the looper become Handler messages (1 add, 2 flush, 3
 * release, 4 start), so the item list, byte count and flush flag are only touched on that thread.
 * The read-write lock guards the handler, which start sets and stop clears. state moves 0, 1, 2,
 * and start acts only in state 0, so a stopped buffer cannot be restarted.
 */
package com.amap.gps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BatchBuffer<Item extends BatchItem> {
  /**
   * Exceptions from dispatch are swallowed and the message is reported handled, so one failing
   * callback does not stop the looper.
   */
  private Handler.Callback handlerCallback = new Handler.Callback() {
    public boolean handleMessage(Message message) {
      try {
        return dispatchMessage(message);
      } catch (Exception exception) {
        return true;
      }
    }
  };
  private BatchCallback<Item> callback;
  private ArrayList<Item> items;
  private boolean flushScheduled;
  private Handler handler;
  private ReentrantReadWriteLock lock;
  private long pendingBytes;
  private int state = 0;

  public BatchBuffer() {
    lock = new ReentrantReadWriteLock();
    items = new ArrayList<Item>();
  }

  private boolean dispatchMessage(Message message) {
    switch (message.what) {
      case 1: // MESSAGE_ADD_ITEM
        addItem((Item) message.obj);
        break;
      case 2: //  MESSAGE_FLUSH
        flushItems();
        break;
      case 3: // MESSAGE_RELEASE
        release();
        break;
      case 4: // MESSAGE_START
        callback.onStart();
        break;
    }

    return true;
  }

  /**
   * Example with getMaxBytes() 1000: pending 900 plus a 150 item gives 1050, so the queued delayed
   * flush is removed and the batch flushes now. A 50 item gives 950 and only arms the delayed
   * flush.
   */
  private void addItem(Item batchItem) {
    items.add(batchItem);

    pendingBytes += batchItem.getSize();
    if (pendingBytes >= callback.getMaxBytes()) {
      try {
        lock.readLock().lock();
        if (handler != null) {
          // remove a previously queued flush message, the items are flushed right away
          handler.removeMessages(2); // MESSAGE_FLUSH
        }
      } finally {
        lock.readLock().unlock();
      }
      flushItems();
    } else {
      scheduleFlush();
    }
  }

  private void release() {
    flushItems();
    callback.onStop();
    callback = null;
  }

  /**
   * Clearing flushScheduled lets the next add arm a new timer. The list is cleared whether or not
   * shouldFlush accepted it, so rejected items are dropped. onFlush receives the live list, which
   * is emptied right after it returns, so it must copy anything it keeps.
   */
  private void flushItems() {
    flushScheduled = false;
    long pendingBytesCopy = pendingBytes;
    if (callback.shouldFlush(pendingBytesCopy)) {
      callback.onFlush(items);
    }
    items.clear();
    pendingBytes = 0;
  }

  /**
   * At most one delayed flush is queued per batch, and later adds before it fires do not push it
   * back.
   */
  private void scheduleFlush() {
    if (!flushScheduled) {
      try {
        lock.readLock().lock();
        if (handler != null) {
          handler.sendEmptyMessageDelayed(2, callback.getMaxDelay()); // MESSAGE_FLUSH
        }
      } finally {
        lock.readLock().unlock();
      }
      flushScheduled = true;
    }
  }

  public void stop() {
    lock.writeLock().lock();
    try {
      if (state != 1) {
        return;
      }
      state = 2;
      // Dropping all queued messages discards adds not yet handled, while items already in the
      // list are still flushed by release.
      handler.removeCallbacksAndMessages((Object) null);
      if (handler.getLooper() == Looper.myLooper()) {
        release();
      } else {
        handler.sendEmptyMessage(3);  // MESSAGE_RELEASE
      }
      handler = null;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public void add(Item item) {
    try {
      lock.readLock().lock();
      if (handler != null) {
        if (handler.getLooper() == Looper.myLooper()) {
          addItem(item);
        } else {
          handler.obtainMessage(1, item).sendToTarget();
        }
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  public void start(BatchCallback<Item> callback, Looper looper) {
    if (callback == null || looper == null) {
      throw new RuntimeException("business 和 looper 都不能为 null");
    }

    try {
      lock.writeLock().lock();
      if (state == 0) {
        this.callback = callback;
        handler = new Handler(looper, handlerCallback);
        if (Looper.myLooper() == looper) {
          this.callback.onStart();
        } else {
          handler.sendEmptyMessage(4); // MESSAGE_START
        }
        state = 1;
      }
    } finally {
      lock.writeLock().unlock();
    }
  }

  public void flushNow() {
    try {
      lock.readLock().lock();
      if (handler != null) {
        if (handler.getLooper() == Looper.myLooper()) {
          handler.removeMessages(2); // MESSAGE_FLUSH
          flushItems();
        } else {
          handler.removeMessages(2); // MESSAGE_FLUSH
          handler.obtainMessage(2).sendToTarget(); // MESSAGE_FLUSH
        }
      }
    } finally {
      lock.readLock().unlock();
    }
  }
}
