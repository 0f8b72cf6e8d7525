/*
 * Builds and checks picture URLs for chat messages. joinUrl puts a host in front of relative
 * fragments. getImageUrl prefers the sha1 argument over picUrl when it holds an image-load link,
 * and forces its i parameter to 1. isImageAllowed and isCachedUrl decide from ReadStatusCache and
 * ImageHeaderCache whether a picture may be shown.
 */
package com.main.partner.message.helper;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.main.partner.message.cache2.ReadStatusCache;
import com.melverel.config.glide.ImageHeaderCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlHelper {

    public static String pictureIdPattern = "P(DL|BJ|SH)[0-9a-fA-F]{32}";

    /**
     * 拼接域名地址
     *
     * @param host     域名Address
     * @param pictUrl  请求的竟态Url片段
     * @return 图片请求Url
     */
    public static String joinUrl(String host, String pictUrl) {
        // Network and file URLs are already complete and come back unchanged. Anything else is
        // appended to host with nothing in between, so the separator must already be in one of
        // them.
        if (URLUtil.isNetworkUrl(pictUrl)) {    //是否是网络Url
            return pictUrl;
        }
        if (URLUtil.isFileUrl(pictUrl)) {  //是否为文件Url
            return pictUrl;
        }
        StringBuffer url = new StringBuffer(host);
        url.append(pictUrl);
        return url.toString();
    }

    public static String matchPictureId(String pictUrl) {
        if (URLUtil.isNetworkUrl(pictUrl)) {    //是否是网络Url
            return pictUrl;
        }
        if (URLUtil.isFileUrl(pictUrl)) {  //是否为文件Url
            return pictUrl;
        }
        Pattern pattern = Pattern.compile(pictureIdPattern);
        Matcher matcher = pattern.matcher(pictUrl);
        return pictUrl;
    }

    /**
     * 优先处理第二个地址；去掉原有的 i 参数并追加 i=1
     */
    public static String getImageUrl(String picUrl, String sha1) {
        // The sha1 argument is tried first, and picUrl is used only when sha1 does not normalize
        // to a URL.
        String url = normalizeImageUrl(sha1);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        return normalizeImageUrl(picUrl);
    }

    private static String normalizeImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Only http(s) links containing /imgload? are accepted. Every i=digits pair, with its
        // leading &, is removed and &i=1 is appended, so "...?id=7&i=3" becomes "...?id=7&i=1".
        // Any other input yields "".
        if (url.startsWith("http") && url.contains("/imgload?")) {
            url = url.replaceAll("&?i=\\d+", "") + "&i=1";
            return url;
        }

        return "";
    }

    public static boolean isImageAllowed(String picUrl, String sha1, String pickCode) {
        ReadStatusCache readStatusCache = ReadStatusCache.getInstance();

        // A read pickCode is enough on its own. Otherwise picUrl or sha1 must be marked read, and
        // one of them must also be a file URL or have cached headers.
        if (readStatusCache.isRead(pickCode)) {
            return true;
        } else if ((readStatusCache.isRead(picUrl) ||
                readStatusCache.isRead(sha1))
                && isCachedUrl(picUrl, sha1)) {
            return true;
        }

        return false;
    }

    public static boolean isCachedUrl(String picUrl, String sha1) {
        // Local file URLs count as cached without a header lookup.
        if (URLUtil.isFileUrl(picUrl) || URLUtil.isFileUrl(sha1)) {
            return true;
        }

        if (ImageHeaderCache.getInstance().hasHeaders(picUrl)) {
            return true;
        }

        return ImageHeaderCache.getInstance().hasHeaders(sha1);
    }

}
