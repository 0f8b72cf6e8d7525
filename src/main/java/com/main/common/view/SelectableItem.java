/*
 * Anything whose selected state can be set; Android views satisfy it.
 */
package com.main.common.view;

public interface SelectableItem {
    void setSelected(boolean selected);
}
