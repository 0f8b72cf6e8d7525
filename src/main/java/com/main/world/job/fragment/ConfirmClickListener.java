/*
 * Callback for a confirm click, passing an integer type code.
 */
package com.main.world.job.fragment;

public interface ConfirmClickListener{
    void onConfirmClick(int type);
}
