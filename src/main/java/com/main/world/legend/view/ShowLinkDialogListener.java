package com.main.world.legend.view;

/**
 * The editor page asks for the link dialog, with the link under the cursor (both empty for a new
 * link).
 */
public interface ShowLinkDialogListener {
    void onShowLinkDialog(String url, String title);
}
