/*
 * Builder step that sets sizes and border width, or moves on to the shape step.
 */
package com.main.common.view;

public interface ConfigStep {

    ConfigStep setWidth(int size);

    ShapeChoice toShape();

    ConfigStep setHeight(int size);

    ConfigStep setBorderWidth(int size);

}
