package com.oblefen.androidclient.notepad.event;

import com.oblefen.androidclient.notepad.domain.CategoryListInfo;

/**
 * The note categories: code 2 when read from the cache, 3 when loaded from the server.
 */
public class CategoryListEvent {

    public final int code;
    public final CategoryListInfo info;

    public CategoryListEvent(int code, CategoryListInfo info) {
        this.code = code;
        this.info = info;
    }
}
