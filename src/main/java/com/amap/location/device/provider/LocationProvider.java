/*
 * Enumerates three location source kinds: FLP, NLP and SDK.
 */
package com.amap.location.device.provider;

public enum LocationProvider {
    FLP,
    NLP,
    SDK;
}
