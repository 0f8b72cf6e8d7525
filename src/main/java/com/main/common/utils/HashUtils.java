/*
 * Computes SHA-1 and other digests and writes them as hex. sha1Hex (and hash) uses a pure-Java
 * SHA-1: stringToWords packs chars big-endian into 32-bit words, sha1Words pads them and runs the
 * compression rounds, and wordsToHex prints the five result words. sha1, fileSha1 and fileDigest
 * use MessageDigest instead, and the file methods stream the file in chunks. Output case differs:
 * fileSha1 gives uppercase hex, while sha1Hex, sha1 and fileDigest give lowercase.
 */
package com.main.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * Lookup table indexed by a nibble value 0–15.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /** Same as {@link #sha1Hex(String)} (the login screen hashes its nonce with it). */
    public static String hash(String str) {
        return sha1Hex(str);
    }

    /**
     * Null is hashed as the empty string. Each char contributes only its low 8 bits, because
     * stringToWords masks with 0xff.
     */
    public static String sha1Hex(String str) {
        if (str == null) {
            str = "";
        }

        int[] words = stringToWords(str);
        // The bit length is chars × 8; for example, "abc" gives 24.
        int[] encodedWords = sha1Words(words, str.length() * 8);
        return wordsToHex(encodedWords);
    }

    /**
     * Each byte becomes two hex digits, high nibble first. Masking with 0xf0 before >>> 4 drops
     * sign extension, so byte -1 gives "ff" and 0x3F gives "3f".
     */
    public static String toHexLower(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    // Calculates the SHA-1 hash of the passed-in File
    public static String fileSha1(File file) {
        String checkSumStr = "";

        try {
            InputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024 * 1024];
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");

            int numRead;
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    sha1.update(buffer, 0, numRead);
                }
            } while (numRead > 0);

            checkSumStr = toHexUpper(sha1.digest());

            fis.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkSumStr;
    }

    /**
     * Integer.toHexString of the masked byte gives one or two digits, and a '0' is put in front
     * below 16, so 0x0A becomes "0A".
     */
    public static String toHexUpper(byte bytes[]) {
        StringBuffer retString = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; ++i) {
            String hexString = Integer.toHexString(0x00FF & bytes[i]);
            if (hexString.length() < 2) {
                retString.append(0);
            }
            retString.append(hexString.toUpperCase());
        }
        return retString.toString();
    }


    /**
     * Each word yields 8 digits, most significant byte first. i >> 2 picks the word, (3 - i % 4) *
     * 8 shifts the byte down, and the extra + 4 takes its high nibble. Five words give 40 digits.
     */
    private static String wordsToHex(int[] words) {
        String hexStr = "";
        for (int i = 0; i < words.length * 4; i++) {
            String ch1 = "0123456789abcdef".charAt(words[i >> 2]
                    >> ((3 - i % 4) * 8 + 4) & 0xF) + new Character(
                    ("0123456789abcdef").charAt((words[i >> 2] >> ((3 - i % 4) * 8)) & 0xF))
                    .toString();
            hexStr = hexStr + (ch1);
        }
        return hexStr;
    }


    /**
     * Padding puts a 1 bit right after the message: word len >> 5, at shift 24 - len % 32. For
     * "abc", len 24 sets the low byte of word 0 to 0x80. ix is the last word of the final 512-bit
     * block and holds the bit length. For len 24, ix = 15 (one block); for len 448, ix = 31,
     * because the length no longer fits after the padding bit.
     */
    private static int[] sha1Words(int[] xlen, int len) {
        xlen = extendWords(xlen, len >> 5);
        xlen[len >> 5] |= (128 << (24 - len % 32));
        int ix = (((len + 64) >> 9) << 4) + 15;
        xlen = extendWords(xlen, ix);
        xlen[ix] = len;

        // The 80-entry schedule is reused for every block. Entries 0–15 are the block's words, and
        // each later entry is the XOR of four earlier ones rotated left by 1.
        int[] w = new int[80];
        int a = 0x67452301;
        int b = 0xefcdab89;
        int c = 0x98badcfe;
        int d = 0x10325476;
        int e = 0xc3d2e1f0;

        // After extendWords the array length is ix + 1, a multiple of 16, so the loop steps whole
        // 16-word blocks. Each block runs 80 rounds and then adds into the saved state.
        for (int i = 0; i < xlen.length; i += 16) {
            int olda = a;
            int oldb = b;
            int oldc = c;
            int oldd = d;
            int olde = e;

            for (int j = 0; j < 80; j++) {
                if (j < 16)
                    w[j] = xlen[i + j];
                else
                    w[j] = rotateLeft(
                            w[j - 3] ^ w[j - 8] ^ w[j - 14] ^ w[j - 16], 1);

                // t = rotl(a, 5) + f(b, c, d) + e + w[j] + K, all modulo 2^32.
                int t = add32(
                        add32(rotateLeft(a, 5), sha1Function(j, b, c, d)),
                        add32(add32(e, w[j]), sha1Constant(j)));
                e = d;
                d = c;
                c = rotateLeft(b, 30);
                b = a;
                a = t;
            }

            a = add32(a, olda);
            b = add32(b, oldb);
            c = add32(c, oldc);
            d = add32(d, oldd);
            e = add32(e, olde);
        }

        return new int[]{a, b, c, d, e};
    }

    /**
     * One constant per 20-round group.
     */
    private static int sha1Constant(int idx) {
        if (idx < 20) {
            return 0x5a827999;
        } else if (idx < 40) {
            return 0x6ed9eba1;
        } else if (idx < 60) {
            return 0x8f1bbcdc;
        } else {
            return 0xca62c1d6;
        }
    }

    /**
     * >>> brings the bits shifted out at the top back in at the bottom. Here cnt is always 1, 5 or
     * 30.
     */
    private static int rotateLeft(int w, int cnt) {
        return ((w << cnt) | (w >>> (32 - cnt)));
    }

    /**
     * Rounds 0–19 select c or d by b's bits, rounds 40–59 take the bitwise majority, and the other
     * rounds take the XOR of all three.
     */
    private static int sha1Function(int l, int b, int c, int d) {
        if (l < 20) {
            return ((b & c) | (~b & d));
        } else if (l < 40) {
            return (b ^ c ^ d);
        } else if (l < 60) {
            return (b & c) | (b & d) | (c & d);
        } else {
            return (b ^ c ^ d);
        }
    }

    /**
     * Adds the two 16-bit halves separately, carrying the low half's overflow into the high half.
     * The result is x + y wrapped to 32 bits: 0xFFFF + 1 gives lsw 0x10000, msw 1, result 0x10000.
     */
    private static int add32(int x, int y) {
        int lsw = (x & 0xffff) + (y & 0xffff);
        int msw = (x >> 16) + (y >> 16) + (lsw >> 16);
        return ((msw << 16) | (lsw & 0xffff));
    }

    /**
     * Char i goes into word i / 4 at shift 24 - 8 × (i % 4). The array is oversized and is cut at
     * the first all-zero word: "abcde" fills words 0 and 1 (word 1 = 'e' << 24), so 2 words are
     * kept.
     */
    private static int[] stringToWords(String str) {
        if (str == null) {
            str = "";
        }
        int[] word = new int[str.length() * 8];
        for (int i = 0; i < str.length() * 8; i += 8) {
            word[i >> 5] |= (str.charAt(i / 8) & 0xff) << (24 - i % 32);
        }

        int len = 0;
        for (int i = 0; i < word.length && word[i] != 0; i++) {
            len++;
        }
        int[] newWord = new int[len];
        for (int i = 0; i < len; i++) {
            newWord[i] = word[i];
        }

        return newWord;
    }

    /**
     * Returns the same array when index ix already exists. Otherwise it copies into a zero-filled
     * array of length ix + 1; for example, length 2 and ix 15 give 16 words.
     */
    private static int[] extendWords(int[] words, int ix) {
        if (words.length >= ix + 1) {
            return words;
        }

        int[] newWords = new int[ix + 1];
        for (int i = 0; i < ix; i++) {
            newWords[i] = 0;
        }
        for (int i = 0; i < words.length; i++) {
            newWords[i] = words[i];
        }
        return newWords;
    }


    /**
     * Reads 1 KiB at a time and returns lowercase hex. It returns null on an unknown algorithm or
     * any I/O failure, including a missing path.
     */
    public static String fileDigest(String path, HashAlgorithm hashAlgorithm) {
        String resultString;
        try {
            InputStream in = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            byte[] hash;
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm.algorithm);
            while (true) {
                int bytesRead = in.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                md.update(buffer, 0, bytesRead);
            }
            hash = md.digest();

            in.close();
            resultString = toHexLower(hash);
            return resultString;
        } catch (NoSuchAlgorithmException | IOException ignored) {
            return null;
        }
    }

    /**
     * Gives the same output as toHexLower: & 0x0F after >> 4 strips the sign bits of negative
     * bytes.
     */
    private static String toHexString(byte[] b) {
        int len = b.length;
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            sb.append(hexDigits[(b[i] >> 4) & 0x0F]);
            sb.append(hexDigits[b[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Null in gives null out. The bytes come from the platform default charset, so non-ASCII input
     * hashes differently across charsets. Failures are rethrown unchecked.
     */
    public static String sha1(String plain) {
        if (plain == null) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(plain.getBytes());
            return toHexString(md.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
