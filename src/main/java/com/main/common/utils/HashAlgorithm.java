/*
 * Lists the digests fileDigest supports; each carries the name MessageDigest.getInstance looks up.
 */
package com.main.common.utils;

public enum HashAlgorithm {
    MD5("MD5"), SHA1("SHA-1");
    String algorithm;

    HashAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
