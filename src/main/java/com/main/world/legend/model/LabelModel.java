/*
 * Holds a label string and a sort order that defaults to 999.
 */
package com.main.world.legend.model;

/**
 * 标签
 */
public class LabelModel {

    private String label;
    private int sortOrder = 999;

    public String getLabel() {
        return label;
    }

}
