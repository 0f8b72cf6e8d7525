/*
 * Pairs a FileResultModel with a selection state, both fixed in the constructor; only the item has
 * a getter.
 */
package com.main.disk.file.uidisk.event;

import com.main.disk.file.uidisk.model.FileResultModel;

public class ItemEvent {
    private FileResultModel item;
    private boolean selected;

    public FileResultModel getItem() {
        return item;
    }

    public ItemEvent(boolean selected, FileResultModel item) {
        this.selected = selected;
        this.item = item;
    }
}
