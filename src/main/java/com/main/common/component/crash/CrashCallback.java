/*
 * Serializable listener for restart, clear-data and report actions after a crash.
 */
package com.main.common.component.crash;

import java.io.Serializable;

public interface CrashCallback extends Serializable {
    void onRestart();
    void onClearData();
    void onReport();
}
