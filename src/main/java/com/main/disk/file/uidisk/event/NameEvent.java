/*
 * Event holding a single name string, exposed read-only.
 */
package com.main.disk.file.uidisk.event;

public class NameEvent {
    private String name;

    public String getName() {
        return name;
    }
}
