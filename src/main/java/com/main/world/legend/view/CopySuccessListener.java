/*
 * Gets type and message from LegendActionJsBridge.showCopySuccessDialog, the message arriving as
 * pid.
 */
package com.main.world.legend.view;

public interface CopySuccessListener {
    void onCopySuccess(int type, String pid);
}
