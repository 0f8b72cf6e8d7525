/*
 * Label and code pair that orders itself by a number taken from the code: the whole code, or the
 * part before its first hyphen. Equality and hashing use only label and code, so sortOrder and the
 * checked flag don't affect map keys. The checked flag is a mutable boolean with a getter and a
 * setter.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import com.common.log.Logger;

/**
 * Implements raw Comparable, so compareTo casts its argument and throws ClassCastException for any
 * other type.
 */
public class SortableOption implements Serializable, Comparable {
    int sortOrder;

    public String label;

    public String code;

    boolean checked;

    @Override
    public int compareTo(Object another) {
        return this.compareSortOrder((SortableOption) another);
    }

    public SortableOption(String label, String code){
        this.label = label;
        this.code = code;

        // If the code is null or not numeric before its hyphen, the error is logged and sortOrder
        // stays 0. For example, "A-1" logs and sorts at 0, while "12-3" sorts at 12.
        try {
            String temp = null;
            if (code != null && code.contains("-"))
                temp = code.split("-")[0];
            else
                temp = code;

            sortOrder = Integer.parseInt(temp);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SortableOption option = (SortableOption) o;

        if (label != null ? !label.equals(option.label) : option.label != null) return false;
        return !(code != null ? !code.equals(option.code) : option.code != null);

    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    /**
     * Orders by subtraction, so a negative result puts this option first. For example, 3 against 7
     * gives -4.
     */
    public int compareSortOrder(SortableOption another) {
        return this.sortOrder - another.sortOrder;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
