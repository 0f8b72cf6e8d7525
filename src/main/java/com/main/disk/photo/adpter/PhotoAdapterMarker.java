/*
 * Empty interface: implementing types gain no methods from it.
 */
package com.main.disk.photo.adpter;

public interface PhotoAdapterMarker {

}
