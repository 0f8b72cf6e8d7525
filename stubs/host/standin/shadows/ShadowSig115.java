/*
 * Stand-in, for Robolectric runs (tests and the start command), of the app's device-only login signature
 * library libsig115, which is not in the tree: its loading (not caught by the class) is skipped, sig_init
 * takes the key that the stand-in server's getSign handed out, and sig_calc signs with it (standin.Sign),
 * which the server checks.
 */
package standin.shadows;

import android.content.Context;

import com.android.jni.sig115;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

import standin.Sign;

@Implements(sig115.class)
public class ShadowSig115 {
    private static volatile String key;

    protected static void __staticInitializer__() {
    }

    /** 0 when the data is a key of the stand-in server, -1 otherwise. */
    @Implementation
    protected int sig_init(Context ctx, byte[] data) {
        String k = data == null ? null : new String(data, StandardCharsets.UTF_8);
        if (Sign.calc(k, "") == null) return -1;
        key = k;
        return 0;
    }

    @Implementation
    protected String sig_calc(Context ctx, String message) {
        return key == null ? "" : Sign.calc(key, message);
    }
}
