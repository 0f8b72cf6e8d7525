/*
 * One labelled contact entry, as VCardParser builds it: type holds a category code such as WORK or
 * HOME, value holds a localized caption from string resources, and label holds the text taken from
 * the vCard property.
 */
package com.main.partner.user.model;

import com.main.partner.user.user.view.CustomContactEditorSpinner;

import java.io.Serializable;

public class ContactField implements Serializable {
    private String type;

    private String value;

    private String label;

    public CustomContactEditorSpinner spinner;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
