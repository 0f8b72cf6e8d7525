/*
 * Stand-in, for Robolectric runs, of android-gif-drawable's native decoder (libpl_droidsonroids_gif), which a
 * test JVM lacks: its loading is skipped, and it opens no picture, as for one that is not a GIF, so a GIF view
 * shows its picture as the plain ImageView does (GifImageView.setImageResource and setImageURI fall back so).
 */
package standin.shadows;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    protected static void __staticInitializer__() {
    }

    /**
     * A resource or content picture, opened through its descriptor; this one is left open, as closing a
     * descriptor in a test JVM needs java.io opened to Robolectric.
     */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw new IOException("not a GIF");
    }

    /** A file picture (a file:// address). */
    @Implementation
    protected static long openFile(String path) throws IOException {
        throw new IOException("not a GIF");
    }
}
