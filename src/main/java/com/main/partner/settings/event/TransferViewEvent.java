package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

/**
 * Shows or hides the main screen's floating transfer view.
 */
public class TransferViewEvent {
    public final boolean show;

    public TransferViewEvent(boolean show) {
        this.show = show;
    }

    public static void post(boolean show) {
        EventBus.getDefault().post(new TransferViewEvent(show));
    }
}
