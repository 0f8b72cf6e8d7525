package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in (modified PhotoView the app was built with, not on Maven Central): taps and long
 * presses on the picture of a {@link GifImageViewWrapper}.
 */
public interface e_2 {

    /** A tap on the picture. */
    void onClick(View view);

    /** A long press on the picture; true when it was consumed. */
    boolean b(View view);
}
