/*
 * An interface with no members, adding nothing but a type.
 */
package com.main.disk.certificate.view2;

public interface CertContractMarker {
}
