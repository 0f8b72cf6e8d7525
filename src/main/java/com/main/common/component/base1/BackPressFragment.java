package com.main.common.component.base1;

/**
 * A page of the main screen that may keep the back key for itself.
 */
public interface BackPressFragment {

    /**
     * @return true when the activity may handle the back key, false when the page has used it.
     */
    boolean allowBackPressed();
}
