/*
 * Builder step that picks an oval or rounded shape, or goes back to configuration.
 */
package com.main.common.view;

public interface ShapeChoice {
    ConfigStep toConfig();

    ShapeStep oval();

    ShapeStep roundRect(int radius);

}
