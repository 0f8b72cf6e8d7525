/*
 * Appends text, then replaces each match of the compiled pattern found in the appended argument
 * with a placeholder, a tab plus a string resource, and puts an icon ImageSpan on that
 * placeholder. Matches are located in the argument but replaced inside the builder, so
 * replacedChars tracks how far earlier swaps have moved later positions.
 */
package com.main.world.legend.links;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSpannableBuilder extends SpannableStringBuilder {

    /**
     * Computed once at class load from a string resource, so DiskApplication.getInstance() must
     * already return an instance when this class is first used.
     */
    private static final String linkPlaceholder = '\t' + DiskApplication.getInstance().getString(R.string.url_replace_string);

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        SpannableStringBuilder spannableStringBuilder = super.append(text);
        final Matcher matcher = Pattern.compile("", Pattern.CASE_INSENSITIVE).matcher(text);
        int replacedChars = 0;
        while (matcher.find()) {
            String link = matcher.group();
            int foundStart = matcher.start();
            int foundEnd = matcher.end();
            int start = foundStart - replacedChars;
            int end = foundEnd - replacedChars;
            spannableStringBuilder.replace(start, end, linkPlaceholder);
            Drawable drawable = ContextCompat.getDrawable(DiskApplication.getInstance(), R.mipmap.ic_dynamic_link_bound);
            drawable.setBounds(0,  DiskApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dim2dp), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 图标只覆盖占位文本开头的制表符
            setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, start + "\t".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each swap shortens the buffer by this amount; e.g. a 30-character match and a
            // 10-character placeholder move every later match 20 places left.
            replacedChars += link.length() - linkPlaceholder.length();
        }
        return spannableStringBuilder;
    }


}
