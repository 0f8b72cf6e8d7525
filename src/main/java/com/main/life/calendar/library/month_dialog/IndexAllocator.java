/*
 * Hands out the lowest unused index below capacity and marks it used. When none is free, allocate
 * returns capacity, which isInRange rejects. Example: with capacity 3 and indexes 0 and 1 used,
 * allocate returns 2. The next call returns 3 and sets full, and every call after that returns 3
 * without scanning.
 */
package com.main.life.calendar.library.month_dialog;

public class IndexAllocator {
    boolean[] used;
    int capacity;
    // 是否已经存满
    boolean full;
    int next = 0;

    public IndexAllocator(int capacity) {
        this.capacity = capacity;
        this.used = new boolean[capacity];
        this.full = false;
    }

    /**
     * 分配一个空闲的index
     */
    public int allocate() {
        // 已经满了
        if (full) {
            return capacity;
        }

        int available = 0;
        // 从头开始查找空闲index
        while (available < capacity) {
            if (!used[available]) {
                break;
            }
            available++;
        }

        // 如果找到的index等于最大容量，说明空间已经装满了
        full = (available == capacity);

        // 标记当前index被使用
        markUsed(available);

        // 返回可用的index
        return available;
    }

    public void markUsed(int index) {
        if (isInRange(index, capacity)) {
            used[index] = true;
        }
    }

    public static boolean isInRange(int value, int max) {
        return value >= 0 && value < max;
    }
}
