/*
 * Callback contract that answers whether the item at an index may be selected.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnSelectInterceptor {

    boolean canSelect(int index);
}
