/*
 * Callback that receives the new int position each time it is reported.
 */
package com.main.disk.file.uidisk.f;

public interface PositionListener {
    void onPositionChanged(int position);
}
