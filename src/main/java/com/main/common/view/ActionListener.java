/*
 * Single no-argument callback that an implementer runs when notified.
 */
package com.main.common.view;

public interface ActionListener {

    void onAction();

}
