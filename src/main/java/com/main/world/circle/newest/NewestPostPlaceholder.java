package com.main.world.circle.newest;

/**
 * Declares an empty class with no fields or methods.
 */
public class NewestPostPlaceholder {


}
