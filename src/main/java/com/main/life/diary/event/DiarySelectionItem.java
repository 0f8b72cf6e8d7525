/*
 * Pair of a title and a selected flag, both set in the constructor and exposed through getters
 * with no setters.
 */
package com.main.life.diary.event;

public class DiarySelectionItem {

    String title;
    boolean selected;

    public DiarySelectionItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
