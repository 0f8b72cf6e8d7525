package com.main.world.legend.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted on-disk cache of API replies, one file per key (url + params): AES/CBC with a random
 * key made once per install and kept in the app's preferences.
 */
public class CacheCipher {

    private static final String PREFS = "api_cache_cipher";
    private static final String KEY = "key";
    private static final String DIR = "api_cache";

    private final Context context;

    public CacheCipher() {
        this.context = DiskApplication.getInstance();
    }

    /** Drops every cached reply, as a new sign-in starts with an empty cache. */
    public static void initialize() {
        File[] files = cacheDir(DiskApplication.getInstance()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The cached reply for the key, or null when there is none or it can't be read. */
    public String read(String key) {
        File file = new File(cacheDir(context), fileName(key));
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read < 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, read - 16), StandardCharsets.UTF_8);
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }

    public void write(String key, String data) {
        if (data == null) {
            return;
        }
        File dir = cacheDir(context);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName(key)))) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
            out.write(iv);
            out.write(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    private SecretKeySpec secretKey() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String encoded = prefs.getString(KEY, null);
        if (encoded == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            encoded = Base64.encodeToString(key, Base64.NO_WRAP);
            prefs.edit().putString(KEY, encoded).apply();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), DIR);
    }

    private static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            return Integer.toHexString(String.valueOf(key).hashCode());
        }
    }
}
