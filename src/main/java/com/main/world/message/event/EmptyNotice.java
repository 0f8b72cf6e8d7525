/*
 * Empty class with no fields or methods of its own.
 */
package com.main.world.message.event;

public class EmptyNotice {
}
