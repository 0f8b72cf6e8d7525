/*
 * String helpers for image and link URLs: they prefix relative paths with a host, choose an image
 * address among candidates, rewrite one query parameter and pull numbers out of id strings.
 * pickImageUrl falls back through fallbackImageUrl, which sets query parameter i to 1 via
 * replaceQueryParam on "/imgload?" addresses that FileUtils.isInCacheOrExternal rejects.
 */
package com.main.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Matches 'P', then DL, BJ or SH, then 32 hex digits in either case, 35 characters in all.
     */
    public static String photoIdPattern = "P(DL|BJ|SH)[0-9a-fA-F]{32}";


    /**
     * Empty input gives ""; network and file URLs pass through unchanged, and so does anything
     * else, as no image host is configured.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (URLUtil.isNetworkUrl(url)) {
            return url;
        } else if (URLUtil.isFileUrl(url)) {
            return url;
        } else {
            // No image host is configured in the app, so a relative path is left as it is.
            return url;
        }
    }

    /**
     * A relative path gets the fixed host prepended, so "/a/b.png" becomes host + "/a/b.png"; the
     * path needs its own leading slash.
     */
    public static String resolveQ115Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (URLUtil.isNetworkUrl(url)) {
            return url;
        } else if (URLUtil.isFileUrl(url)) {
            return url;
        } else {
            StringBuffer buffer = new StringBuffer("https://q.cloudapp.example");
            buffer.append(url);
            return buffer.toString();
        }
    }

    /**
     * imageUrl wins when non-empty; otherwise url and thumbnail must be non-null, and the
     * thumbnail's fallback is tried before the url's.
     */
    public static String pickImageUrl(String url, String thumbnail, String imageUrl, Context context) {
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        } else if (url.contains("/imgload?") || thumbnail.contains("/imgload?")) {
            imageUrl = fallbackImageUrl(context, thumbnail);
            if (!TextUtils.isEmpty(imageUrl)) {
                return imageUrl;
            } else {
                return fallbackImageUrl(context, url);
            }
        } else {
            return "";
        }
    }


    public static String fallbackImageUrl(Context context, String url) {
        // Gives "" when FileUtils.isInCacheOrExternal is true for url, or when url lacks
        // "/imgload?".
        if (!FileUtils.isInCacheOrExternal(context, url)) {
            if (url.contains("/imgload?")) {
                return replaceQueryParam(url, "i", "1");
            }
        }
        return "";
    }

    /**
     * Parameters are rebuilt from a HashMap, so their order may change and parts without '=' are
     * dropped; an existing key is overwritten, a new one added. For example, "x?s=2&i=0" with i=1
     * gives "x?s=2&i=1" or "x?i=1&s=2". A url ending in '?' has no second part after split, so it
     * comes back unchanged.
     */
    public static String replaceQueryParam(String url, String key, String value) {
        if (url != null && url.contains("?")) {
            String[] parts = url.split("\\?");
            if (parts.length > 1) {
                String baseUrl = parts[0];
                String query = parts[1];
                String[] params = query.split("&");
                Map<String, String> map = new HashMap<String, String>();
                if (params.length > 0) {
                    for (String param : params) {
                        if (param.contains("=")) {
                            // Split only at the first '=' so empty values and values containing '=' survive.
                            String[] paramSplit = param.split("=", 2);
                            map.put(paramSplit[0], paramSplit[1]);
                        }
                    }
                }
                map.put(key, value);
                StringBuilder sb = new StringBuilder(baseUrl + "?");
                Set<String> sets = map.keySet();
                for (String mapkey : sets) {
                    String mapvalue = map.get(mapkey);
                    sb.append(mapkey).append("=").append(mapvalue).append("&");
                }
                // The map always holds key, so a trailing '&' exists and is cut off.
                int lastIndexOf = sb.lastIndexOf("&");
                String newUrl = "";
                if (lastIndexOf > 0) {
                    newUrl = sb.substring(0, lastIndexOf);
                } else {
                    newUrl = sb.toString();
                }
                return newUrl;
            }
        }
        return url;
    }

    /**
     * Finds the first run of 40 word characters followed by _digits_digits, splits it on '_' and
     * keeps the all-digit parts, e.g. 40 letters + "_12_34" gives [12, 34]. No match leaves group
     * empty, giving an empty list; a number beyond int range throws inside the try, ending the
     * loop with what was added so far.
     */
    public static List<Integer> extractIds(String input) {
        List<Integer> list=new ArrayList<>();
        if(input==null){
            return list;
        }
        String sha1_regex = "[\\w\\d]{40}_(\\d+)_(\\d+)";
        Pattern sha1_pattern = Pattern.compile(sha1_regex);
        Matcher matcher = sha1_pattern.matcher(input);
        String group = "";
        if (matcher.find()) {
            group = matcher.group();
        }
        if(group!=null){
            try {
                String[] split1 = group.split("_");
                if(split1.length>0){
                    for (int i = 0; i < split1.length; i++) {
                        if (isNumeric(split1[i])) {
                            list.add(Integer.parseInt(split1[i]));
                        }
                    }
                }
            } catch (Exception e) {

            }
         }
        return list;
    }
    /**
     * Null or blank gives false; otherwise true only when every character is an ASCII digit.
     */
    private static boolean isNumeric(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        return str.matches("^[0-9]*$");
    }
}
