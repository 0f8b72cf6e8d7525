/*
 * Event holding a name; there is no setter, so only code in this package can assign the field.
 */
package com.main.disk.file.transfer.event;

public class NameEvent {

    String name;

    public String getName() {
        return name;
    }
}
