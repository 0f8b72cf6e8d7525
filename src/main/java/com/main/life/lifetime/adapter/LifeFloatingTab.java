package com.main.life.lifetime.adapter;

/**
 * One tab of the life tab strips: its icon, the icon shown when selected, its title and the
 * colour resource of its selected background.
 */
public class LifeFloatingTab {
    private final int icon;
    private final int selectedIcon;
    private String title;
    private final int color;

    public LifeFloatingTab(int icon, int selectedIcon, String title, int color) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }
}
