package com.main.world.legend.menu;

import com.oblefen.androidclient.database.DownloadItem;

/**
 * Item Click Listener.
 */
public interface DialogItemClickListener {

    /**
     * On dialog item click boolean.
     *
     * @param dialog the dialog
     * @param item   the item
     * @param data   the data
     * @return the boolean
     */
    boolean onDialogItemClick(com.orhanobut.dialogplus.DialogPlus dialog, int item, DownloadItem data);
}
