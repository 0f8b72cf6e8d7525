/*
 * Exposes the network status code; BaseResponse returns the HTTP status given to parseJson.
 */
package com.main.partner.user.model;

public interface HasNetworkStatus {
    int getNetworkStatusCode();
}
