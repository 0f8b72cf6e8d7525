package com.oblefen.androidclient.UI;

/**
 * A page that handles the back key itself before its host does.
 */
public interface OnBackPressListener {
    /**
     * @return true when the page consumed the back press
     */
    boolean handleBackPress();
}
