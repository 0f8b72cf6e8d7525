/*
 * Button callback for CustomTipDialog; the handler receives the dialog and closes it itself.
 */
package com.main.common.view.dialog;

public interface CustomTipClickListener {

    void onClick(CustomTipDialog dialog);

}
