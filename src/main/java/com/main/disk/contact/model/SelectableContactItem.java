/*
 * Marker subtype of SelectableContact that adds no methods.
 */
package com.main.disk.contact.model;

public interface SelectableContactItem extends SelectableContact {
}
