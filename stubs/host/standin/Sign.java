/*
 * The stand-in's own login signature, shared by the sig115 stand-in (standin.shadows.ShadowSig115) and
 * the stand-in server's sign-in part, which checks it: the server hands out a key ("id:secret", in
 * getSign's data.sign), and a signature is the key's id, a dot, and the HMAC-SHA256 of the message under
 * the secret, in hex. It is no algorithm of the maker's.
 */
package standin;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Sign {
    private Sign() {
    }

    /** "id.hmac" of the message under the key "id:secret", or null for a key not in that form. */
    public static String calc(String key, String message) {
        int colon = key == null ? -1 : key.indexOf(':');
        if (colon <= 0 || message == null) return null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.substring(colon + 1).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder(key.substring(0, colon)).append('.');
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
