/*
 * Record for one photo: its type, id, title, size, path and a time in seconds.
 */
package com.main.common.component.picture.bucket;

import android.text.TextUtils;

public class PhotoItem {
    public int type;
    public int id;
    public String title;
    public long size;
    public String path;
    /** The picture's date, in seconds. */
    public long time;

    public PhotoItem(int type, String title, int id, long size, String path) {
        this.type = type;
        this.title = title;
        this.id = id;
        this.size = size;
        this.path = path;
    }

    /**
     * Two items are equal when their paths match, both null included, by TextUtils.equals;
     * otherwise this falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof PhotoItem) && TextUtils.equals(((PhotoItem) obj).path, this.path)) {
            return true;
        }
        return super.equals(obj);
    }

}
