/*
 * Callback with one method for each file menu action.
 */
package com.main.disk.file.uidisk.view;

public interface MenuActionCallback {

    void onCopy();

    void onMove();

    void onRename();

    void onShowTree();

    void onShowDetails();

}
