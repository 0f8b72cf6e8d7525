/*
 * Supplies the text a tag shows for an item.
 */
package com.main.common.component.search.view;

public interface RepeatableTagTextProvider {
    /**
     * 获取该搜索项的展示文字
     * @return 想要展示的文字
     */
    String getTagText();
}
