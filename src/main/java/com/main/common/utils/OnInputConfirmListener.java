/*
 * Receives the dialog and the field's current text on a button click.
 */
package com.main.common.utils;

import android.content.DialogInterface;

public interface OnInputConfirmListener {
  void onClick(DialogInterface dialog, String content);
}
