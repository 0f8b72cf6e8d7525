/*
 * Pairs a piece of text with an action that can be run.
 */
package com.main.partner.user.view;

public interface TextAction {

    String getText();

    /**
     * action被执行
     */
    void run();
}
