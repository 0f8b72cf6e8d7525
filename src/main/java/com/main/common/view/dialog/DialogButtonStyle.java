package com.main.common.view.dialog;

/**
 * Whether a dialog shows both its buttons or a single one.
 */
public enum DialogButtonStyle {
    ALL,
    SINGLE
}
