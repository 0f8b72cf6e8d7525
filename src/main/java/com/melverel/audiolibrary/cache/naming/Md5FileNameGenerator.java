/*
 * Names cache files by hashing the key with MD5 and writing the digest as a base-36 number.
 */
package com.melverel.audiolibrary.cache.naming;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 生成文件名
 */
public class Md5FileNameGenerator implements FileNameGenerator{

    @Override
    public String generate(String prefix) {
        // The 16-byte digest is read as a signed two's-complement BigInteger, so abs() drops the
        // sign before the base-36 conversion. getBytes uses the platform default charset.
        return    new BigInteger(     digest(prefix.getBytes())    ).abs().toString(36);   //36进制
    }

    private byte[] digest(byte[] bytes){
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            // digest() returns the hash and resets the MessageDigest; each call creates a fresh
            // instance.
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e("AudioLib", e.getMessage());
        }
        return null;
    }

}
