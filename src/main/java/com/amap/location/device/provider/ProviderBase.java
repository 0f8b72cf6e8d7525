/*
 * Empty class with no fields or methods of its own.
 */
package com.amap.location.device.provider;

public class ProviderBase {
}
