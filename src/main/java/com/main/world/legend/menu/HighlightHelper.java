/*
 * Colours characters of a text red wherever they occur in a search key, ignoring case. highlight,
 * highlightInto and buildHighlightedText all end in highlightAll. That method first strips from
 * the key the substrings NumberFormatUtils.findNumber reports, then marks every occurrence of each
 * remaining character separately. Spans go onto a SpannableString whose characters must match the
 * searched text, or the positions will not line up.
 */
package com.main.world.legend.menu;

import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.main.common.utils.NumberFormatUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class HighlightHelper {

    private static HighlightHelper helper;

    private HighlightHelper() {

    }

    /**
     * Lazily creates the one shared instance; the class keeps no other state, so every caller gets
     * the same stateless helper.
     */
    public static HighlightHelper getInstance() {
        if (helper == null) {
            synchronized (HighlightHelper.class) {
                if (helper == null) {
                    helper = new HighlightHelper();
                }
            }
        }
        return helper;
    }

    public SpannableString highlight(String highlightKey, String highlightStr) {
        SpannableString ss = new SpannableString(highlightStr);
        highlightInto(highlightKey, ss, highlightStr);
        return ss;
    }

    /**
     * 关键字高亮显示
     */
    public SpannableString highlightAll(String allString,
                                        String highlightKey, SpannableString ss) {
        if (!TextUtils.isEmpty(highlightKey)) {
            String key = highlightKey;
            int index = 0;
            while (index < key.length()) {
                // Slot 0 is read as a start and slot 1 as a length, and -1 in slot 0 ends the
                // loop; if these were 2 and 2 for "ab12c", "12" would be cut, leaving "abc".
                int[] temp = NumberFormatUtils.findNumber(key, index);
                if (temp[0] == -1) {
                    break;
                }
                String number = key.substring(temp[0], temp[0] + temp[1]);
                key = key.replaceAll(number, "");
                index = temp[0] + temp[1];
            }

            int i = 0;
            // e.g. key "abc" marks every a, b and c anywhere in the text, not only the run "abc".
            while (i < key.length()) {
                // 一个个字母去遍历
                String keyItem = key.substring(i, i + 1);
                i++;

                if (TextUtils.isEmpty(keyItem)) {
                    continue;
                }

                highlightOccurrences(allString, keyItem, ss);
            }
            return ss;
        }

        return ss;
    }

    private void highlightOccurrences(String allString, String keyItem,
                                      SpannableString ss) {
        if (TextUtils.isEmpty(keyItem)) {
            return;
        }

        allString = toLowerCase(allString);
        String lowerKeyItem = toLowerCase(keyItem);
        int index = -1;
        // Lowercasing both sides makes the search case-insensitive, and resuming one past the last
        // hit finds every occurrence.
        while ((index = allString.indexOf(lowerKeyItem, index + 1)) != -1) {
            applyHighlightSpan(ss, index, index + keyItem.trim().length());
        }
    }

    private String toLowerCase(String allString) {
        return allString.toLowerCase();
    }

    private void applyHighlightSpan(SpannableString ss, int start, int end) {
        // 通过 Parcel 构造带高亮颜色的 ForegroundColorSpan
        Parcel p = Parcel.obtain();
        p.writeInt(ContextCompat.getColor(DiskApplication.getInstance(), R.color.red_ff4b30));
        // Rewinds so the span's constructor reads the colour int just written; the parcel can be
        // recycled once the span holds its colour.
        p.setDataPosition(0);
        ss.setSpan(new ForegroundColorSpan(p), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        p.recycle();

    }

    /**
     * 关键字高亮显示
     *
     * @param string 需要高亮的string
     * @param ss     需要设置的SpannableString
     */
    public SpannableString highlightInto(String string, SpannableString ss, String originalText) {
        // Argument order differs from highlightAll: the key comes first here and the text last.
        return highlightAll(originalText, string, ss);
    }

    public CharSequence buildHighlightedText(String originalText, String keyword) {
        SpannableString textForSearch = new SpannableString(originalText);
        highlightAll(originalText, keyword, textForSearch);
        return textForSearch;
    }
}
