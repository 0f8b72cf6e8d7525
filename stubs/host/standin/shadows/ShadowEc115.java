/*
 * Stand-in, for Robolectric runs (tests and the start command), of the app's device-only native codec
 * libec115, which is not in the tree: its loading is skipped, and the request codec answers in
 * standin.Codec, a plain reversible encoding that the stand-in server reads and answers in; the upload
 * token is the upload's user, time, file id, size and first-block id in that codec, which the server checks.
 */
package standin.shadows;

import android.content.Context;

import com.android.jni.ec115;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Codec;

@Implements(ec115.class)
public class ShadowEc115 {

    protected static void __staticInitializer__() {
    }

    /** {k_ec, body}: the request's parameters in the codec; k_ec names the user it is for. */
    @Implementation
    protected Object[] Encode(Context ctx, String str, int param) {
        return new Object[]{"si1-" + param, Codec.encode(str == null ? "" : str)};
    }

    /** The plain reply, or null for a reply that was not encoded (the caller then reads it raw). */
    @Implementation
    protected byte[] Decode(Context ctx, byte[] buff) {
        return Codec.decode(buff);
    }

    /** The upload token (UploadFacade: user id, time, file id, size, first-block id). */
    @Implementation
    protected byte[] GetToken(Context ctx, int userId, long time, String fileId, long size, String preId) {
        return Codec.encode(userId + "|" + time + "|" + fileId + "|" + size + "|" + preId);
    }
}
