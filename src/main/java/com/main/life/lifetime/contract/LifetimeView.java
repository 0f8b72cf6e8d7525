/*
 * Display contract the lifetime presenter drives: page switching, publish and time-range bars,
 * file entries, tags, range logs and alerts. It also extends Releasable.
 */
package com.main.life.lifetime.contract;

import com.main.common.component.base.Releasable;
import com.main.common.component.tag.model.TagViewList;

public interface LifetimeView extends Releasable {

    void showPage(int index);

    /**
     * The two trailing longs are the start and end timestamps of the range.
     */
    void showPublishBar(int start, int type, int when, String scope, boolean term, long startAt, long endAt);

    /**
     * A file row needs its position, length, byte size, path and a loaded flag.
     */
    void showFileEntry(int index, int length, long size, String path, boolean loaded);

    void showTimeSpan(int start, long startAt, long endAt);

    void showTags(int length, String tag, TagViewList data, int max);

    void showRangeLog(long begin, long end, int max, int index);

    void showAlert(String title, String message);
}
