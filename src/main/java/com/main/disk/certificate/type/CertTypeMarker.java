/*
 * An empty interface with no members, usable only as a type.
 */
package com.main.disk.certificate.type;

public interface CertTypeMarker {

}
