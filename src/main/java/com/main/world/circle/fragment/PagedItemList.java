/*
 * Holds items with an offset and a limit. The constructor copies the elements, so later changes to
 * the passed list do not reach this one.
 */
package com.main.world.circle.fragment;

import java.util.ArrayList;

public class PagedItemList {
    int offset = 0;
    int limit = 0;
    ArrayList<Object> items = new ArrayList<>();

    // 添加对象
    public PagedItemList(ArrayList<Object> list, int offset, int limit) {
        items.addAll(list);
        this.offset = offset;
        this.limit = limit;
    }
}
