/*
 * Single no-argument callback run when an update is signalled.
 */
package com.main.common.view;

public interface UpdateListener {

    public void onUpdate();
}
