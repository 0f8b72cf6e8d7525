/*
 * Callbacks for RenameRule rows: one for checking, one for clicks.
 */
package com.main.disk.file.file.adapter;

import com.main.disk.file.file.model.RenameRule;

public interface FileItemListener2 {
    void onItemCheck(RenameRule rule);

    void onClick(RenameRule mRenameRule);
}
