/*
 * Callback through which OfflineTaskAdapter reports the task whose copy-link button was tapped.
 */
package com.main.disk.file.lixian.adapter;

import com.main.disk.file.lixian.model.LixianTask;

public interface TaskClickListener {
    void onTaskClick(LixianTask task);
}
