package com.main.common.component.search.view;

/**
 * An interface which can be used to handle tag text input change.
 */
public interface OnRepeatableTagTextListener {

    /**
     * Callback used to handle tag text input change.
     * @param s text
     * @param start start
     * @param before before
     * @param count count
     */
    void onTextChanged(String s, int start, int before, int count);
}
