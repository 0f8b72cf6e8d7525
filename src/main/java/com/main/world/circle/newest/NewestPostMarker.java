package com.main.world.circle.newest;

/**
 * Declares an empty interface; implementers gain no methods or behavior.
 */
public interface NewestPostMarker {


}
