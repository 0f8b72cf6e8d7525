/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.main.world.circle.newest;

public interface NewestPostCallback {


}
