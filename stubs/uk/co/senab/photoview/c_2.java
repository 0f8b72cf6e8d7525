package uk.co.senab.photoview;

/**
 * Stand-in (modified PhotoView, not on Maven Central): told when the picture starts being dragged
 * (a) and when the drag ends (b).
 */
public interface c_2 {

    void a();

    void b();
}
