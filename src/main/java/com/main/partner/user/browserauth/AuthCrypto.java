/*
 * Converts a request id to and from a hex string keyed on a device id, so a login result can be
 * handed back to the calling app. There are two paths. When the caller passes true and both
 * checked installed apps meet fixed version thresholds, the bytes are only XOR-masked and
 * hex-encoded. Otherwise an AES key is derived from the device id and the AES ciphertext is
 * hex-encoded. encrypt and decrypt choose the path with the same test, so a value must be decoded
 * with the same flag and device id it was encoded with.
 */
package com.main.partner.user.browserauth;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.oblefen.androidclient.DiskApplication;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AuthCrypto {
    public static String encrypt(String deviceId, String requestId, boolean useEncryption) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The mode is checked on every call because it depends on which app versions are installed
        // at that moment.
        if (useEncryption && isSecureModeEnabled()) {
            return maskString(requestId);
        }

        byte[] temp = toKeyBytes(deviceId);
        // Both this getBytes and the new String in decrypt use the platform default charset, so
        // both sides must share it for the request id to round-trip.
        byte[] res = aesEncrypt(temp, requestId.getBytes());

        return bytesToHex(res);
    }

    public static String decrypt(String deviceId, String data, boolean useEncryption) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        if (useEncryption && isSecureModeEnabled()) {
            return unmaskHex(data);
        }

        byte[] temp = toKeyBytes(deviceId);
        byte[] res = aesDecrypt(temp, hexToBytes(data));
        return new String(res);
    }

    private static byte[] toKeyBytes(String deviceId) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] res;
        // The seeded generator is tried first; if it throws for any reason, such as a missing
        // provider, the key is derived with PBKDF2 instead. The two routes give keys of different
        // lengths, 16 bytes versus 32.
        try {
            res = generateAesKey(deviceId.getBytes());
        } catch (Exception e) {
            res = deriveKeyPbkdf2(deviceId);
        }

        return res;
    }

    private static byte[] deriveKeyPbkdf2(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[32];
        int iterations = 1000;
        // 256 bits gives a 32-byte key, so this route yields AES-256, while generateAesKey yields
        // 128-bit keys.
        int outputKeyLength = 256;

        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterations, outputKeyLength);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] secretKey = secretKeyFactory.generateSecret(keySpec).getEncoded();
        SecretKeySpec keySpec2 = new SecretKeySpec(secretKey, "AES");
        return keySpec2.getEncoded();
    }

    private static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        if (Build.VERSION.SDK_INT >= 16) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }

        // Seeding before the first draw is what ties the key to the device id; kgen.init(128, sr)
        // then draws 16 key bytes from this generator.
        sr.setSeed(seed);
        kgen.init(128, sr);

        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private static byte[] aesEncrypt(byte[] rawKey, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    private static byte[] aesDecrypt(byte[] rawKey, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    /**
     * Reads two hex digits per byte, in either case. An odd trailing digit is ignored, and a
     * non-hex pair throws NumberFormatException. Example: "7FFF" gives {127, -1}, because Integer
     * 255 narrows to byte -1.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] res = new byte[hex.length() / 2];

        for (int i = 0; i < res.length; i++) {
            res[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return res;
    }

    /**
     * Null gives an empty string; otherwise each byte becomes two uppercase digits, so the output
     * is twice the input length.
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHex(buf, data[i]);
        }

        return buf.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String hex = "0123456789ABCDEF";
        // Masking with 0x0f after the shift drops the sign bits that >> copies in for negative
        // bytes. For example, -1 (0xFF) shifts to -1 and masks to 15, so both digits come out 'F'.
        sb.append(hex.charAt((b >> 4) & 0x0f)).append(hex.charAt(b & 0x0f));
    }

    /**
     * Null or empty input yields an empty array. XOR with a single constant is its own inverse,
     * which is why maskString and unmaskHex undo each other.
     */
    private static byte[] xorBytes(byte[] data) {
        if (data == null || data.length <= 0) {
            return new byte[0];
        }

        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ 0x73);
        }

        return result;
    }

    private static String unmaskHex(String str) {
        byte[] temp = xorBytes(hexToBytes(str));
        return new String(temp);
    }

    private static String maskString(String str) {
        byte[] temp = xorBytes(str.getBytes());
        return bytesToHex(temp);
    }

    /**
     * Both installed version codes must reach their thresholds. getVersionCode returns 0 when a
     * lookup fails for any reason, such as a package that is not installed, so a missing app turns
     * this mode off.
     */
    private static boolean isSecureModeEnabled() {
        return getVersionCode("com.melverel.cloudoffice") >= 561
                && getVersionCode("com.oblefen.androidclient") >= 1056;
    }

    private static int getVersionCode(String packageName) {
        try {
            PackageInfo info = DiskApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
