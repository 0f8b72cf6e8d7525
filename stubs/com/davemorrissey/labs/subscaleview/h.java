package com.davemorrissey.labs.subscaleview;

/**
 * Stand-in (modified subsampling view the app was built with, not on Maven Central): told when
 * the image starts being dragged (a) and when the drag ends (b).
 */
public interface h {

    void a();

    void b();
}
