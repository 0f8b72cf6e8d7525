/*
 * Carries a list of category models together with a search keyword.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.CategoryModel;

import java.util.List;

/**
 * 发送清单事件
 */

public class ItemListEvent {
    List<CategoryModel> items;
    String keyword;

    public ItemListEvent(List<CategoryModel> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Joins the category id of each item, each id followed by a comma, so ids 3 and 7 give "3,7,".
     * A null or empty list returns "".
     */
    public String getJoinedNames() {
        StringBuilder builder = new StringBuilder();
        if (items == null || items.size() == 0) return "";

        for(CategoryModel item : items) {
            builder.append(item.getCategoryId());
            builder.append(",");
        }
        return builder.toString();
    }
}
