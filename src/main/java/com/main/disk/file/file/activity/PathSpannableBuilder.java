/*
 * Joins the names of path items with " > ", so Root and Docs give "Root > Docs". One click span
 * covers the whole text, so any tap reports the entire list.
 */
package com.main.disk.file.file.activity;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.ArrayList;

public class PathSpannableBuilder extends SpannableStringBuilder {


    final FileAttrsDetailActivity activity;


    public PathSpannableBuilder(FileAttrsDetailActivity activity, ArrayList<CategoryItem> paths) {
        super();
        this.activity = activity;
        // Null or empty input leaves the text empty with no span.
        if (paths == null || paths.size() <= 0) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            SpannableString s = new SpannableString(paths.get(i).getName());
            append(s);
            if (i != paths.size() - 1) {
                append(" > ");
            }
        }
        setSpan(new PathClickSpan(this, new PathClickListener(this, paths)), 0, this.length(), 33);
    }

}
