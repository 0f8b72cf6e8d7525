/*
 * Predicate over integer indexes that answers whether a given index is accepted.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

public interface IndexFilter {
    boolean accept(int index);
}
