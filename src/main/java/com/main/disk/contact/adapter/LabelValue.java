/*
 * Holds a display label with its value. The fields are package-private, so code in the adapter
 * package reads them directly.
 */
package com.main.disk.contact.adapter;

public class LabelValue {

    String label, value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

}
