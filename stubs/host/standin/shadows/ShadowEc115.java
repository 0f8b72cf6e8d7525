/*
 * Stand-in, for Robolectric runs (tests and the start command), of the app's device-only native codec
 * libec115, which is not in the tree: its loading is skipped, and the request codec answers in
 * standin.Codec, a plain reversible encoding that the stand-in server reads and answers in. The push
 * socket's frames (Msg*) are the stand-in's own: a 16-byte header of four little-endian ints (kind: 1 the
 * first request, 2 a later one, or the reply's message header; command; sub-command; body length), then the
 * body in the codec. The upload token is the upload's user, time, file id, size and first-block id in that
 * codec, which the server checks.
 */
package standin.shadows;

import android.content.Context;

import com.android.jni.ec115;

import org.robolectric.annotation.Implementation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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

    /** The first request of a push connection: its body is {client_type, biz_id, user_id, mode, data}. */
    @Implementation
    protected byte[] MsgFirstReqEncode(Context ctx, int clientType, long bizId, int cmd, int sub, int mode, String jsonStr) {
        String body = "{\"client_type\":" + clientType + ",\"biz_id\":" + bizId + ",\"user_id\":" + cmd + ",\"mode\":" + mode
                + ",\"data\":" + org.json.JSONObject.quote(jsonStr) + "}";
        return frame(1, cmd, sub, body);
    }

    /** A later request of a push connection, its JSON as the body. */
    @Implementation
    protected byte[] MsgNormalReqEncode(Context ctx, int cmd, int sub, String jsonStr) {
        return frame(2, cmd, sub, jsonStr);
    }

    /** The plain body of a frame from the push server, or null when it is not in the codec. */
    @Implementation
    protected byte[] MsgDecode(Context ctx, byte[] header, byte[] body) {
        return Codec.decode(body);
    }

    private static byte[] frame(int kind, int cmd, int sub, String json) {
        byte[] body = Codec.encode(json);
        return ByteBuffer.allocate(16 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(kind).putInt(cmd).putInt(sub).putInt(body.length).put(body).array();
    }

    /** The upload token (UploadFacade: user id, time, file id, size, first-block id). */
    @Implementation
    protected byte[] GetToken(Context ctx, int userId, long time, String fileId, long size, String preId) {
        return Codec.encode(userId + "|" + time + "|" + fileId + "|" + size + "|" + preId);
    }
}
