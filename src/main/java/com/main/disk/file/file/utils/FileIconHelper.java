/*
 * Turns a file name into an icon URL on a static server by finding its extension in a category
 * table, and turns a 1-based quality position into a definition icon URL. The table is built on
 * first use through a Kotlin lazy delegate whose initializer is
 * FileIconConfigInitializer.instance, and every lookup reads it through getFileIconConfig. Found
 * icons use the URL prefix + category key + '/' + icon key + ".png", and every miss returns the
 * same unknown-icon URL. stripExtension works on the name alone and does not touch the table.
 */
package com.main.disk.file.file.utils;

import com.main.common.utils.FileTypeUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FileIconHelper {
    /**
     * Holds the parsed table; the first getValue runs the initializer and later calls return that
     * same object (Kotlin's default lazy mode is synchronized).
     */
    private static final kotlin.Lazy fileIconConfig$delegate;
    public static final FileIconHelper instance;
    /**
     * Describes the delegated property under the name FILE_ICO_JSON_OBJECT; filled once in the
     * static block.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties;


    /**
     * Drops the last dot and everything after it, but only when a dot exists and is not the final
     * character. "a.tar.gz" gives "a.tar", "notes." and "readme" come back unchanged, and
     * ".bashrc" gives the empty string, since the dot sits at index 0.
     */
    public final String stripExtension(String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        CharSequence name = (CharSequence)fileName;
        int dotIndex = fileName.lastIndexOf(".");
        if(dotIndex != -1 && fileName.lastIndexOf(".") != fileName.length() - 1) {
            String stripped = fileName.substring(0, dotIndex);
            Intrinsics.checkExpressionValueIsNotNull(stripped, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            fileName = stripped;
        }

        return fileName;
    }

    public final String getFileIconUrl(String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        String type = FileTypeUtils.getExtension(fileName);
        Intrinsics.checkExpressionValueIsNotNull(type, "type");
        CharSequence typeSequence = (CharSequence)type;
        // An empty extension returns the default icon at once, before the table is read, so this
        // path never triggers the lazy parse.
        boolean hasType = typeSequence.length() > 0;
        if(!hasType) {
            com.common.log.Logger.b("devtag", "默认图标：https://static.example/static/style_v9.0/file/images/file_type_png//other/unknown.png");
            return "https://static.example/static/style_v9.0/file/images/file_type_png//other/unknown.png";
        } else {
            // Scans categories, then the icon keys within each, and returns on the first match.
            // For extension "docx", the array under document/doc contains it, giving
            // ".../file_type_png/document/doc.png". Comparison is case-sensitive, so "DOCX" would
            // fall through to the default.
            Iterator keys = this.getFileIconConfig().keys();

            // This loop never repeats: both of its exits return.
            while(true) {
                while(keys.hasNext()) {
                    Object next = keys.next();
                    Intrinsics.checkExpressionValueIsNotNull(next, "keys.next()");
                    String keyType = (String)next;
                    JSONObject valueObject = this.getFileIconConfig().optJSONObject(keyType);
                    Iterator iconKeys = valueObject.keys();

                    while(iconKeys.hasNext()) {
                        String key = (String)iconKeys.next();
                        // keyIcon only feeds the log line; matching uses the raw value from opt,
                        // which may be an array.
                        String keyIcon = valueObject.optString(key);
                        Intrinsics.checkExpressionValueIsNotNull(keyIcon, "valueObject.optString(key)");
                        // This is an exact match: for "array" entries each element of the array is
                        // compared, otherwise the whole value text, so a short extension such as
                        // "c" does not match inside other names like "cpp" or "css".
                        if(matchesExtension(valueObject.opt(key), type)) {
                            com.common.log.Logger.b("devtag", "keyType: " + keyType + ",keyIcon:" + keyIcon);
                            return "https://static.example/static/style_v9.0/file/images/file_type_png/" + keyType + '/' + key + ".png";
                        }
                    }
                }

                // Reached when no category holds the extension.
                com.common.log.Logger.b("devtag", "默认图标：https://static.example/static/style_v9.0/file/images/file_type_png//other/unknown.png");
                return "https://static.example/static/style_v9.0/file/images/file_type_png//other/unknown.png";
            }
        }
    }

    // position is 1-based; past the end the last entry is used
    public final String getDefinitionIconUrl(int position) {
        // Uses the first key of "definition" that has an array; the table defines only
        // "video_quality". With its six entries, position 1 gives "sd", 5 gives "4K", and 0, 7 or
        // any negative value gives "origin".
        JSONObject valueObject = this.getFileIconConfig().optJSONObject("definition");
        Iterator keys = valueObject.keys();

        while(true) {
            while(keys.hasNext()) {
                String key = (String)keys.next();
                JSONArray valueArray = valueObject.optJSONArray(key);
                Intrinsics.checkExpressionValueIsNotNull(valueArray, "valueObject.optJSONArray(key)");
                int index = 0;
                int length = valueArray.length();

                while(index < length) {
                    int i = index++;
                    int number = i + 1;
                    // The second test guarantees a result from any non-empty array, so the default
                    // below is reached only when every array is empty.
                    if(number == position || i == valueArray.length() - 1) {
                        String value = valueArray.optString(i);
                        Intrinsics.checkExpressionValueIsNotNull(value, "valueArray.optString(i)");
                        return "https://static.example/static/style_v9.0/file/images/file_type_png/" + key + '/' + value + ".png";
                    }
                }
            }

            com.common.log.Logger.b("devtag", "默认图标：https://static.example/static/style_v9.0/file/images/file_type_png//other/unknown.png");
            return "https://static.example/static/style_v9.0/file/images/file_type_png//other/unknown.png";
        }
    }

    /**
     * opt yields null for a missing key, which returns false. Non-array values are compared by
     * their text form.
     */
    private static boolean matchesExtension(Object rawIcon, String type) {
        if(rawIcon instanceof JSONArray) {
            JSONArray array = (JSONArray)rawIcon;
            for(int i = 0; i < array.length(); ++i) {
                if(type.equals(array.optString(i))) {
                    return true;
                }
            }
            return false;
        }
        return rawIcon != null && type.equals(String.valueOf(rawIcon));
    }

    /**
     * Every lookup goes through the lazy holder; only the first call parses the JSON.
     */
    private final JSONObject getFileIconConfig() {
        return (JSONObject)fileIconConfig$delegate.getValue();
    }

    private FileIconHelper() {
    }

    static {
        // Static setup order: the property reference, then the singleton, then the lazy holder,
        // which does no parsing yet.
        PropertyReference1Impl fileIconConfigProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FileIconHelper.class), "FILE_ICO_JSON_OBJECT", "getFILE_ICO_JSON_OBJECT()Lorg/json/JSONObject;");
        delegatedProperties = new kotlin.reflect.KProperty[]{Reflection.property1(fileIconConfigProperty)};
        FileIconHelper helper = new FileIconHelper();
        instance = helper;
        fileIconConfig$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0<Object>)FileIconConfigInitializer.instance);
    }
}
