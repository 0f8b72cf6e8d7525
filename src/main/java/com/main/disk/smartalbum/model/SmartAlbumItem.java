/*
 * Public-field album item used by the album parsers, either as a leaf with a name and albumId or
 * as a group that holds children.
 */
package com.main.disk.smartalbum.model;

import com.main.common.utils.EventBusUtils;

import java.util.List;

public class SmartAlbumItem extends SmartItemBase {

    public SmartAlbumItem() {

    }

    public SmartAlbumItem(String key) {
        name = key;
    }


    public SmartAlbumItem(List<SmartAlbumItem> children) {
        this.children = children;
    }

    /**
     * The first argument becomes name and the second becomes albumId.
     */
    public SmartAlbumItem(String key, String albumId) {
        this(key);
        this.albumId = albumId;
    }


    public String name;
    public String albumId;
    public String trValue;

    public String count;
    public String label;
    public boolean selected;
    public List<SmartAlbumItem> children;

    /**
     * Posts this instance through EventBusUtils.
     */
    public void publish() {
        EventBusUtils.post(this);
    }


}
