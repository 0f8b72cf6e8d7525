/*
 * Wraps an image URL for Glide, adding Cookie and User-Agent headers and choosing a cache key that
 * can be shorter than the URL. The key is the last path segment when that segment matches the hash
 * pattern (40 hex digits, an optional "_digits" part, an optional trailing "s"). Otherwise, for
 * URLs on the memo host, the key is the query parameter r followed by i. When neither rule gives a
 * key, Glide's default key is used. The from factories return null for a null or empty URL, and
 * cacheKeyOf lets other code compute the same key without loading anything.
 */
package com.melverel.config.glide;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.common.log.Logger;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.net.ApiRequest;

public class CacheKeyGlideUrl extends GlideUrl {

    /**
     * Null or empty means getCacheKey falls back to Glide's URL-based key.
     */
    private String cacheKey;

    private final String tag = "CacheKeyGlideUrl";

    private CacheKeyGlideUrl(@NonNull String url) {
        // The headers are built once per instance, so the cookie is the one that is current when
        // the instance is created.
        super(url, buildHeaders());
        this.cacheKey = computeCacheKey(url);
    }

    /**
     * The key the caller supplies is used as given; a null or empty key falls back to the default
     * key.
     */
    private CacheKeyGlideUrl(@NonNull String url, String cacheKey) {
        super(url, buildHeaders());
        this.cacheKey = cacheKey;
    }

    /**
     * Callers must handle null, which is returned for a null or empty URL instead of throwing.
     */
    public static CacheKeyGlideUrl from(String url) {
        return TextUtils.isEmpty(url) ? null : new CacheKeyGlideUrl(url);
    }

    public static CacheKeyGlideUrl from(String url, String cacheKey) {
        return TextUtils.isEmpty(url) ? null : new CacheKeyGlideUrl(url, cacheKey);
    }

    private static Headers buildHeaders() {
        Account2 account = DiskApplication.getInstance().getAccount();
        // Without an account the Cookie header is still sent, with an empty value.
        String cookie = account != null ? account.getAccountCookie() : "";
        return new LazyHeaders.Builder()
                .addHeader("Cookie", cookie)
                .addHeader("User-Agent", ApiRequest.USER_AGENT)
                .build();
    }

    @Override
    public String getCacheKey() {
        // For example, ".../abc?sig=1" and ".../abc?sig=2", where abc is a 40-hex hash, both
        // return abc, so they share one cache entry.
        return !TextUtils.isEmpty(cacheKey) ? cacheKey : super.getCacheKey();
    }

    private String computeCacheKey(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        // The hash rule is tried first, so a memo URL whose last segment is a hash gets the hash
        // as its key.
        String cacheKey = extractHash(url);
        if (!TextUtils.isEmpty(cacheKey)) {
            return cacheKey;
        }
        cacheKey = extractNoteKey(url);
        if (!TextUtils.isEmpty(cacheKey)) {
            return cacheKey;
        }
        return null;
    }

    public static String cacheKeyOf(String url) {
        // Builds a throwaway instance only to run the same key rules; a null or empty URL gives
        // null.
        CacheKeyGlideUrl glideUrl = from(url);
        return glideUrl != null ? glideUrl.getCacheKey() : null;
    }

    private String extractNoteKey(String url) {
        // Only URLs containing the memo host string are considered; all others give null.
        if (!TextUtils.isEmpty(url) && url.contains("memo.vendor.example")) {
            String key = null;
            Uri uri = Uri.parse(url);
            String r = uri.getQueryParameter("r");

            String i = uri.getQueryParameter("i");
            if (!TextUtils.isEmpty(r)) {
                String fileRegex = "[a-fA-F0-9]{40}(_[0-9]+)?(s)?";
                // An r that does not match the hash pattern rejects the URL as a whole, even if i
                // is present.
                if (!r.matches(fileRegex)) return null;
                key = r;
                if (!TextUtils.isEmpty(i)) {
                    // For example, r = <40 hex> and i = "3" give the key "<40 hex>3"; an empty i
                    // leaves the key as r alone.
                    key += i;
                }
                Logger.info(tag, "note key-->" + key);

            }
            // Null when r is missing or empty.
            return key;
        }
        return null;
    }

    // The last path segment is the key when it is a 40-digit hex hash
    private String extractHash(String url) {

        long testTimel = System.currentTimeMillis();
        String cacheKey = "";

        // Everything from the last "x-oss-process=style" onward is cut off, so style variants of
        // one image reduce to the same segment.
        int styleIndex = url.lastIndexOf("x-oss-process=style");
        if (styleIndex > -1) {
            url = url.substring(0, styleIndex);
        }

        int firstIndex = url.lastIndexOf("/") + 1;
        int lastIndex = url.indexOf("?");

        if (firstIndex > 0 && lastIndex > 0 && lastIndex > firstIndex) {
            cacheKey = url.substring(firstIndex, lastIndex);
        } else if (firstIndex > 0) {
            // Used when there is no '?' or it comes before the last '/'; the key is everything
            // after that slash.
            cacheKey = url.substring(firstIndex);
        }

        if (TextUtils.isEmpty(cacheKey))
            return null;

        // Accepts, for example, "<40 hex>", "<40 hex>_200" and "<40 hex>_200s"; anything else
        // gives null.
        String fileRegex = "[a-fA-F0-9]{40}(_[0-9]+)?(s)?";

        if (!cacheKey.matches(fileRegex)) {
            return null;
        }

        return cacheKey;

    }
}
