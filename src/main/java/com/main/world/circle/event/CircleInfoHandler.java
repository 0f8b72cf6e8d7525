/*
 * Declares an empty class with no fields or methods.
 */
package com.main.world.circle.event;

public class CircleInfoHandler {
}
