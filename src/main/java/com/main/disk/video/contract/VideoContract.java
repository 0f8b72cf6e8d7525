/*
 * Declares an empty interface with no methods or constants.
 */
package com.main.disk.video.contract;

public interface VideoContract {
}
