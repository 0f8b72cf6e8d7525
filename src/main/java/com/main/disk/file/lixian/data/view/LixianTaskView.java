/*
 * Commands a view can issue to load the summary or the detail for one tab.
 */
package com.main.disk.file.lixian.data.view;

import com.main.common.component.base.Releasable;

public interface LixianTaskView extends Releasable {

    void loadSummary();

    void loadDetail(int tab);
}
