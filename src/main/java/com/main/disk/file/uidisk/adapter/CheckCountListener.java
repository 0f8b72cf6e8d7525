/*
 * Callback with no arguments, so an implementer must read any count it needs for itself.
 */
package com.main.disk.file.uidisk.adapter;

public interface CheckCountListener {
    void onCheckCountChange();
}
