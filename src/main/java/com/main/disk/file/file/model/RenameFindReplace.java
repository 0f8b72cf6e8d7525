/*
 * Holds one rename rule of find text, replacement and pattern. Its static methods convert between
 * the three localized match-type labels and the indexes 0 to 2.
 */
package com.main.disk.file.file.model;

import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class RenameFindReplace extends BaseFileModel {

    private String find;
    private String replace;
    private String pattern;

    public String getFind() {
        return find;
    }

    public void setFind(String find) {
        this.find = find;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Compares the label with the normal, regex and match-case strings in that order. An unknown
     * or null label falls back to 0, the same as normal, so findTypeName(findTypeIndex(x)) gives
     * the normal label for an unknown x.
     */
    public static int findTypeIndex(String str) {
        // The application instance must already exist, because every branch reads its strings
        // through it.
        if (TextUtils.equals(DiskApplication.getInstance().getString(R.string.rename_find_and_replace_type_normal), str)) {
            return 0;
        } else if (TextUtils.equals(DiskApplication.getInstance().getString(R.string.rename_find_and_replace_type_regex), str)) {
            return 1;
        } else if (TextUtils.equals(DiskApplication.getInstance().getString(R.string.rename_match_case_letters), str)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Any index outside 0 to 2, negative ones included, returns the normal label, which matches
     * the fallback in findTypeIndex.
     */
    public static String findTypeName(int index) {
        if (index == 0) {
            return DiskApplication.getInstance().getString(R.string.rename_find_and_replace_type_normal);
        } else if (index == 1) {
            return DiskApplication.getInstance().getString(R.string.rename_find_and_replace_type_regex);
        } else if (index == 2) {
            return DiskApplication.getInstance().getString(R.string.rename_match_case_letters);
        } else {
            return DiskApplication.getInstance().getString(R.string.rename_find_and_replace_type_normal);
        }
    }
}
