/*
 * Marker view that adds no callbacks beyond those inherited from PhotoView2.
 */
package com.main.disk.photo.callback2;

public interface PhotoEmptyView extends PhotoView2 {

}
