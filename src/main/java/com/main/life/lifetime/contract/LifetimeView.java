package com.main.life.lifetime.contract;

import com.main.common.component.base.Releasable;
import com.main.common.component.tag.model.TagViewList;

/**
 * View side of the lifetime screen. It is Releasable, so implementations must be able to drop
 * their resources when the screen goes away.
 */
public interface LifetimeView extends Releasable {

    void showPage(int index);

    /**
     * The two trailing longs are millisecond timestamps, judging by their names.
     */
    void showPublishBar(int id, int length, int index, String string, boolean z, long currentTimeMillis, long currentTimeMillis2);

    void showFileEntry(int index, int length, long size, String path, boolean loaded);

    void showTimeSpan(int index, long currentTimeMillis, long currentTimeMillis2);

    void showTags(int length, String tag, TagViewList data, int max);

    void showRangeLog(long begin, long end, int max, int index);

    void showAlert(String title, String message);
}
