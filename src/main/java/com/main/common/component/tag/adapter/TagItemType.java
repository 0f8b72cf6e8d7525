package com.main.common.component.tag.adapter;

/**
 * Distinguishes ordinary tag rows from the add-button row.
 */
public enum TagItemType {

    /**
     * 普通的标签 type
     */
    ITEM_TYPE_COMMON,

    /**
     * 标签添加按钮 type
     */
    ITEM_TYPE_ADD
}
