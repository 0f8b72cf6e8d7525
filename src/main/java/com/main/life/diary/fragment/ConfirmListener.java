/*
 * Declares a single callback that reports a yes or no answer.
 */
package com.main.life.diary.fragment;

public interface ConfirmListener {

    void confirm(boolean confirm);
}
