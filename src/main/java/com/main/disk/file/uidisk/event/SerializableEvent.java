/*
 * Empty event type marked Serializable, with no fields.
 */
package com.main.disk.file.uidisk.event;

import java.io.Serializable;

public class SerializableEvent implements Serializable {
}
