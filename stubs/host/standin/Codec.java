/*
 * Stand-in for the app's device-only native codec (libec115 and its kin): a plain reversible encoding
 * of this project's own, shared by the native-method stand-ins in standin.shadows and the stand-in
 * server, which reads requests and answers in it. It hides nothing: a marker, then Base64.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Codec {
    /** Marks bytes in this encoding, so that a reply that was not encoded is told apart. */
    public static final String MARK = "SI1:";

    private Codec() {
    }

    public static byte[] encode(byte[] plain) {
        return (MARK + Base64.getEncoder().encodeToString(plain)).getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] encode(String plain) {
        return encode(plain.getBytes(StandardCharsets.UTF_8));
    }

    /** The plain bytes, or null when the input is not in this encoding. */
    public static byte[] decode(byte[] coded) {
        if (coded == null || coded.length < MARK.length()) return null;
        String text = new String(coded, StandardCharsets.US_ASCII);
        if (!text.startsWith(MARK)) return null;
        try {
            return Base64.getDecoder().decode(text.substring(MARK.length()).trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String decodeText(String coded) {
        byte[] plain = coded == null ? null : decode(coded.getBytes(StandardCharsets.US_ASCII));
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    public static String encodeText(String plain) {
        return new String(encode(plain), StandardCharsets.US_ASCII);
    }
}
