/*
 * Maps file names to a coarse category such as "video" or "doc" and to a MIME type. It uses two
 * tables keyed by lower-case dotted extension, which a static block fills through putMapping.
 * getCategory and getMimeType take everything from the last dot on, while getExtension drops the
 * dot. The document check compares that undotted form against its own separate list. Lookups that
 * find no dot or no table entry return an empty string, and several public names are aliases that
 * delegate to getCategory, isVideoFile or isImageFile.
 */
package com.main.common.utils;

import com.common.log.Logger;

import java.util.HashMap;

public class FileTypeUtils {
    /**
     * Both maps share the same keys because every putMapping call writes to each. A lookup that
     * hits one map therefore also hits the other.
     */
    private static HashMap<String, String> categoryByExt = new HashMap<>();
    private static HashMap<String, String> mimeTypesByExt = new HashMap<>();

    static {
        //{后缀名，   文件类型，  mime类型}
        putMapping(".3gp", "video", "video/3gpp");
        putMapping(".7z", "zip", "application/x-7z-compressed");
        putMapping(".aac", "audio", "audio/aac");
        putMapping(".ac3", "audio", "audio/ac3");
        putMapping(".amr", "audio", "audio/amr");
        putMapping(".ape", "audio", "audio/x-ape");
        putMapping(".apk", "apk", "application/vnd.android.package-archive");
        putMapping(".asf", "video", "video/x-ms-asf");
        putMapping(".avi", "video", "video/x-msvideo");
        putMapping(".bin", "octet", "application/octet-stream");
        putMapping(".bmp", "image", "image/bmp");
        putMapping(".c", "code", "text/plain");
        putMapping(".class", "octet", "application/octet-stream");
        putMapping(".conf", "text", "text/plain");
        putMapping(".cpp", "code", "text/plain");
        putMapping(".doc", "doc", "application/msword");
        putMapping(".docm", "doc", "application/vnd.ms-word.document.macroEnabled.12");
        putMapping(".docx", "doc", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        putMapping(".dot", "doc", "application/msword");
        putMapping(".dotm", "doc", "application/vnd.ms-word.template.macroEnabled.12");
        putMapping(".dotx", "doc", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        putMapping(".exe", "exe", "application/octet-stream");
        putMapping(".flac", "audio", "audio/flac");
        putMapping(".flv", "video", "video/x-flv");
        putMapping(".gif", "image", "image/gif");
        putMapping(".gtar", "zip", "application/x-gtar");
        putMapping(".gz", "zip", "application/x-gzip");
        putMapping(".h", "code", "text/plain");
        putMapping(".htm", "html", "text/html");
        putMapping(".html", "html", "text/html");
        putMapping(".jar", "zip", "application/java-archive");
        putMapping(".java", "code", "text/plain");
        putMapping(".jpeg", "image", "image/jpeg");
        putMapping(".jpg", "image", "image/jpeg");
        putMapping(".js", "code", "application/x-javascript");
        putMapping(".log", "text", "text/plain");
        putMapping(".m3u", "audio", "audio/x-mpegurl");
        putMapping(".m4a", "audio", "audio/mp4a-latm");
        putMapping(".m4b", "audio", "audio/mp4a-latm");
        putMapping(".m4p", "audio", "audio/mp4a-latm");
        putMapping(".m4u", "video", "video/vnd.mpegurl");
        putMapping(".m4v", "video", "video/x-m4v");
        putMapping(".mkv", "video", "video/x-matroska");
        putMapping(".mov", "video", "video/quicktime");
        putMapping(".mp2", "audio", "audio/x-mpeg");
        putMapping(".mp3", "audio", "audio/x-mpeg");
        putMapping(".mp4", "video", "video/mp4");
        putMapping(".mpe", "video", "video/mpeg");
        putMapping(".mpeg", "video", "video/mpeg");
        putMapping(".mpg", "video", "video/mpeg");
        putMapping(".mpg4", "video", "video/mp4");
        putMapping(".mpga", "audio", "audio/mpeg");
        putMapping(".ogg", "audio", "audio/ogg");
        putMapping(".pdf", "pdf", "application/pdf");
        putMapping(".png", "image", "image/png");
        putMapping(".svg", "image", "image/svg-xml");
        putMapping(".pot", "ppt", "application/vnd.ms-powerpoint");
        putMapping(".potm", "ppt", "application/vnd.ms-powerpoint.template.macroEnabled.12");
        putMapping(".pptx", "ppt", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        putMapping(".potx", "ppt", "application/vnd.openxmlformats-officedocument.presentationml.template");
        putMapping(".ppa", "ppt", "application/vnd.ms-powerpoint");
        putMapping(".ppam", "ppt", "application/vnd.ms-powerpoint.addin.macroEnabled.12");
        putMapping(".pps", "ppt", "application/vnd.ms-powerpoint");
        putMapping(".ppsm", "ppt", "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");
        putMapping(".ppsx", "ppt", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        putMapping(".ppt", "ppt", "application/vnd.ms-powerpoint");
        putMapping(".pptm", "ppt", "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        putMapping(".prop", "text", "text/plain");
        putMapping(".rar", "zip", "application/x-rar-compressed");
        putMapping(".rm", "video", "video/x-pn-realvideo");
        putMapping(".rmvb", "video", "video/x-pn-realvideo");
        putMapping(".rtf", "text", "application/rtf");
        putMapping(".sh", "code", "text/plain");
        putMapping(".tar", "zip", "application/x-tar");
        putMapping(".tgz", "zip", "application/x-compressed");
        putMapping(".txt", "text", "text/plain");
        putMapping(".wav", "audio", "audio/x-wav");
        putMapping(".wma", "audio", "audio/x-ms-wma");
        putMapping(".wmv", "video", "video/x-ms-wmv");
        putMapping(".wps", "doc", "application/vnd.ms-works");
        putMapping(".xml", "text", "text/xml");
        putMapping(".xls", "xls", "application/vnd.ms-excel");
        putMapping(".xlt", "xls", "application/vnd.ms-excel");
        putMapping(".xlsx", "xls", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        putMapping(".xltx", "xls", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        putMapping(".xlsm", "xls", "application/vnd.ms-excel.sheet.macroEnabled.12");
        putMapping(".xltm", "xls", "application/vnd.ms-excel.template.macroEnabled.12");
        putMapping(".xlam", "xls", "application/vnd.ms-excel.addin.macroEnabled.12");
        putMapping(".xlsb", "xls", "application/vnd.ms-excel.sheet.binary.macroEnabled.12");
        putMapping(".z", "zip", "application/x-compress");
        putMapping(".zip", "zip", "application/zip");
        putMapping(".vob", "video", "video/mpeg");
        putMapping(".f4v", "video", "video/mp4");
        putMapping(".ts", "video", "application/x-troll-ts");
        putMapping(".divx", "video", "video/mpeg");
        putMapping(".dat", "video", "video/mpeg");
        putMapping(".m2ts", "video", "video/mpeg");
        putMapping(".torrent", "text", "application/x-bittorrent");
        putMapping(".mod", "video", "video/mpeg");
        putMapping(".webm", "video", "video/mpeg");
        putMapping(".svg", "image", "image/svg-xml");
    }

    /**
     * Public, so other code can add or replace an extension after the static block has run.
     */
    public static void putMapping(String ext, String category, String mimeType) {
        categoryByExt.put(ext, category);
        mimeTypesByExt.put(ext, mimeType);
    }

    public static String getCategory(String name) {
        String ext;
        String cate;
        // A null name throws NullPointerException here. lastIndexOf means only the final suffix
        // counts: "movie.tar.gz" yields ".gz" and category "zip".
        int indx = name.lastIndexOf(".");
        if (indx < 0) {
            return "";
        } else {
            // The substring keeps the dot, so "Photo.JPG" becomes ".jpg" and matches the table
            // keys. A name ending in a dot gives ".", which has no entry, so the result is "".
            ext = name.substring(indx, name.length()).toLowerCase();
        }

        if ("".equals(ext)) {
            return "";
        }
        cate = categoryByExt.get(ext);
        if (cate == null) {
            return "";
        }
        return cate;
    }

    /**
     * Uses the same extraction as getCategory: "clip.MP4" gives ".mp4" and then "video/mp4". A
     * name without a dot and an extension missing from the table both give "".
     */
    public static String getMimeType(String name) {
        String ext;
        int indx = name.lastIndexOf(".");
        if (indx < 0) {
            return "";
        } else {
            ext = name.substring(indx, name.length()).toLowerCase();
        }

        if (ext == null || "".equals(ext)) {
            return ext;
        }

        String type = mimeTypesByExt.get(ext);
        if (type == null) {
            return ""; // all other extension MIME type
        }
        return type;
    }

    /**
     * Unlike getCategory, this drops the dot and handles a trailing dot itself. "a.b.PDF" gives
     * "pdf", while "notes." and "README" give "". Names that CommonUtils.isNotEmpty rejects also
     * give "".
     */
    public static String getExtension(String name) {
        if (CommonUtils.isNotEmpty(name)) {
            int index = name.lastIndexOf(".");
            if (index == -1 || index == name.length() - 1) {
                return "";
            } else {
                return name.substring(index + 1).toLowerCase();
            }

        } else {
            return "";
        }

    }

    /**
     * Adds the dot back, so "doc.TXT" gives ".txt", the form the lookup tables use. A name with no
     * extension stays "".
     */
    public static String getDottedExtension(String path) {
        String name = getExtension(path);
        if (CommonUtils.isNotEmpty(name)) {
            return "." + name;
        } else {
            return "";
        }
    }

    /**
     * Holds undotted lower-case names and is independent of the category table. For example, "xls"
     * counts as a document here while getCategory reports it as "xls", and "jar" is listed here
     * though its category is "zip".
     */
    private static final String[] docExtensions = {"doc", "docx", "xls", "pdf", "ppt", "wps", "dps", "et", "mdb", "reg", "txt", "wri", "rtf", "lrc", "sub", "srt", "ass", "ssa", "idx",
            "jar", "umd", "xlsx", "xlsm", "xltx", "xltm", "xlam", "xlsb", "odt", "pptx", "ods", "odp", "chm", "pot", "pps", "ppsx"};

    /**
     * Uses an exact, case-sensitive match, so callers must pass the undotted lower-case form that
     * getExtension produces. "PDF" or ".pdf" return false.
     */
    public static boolean isDocExtension(String ext) {
        Logger.debug("upload", "=====isDocFile==ext=" + ext);
        for (String e : docExtensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The path "/a/Report.DOCX" gives "docx", which is listed, so the result is true.
     */
    public static boolean isDocFile(String path) {
        String ext = getExtension(path);
        return isDocExtension(ext);
    }

    public static boolean isVideoFile(String path) {
        // getCategory returns "" for unknown names, so those never count as video.
        return getCategory(path).startsWith("video", 0);
    }

    public static boolean isImageFile(String path) {
        // Only the "image" category counts, which in the table means .jpg, .jpeg, .png, .gif, .bmp
        // and .svg.
        return "image".equals(getCategory(path));
    }

    /** Same as {@link #getCategory(String)}. */
    public static String getFileType(String name) {
        return getCategory(name);
    }

    /** Same as {@link #getCategory(String)}. */
    public static String getFileCategory(String name) {
        return getCategory(name);
    }

    /** Same as {@link #isVideoFile(String)}. */
    public static boolean isVideo(String path) {
        return isVideoFile(path);
    }

    /** Same as {@link #isImageFile(String)}. */
    public static boolean isImage(String path) {
        return isImageFile(path);
    }
}
