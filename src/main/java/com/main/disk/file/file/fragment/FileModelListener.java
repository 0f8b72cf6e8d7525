/*
 * Callback pair that tells a listener a RenameRule was updated or removed.
 */
package com.main.disk.file.file.fragment;

import com.main.disk.file.file.model.RenameRule;

/**
 * Model Event listener
 */
public interface FileModelListener {

    void onModelUpdated(RenameRule myModel);

    void onModelRemoved(RenameRule model);
}
