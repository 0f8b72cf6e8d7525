/*
 * Tracks which of a fixed number of levels are taken, handing out the lowest free one and
 * returning size once all are taken.
 */
package com.main.life.calendar.library.month;

public class BooleanSlots {
    int size;
    boolean[] slots;
    boolean full;
    int cursor = 0;

    public BooleanSlots(int size) {
        this.size = size;
        slots = new boolean[size];
        full = false;
    }

    public int findFirstUnset() {
        if (full) {
            return size;
        }
        int i = 0;
        while (i < size && slots[i]) {
            i++;
        }
        // Example: size 3 with slots 0 and 1 set returns 2 and marks it; the next call scans to 3,
        // sets full and returns 3, which markSlot ignores.
        full = i == size;
        markSlot(i);
        return i;
    }

    public void markSlot(int slot) {
        if (isValidIndex(slot, size)) {
            slots[slot] = true;
        }
    }

    public static boolean isValidIndex(int index, int tail) {
        return index >= 0 && index < tail;
    }
}
