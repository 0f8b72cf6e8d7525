/*
 * A non-instantiable helper whose only operation finds a tag's position in a list by name.
 */
package com.main.common.component.tag.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;
import java.util.Objects;

public final class TagListUtils {

    private TagListUtils() {
    }

    /**
     * The marker argument is never read; it only gives this public constructor a different
     * signature from the private one.
     */
    public TagListUtils(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Scans the whole list with no early exit, so when names repeat it returns the last match.
     * Names are compared with Objects.equals against the String, so a null name matches a null
     * tagName. The result is -1 for an empty list or when nothing matches. For example, names [a,
     * b, a] with "a" give 2.
     */
    public int indexOfTag(List< ? extends TagItem> list, String tagName) {
        int foundIndex = -1;
        int length = list.size();
        for (int i = 0; i < length; i++) {
            if (Objects.equals(list.get(i).getName(), tagName)) {
                foundIndex = i;
            }
        }
        return foundIndex;
    }
}
