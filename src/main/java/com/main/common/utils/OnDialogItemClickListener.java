/*
 * Item tap callback for CommonDialog; returning true keeps the dialog open, and false dismisses
 * it.
 */
package com.main.common.utils;

import com.orhanobut.dialogplus.DialogPlus;
import com.oblefen.androidclient.database.DownloadItem;

public interface OnDialogItemClickListener {

    boolean onDialogItemClick(DialogPlus dialogPlus, int id, DownloadItem downloadItem);

}
