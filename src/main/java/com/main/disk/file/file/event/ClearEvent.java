/*
 * Payload-free clear signal, posted through the single static companion built once when the class
 * loads.
 */
package com.main.disk.file.file.event;


public final class ClearEvent {

    public static final ClearEventCompanion companion;

    static {
        companion = new ClearEventCompanion((Object)null);
    }
}
