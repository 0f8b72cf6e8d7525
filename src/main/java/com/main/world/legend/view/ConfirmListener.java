package com.main.world.legend.view;

/**
 * Confirm and cancel callbacks of a two-button dialog, both without arguments.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
