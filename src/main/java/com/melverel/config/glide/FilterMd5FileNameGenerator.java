/*
 * Turns an image URL into a file name by first normalizing the URL, then MD5-hashing it and
 * writing the digest in base 36. For URLs that start with the account's thumbnail domain and have
 * a query, the u=, s= and t= parameters are dropped. For memo-host URLs the whole URL is replaced
 * by the key from CacheKeyGlideUrl.cacheKeyOf. ImageHeaderCache uses this class to name its header
 * files, so URLs that normalize to the same string share one file.
 */
package com.melverel.config.glide;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.partner.user.model.Account2;
import com.melverel.audiolibrary.cache.naming.FileNameGenerator;
import com.oblefen.androidclient.DiskApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FilterMd5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        Logger.debug("FilterMd5FileNameGenerator", "imageUri= " + imageUri);

        imageUri = filterUrl(imageUri);

        Logger.debug("FilterMd5FileNameGenerator", "filter  = " + imageUri);

        byte[] md5 = md5(imageUri.getBytes());
        // The digest is read as a signed number; abs removes the sign, so the name is only digits
        // and lowercase letters.
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(36);
    }

    private byte[] md5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }

    // Thumbnail urls lose their u=, s= and t= parameters so that one image keeps one name
    private String filterUrl(String originUrl) {
        Account2 account = DiskApplication.getInstance().getAccount();
        // With no account the URL is hashed unchanged.
        if (account == null) return originUrl;

        if (originUrl.startsWith(account.getThumbDomain()) && originUrl.contains("?")) {
            // For "d/x?" the split yields one element, so the URL is returned unchanged.
            String[] vals = originUrl.split("\\?");

            String base = null, params = null;
            if (vals.length > 1) {
                base = vals[0];
                params = vals[1];
                StringBuilder urlBuilder = new StringBuilder(base);
                urlBuilder.append("?");
                // A query with a single parameter is appended as is, without the u/s/t check.
                if (params.contains("&")) {
                    String[] paramArr = params.split("&");
                    for (String item : paramArr) {

                        if (!item.startsWith("u=") && !item.startsWith("s=") && !item.startsWith("t=")) {
                            // Kept parameters are appended with no '&' between them, so
                            // "a=1&u=2&b=3" becomes "a=1b=3". This only affects the hashed name.
                            urlBuilder.append(item);
                        }
                    }
                } else {
                    urlBuilder.append(params);
                }
                return urlBuilder.toString();
            }
            return originUrl;
        } else {
            return filterNoteUrl(originUrl);
        }
    }

    private String filterNoteUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl))
            return originUrl;
        if (originUrl.contains("memo.vendor.example")) {
            String key = CacheKeyGlideUrl.cacheKeyOf(originUrl);
            // A memo URL with no derivable key is hashed in full.
            return key != null ? key : originUrl;
        }
        return originUrl;
    }
}
