/*
 * Single no-argument callback invoked when something completes.
 */
package com.main.common.view;

public interface OnCompleteListener {
    void onComplete();
}
