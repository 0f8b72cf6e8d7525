/*
 * Callback receiving the display mode int chosen in ShowTypeDialog.
 */
package com.main.disk.smartalbum.dialog;

public interface ShowTypeListener {
    void onSelectType(int type);

}
