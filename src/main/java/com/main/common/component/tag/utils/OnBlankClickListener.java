/*
 * Callback interface with one no-argument method, which callers invoke to report a blank click.
 */
package com.main.common.component.tag.utils;

public interface OnBlankClickListener {
    void onBlankClick();
}
