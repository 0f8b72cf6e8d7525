/*
 * Single-method interface that maps one double array to another.
 */
package com.amap.location.client;

public interface DoubleArrayFilter {
    double[] filter(double[] inputValues);
}
