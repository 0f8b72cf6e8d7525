/*
 * Empty interface with no members; it only marks the types that implement it.
 */
package com.main.disk.contact.provider;

public interface ContactMarker {
}
