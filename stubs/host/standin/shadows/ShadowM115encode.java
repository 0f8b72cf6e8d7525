/*
 * Stand-in, for Robolectric runs, of the app's device-only native coder libm115encode (the download
 * request's data and its reply, through CryptoUtils), which is not in the tree: its loading is
 * skipped, and it codes in standin.Codec, which the stand-in server reads and answers in.
 */
package standin.shadows;

import android.content.Context;

import com.android.jni.m115encode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Codec;

@Implements(m115encode.class)
public class ShadowM115encode {

    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String Encode(Context ctx, String str, String key) {
        return Codec.encodeText(str == null ? "" : str);
    }

    /** The plain text, or "" for text that is not in the codec. */
    @Implementation
    protected String Decode(Context ctx, String str, String key) {
        String plain = Codec.decodeText(str);
        return plain == null ? "" : plain;
    }
}
