/*
 * Callback fired when the last row of the final section is bound.
 */
package com.main.disk.photo.adpter;

public interface OnFourColumnLastRowListener {
        void onLastRowRendered();
}
