/*
 * Builds the path text shown by FileAttributeFragmentV2 from CategoryItem names. It covers the
 * whole text with one PathClickableSpan whose listener receives the full item list.
 */
package com.main.disk.file.file.fragment;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.ArrayList;

/**
 * Path text joined with " > ", clickable as a whole.
 */
public class PathSpannableBuilder extends SpannableStringBuilder {
    final FileAttributeFragmentV2 fragment;

    public PathSpannableBuilder(FileAttributeFragmentV2 attributeFragment, ArrayList<CategoryItem> pathItems) {
        fragment = attributeFragment;
        // Null or empty input leaves the text empty and adds no span. For example, items A, B and
        // C give "A > B > C". The separator is skipped after the last item, so a single item
        // yields just its name.
        if ((pathItems != null) && (pathItems.size() > 0)) {
            for (int i = 0; i < pathItems.size(); i++) {
                append(new SpannableString(((CategoryItem)pathItems.get(i)).getName()));
                if (i != pathItems.size() - 1) {
                    append(" > ");
                }
            }
            setSpan(new PathClickableSpan(this,
                new PathItemClickListener(this, pathItems)), 0, length(), 33);
            return;
        }
    }
}
