/*
 * Builds the path text by joining the category names with " > " and covers all of it with one
 * clickable span that reports the complete list.
 */
package com.main.disk.file.uidisk.fragment;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.ArrayList;

public class PathSpannableBuilder extends SpannableStringBuilder {

    final FileAttributeFragmentDialog dialog;

    public PathSpannableBuilder(FileAttributeFragmentDialog dialog, ArrayList<CategoryItem> path) {

        super();
        this.dialog = dialog;
        // A null or empty path gives empty text with no span, but the dialog reference is still
        // set.
        if (path == null || path.size()<=0)
            return;

        for (int i = 0; i < path.size(); i++) {
            SpannableString span = new SpannableString(path.get(i).getName());
            append(span);
            if (i != path.size() - 1) {
                append(" > ");
            }
        }

        PathClickableSpan myClickableSpan = new PathClickableSpan(this, new PathClickListener(this, path));
        // A single span runs from 0 to length(), so a tap on any name, such as B in "A > B > C",
        // still passes the whole list [A, B, C] to the listener.
        setSpan(myClickableSpan, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
