/*
 * Read-only count and checked flag, passed as red-dot data to the popup menu adapter.
 */
package com.main.life.diary.util;

public class DiaryMenuItem {
    private int count;
    private boolean checked;

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return checked;
    }
}
