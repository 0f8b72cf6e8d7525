/*
 * Holds an item's text and per-cell copies; resetState saves text as lastText and drops the
 * copies.
 */
package com.main.life.calendar.library;

import java.util.HashMap;
import java.util.Map;

class EventTextHolder {
    public String text;
    private Map<DayCellLayout,String> cellTexts = new HashMap<>();
    public String lastText;

    void resetState() {
        this.lastText = this.text;
        cellTexts.clear();
    }
}
