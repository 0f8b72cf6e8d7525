/*
 * Tab contract: refresh or clear its badge, and set selection.
 */
package com.main.common.view;

public interface TabItemView {
    void updateBadge();

    void setSelected(boolean selected);

    /**
     * Hides the badge.
     */
    void clearBadge();
}
