/*
 * Gives a ContactTypeAdapter the width to apply to its spinner; ContactEditorAdapter answers with
 * the widest linked spinner.
 */
package com.main.partner.user.user.editor;

public interface SpinnerWidthProvider {
    int getSpinnerWidth();
}
