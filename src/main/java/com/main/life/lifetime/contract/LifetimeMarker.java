/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.main.life.lifetime.contract;

public interface LifetimeMarker {
}
