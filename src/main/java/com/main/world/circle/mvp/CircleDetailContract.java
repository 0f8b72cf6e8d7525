/*
 * Declares an empty interface with no members, constants or nested types.
 */
package com.main.world.circle.mvp;

public interface CircleDetailContract {
}
