package com.main.common.component.search.view;

/**
 * Supplies the label shown for one search item.
 */
public interface SearchItem {
    /**
     * 获取该搜索项的展示文字
     * @return 想要展示的文字
     */
    String getText();
}
