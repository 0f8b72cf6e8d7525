/*
 * Pairs a contact id with a sort key and orders instances by plain string comparison of that key.
 */
package com.main.disk.contact.model;

public class SortableKey implements Comparable {
    private String sortKey;
    private long id;

    @Override
    public int compareTo(Object o) {
        return compareKey((SortableKey) o);
    }

    public SortableKey(long id, String sortKey) {
        this.id = id;
        // a - z are shown above all non-alphabetical letters
        final char c = sortKey.charAt(0);
        if (c >= 'a' && c <= 'z') {
            this.sortKey = sortKey;
        } else {
            this.sortKey = "~" + sortKey;
        }
    }

    public long getId() {
        return id;
    }

    public int compareKey(SortableKey that) {
        return this.sortKey.compareTo(that.sortKey);
    }

    @Override
    public String toString() {
        return "ContactMergeSort[" + "id=" + id + ",sortKey=" + sortKey + "]";
    }
}
