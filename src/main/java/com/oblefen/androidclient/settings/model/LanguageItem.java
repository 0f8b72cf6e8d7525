package com.oblefen.androidclient.settings.model;

/**
 * One row of the language list: its index in R.array.languagelist (the value the language
 * setting stores), its name, and whether it is the chosen one.
 */
public class LanguageItem {

    public int index;
    public String name;
    public boolean selected;

    public LanguageItem(int index, String name, boolean selected) {
        this.index = index;
        this.name = name;
        this.selected = selected;
    }
}
