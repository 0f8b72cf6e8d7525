/*
 * Sorts tag models in ascending order of item type; compare simply delegates to compareByOrder.
 */
package com.main.common.component.tag.utils;

import com.main.common.component.tag.model.TagViewModel;

import java.util.Comparator;

public final class TagViewModelComparator implements Comparator<TagViewModel> {
    @Override
    public int compare(TagViewModel o1, TagViewModel o2) {
        return this.compareByOrder(o1, o2);
    }

    public int compareByOrder(TagViewModel obraz1, TagViewModel obraz2) {
        // both models must carry an item type, a missing one throws
        Integer type1 = obraz1 != null ? obraz1.getItemType() : null;
        int value1 = type1.intValue();
        Integer type2 = obraz2 != null ? obraz2.getItemType() : null;
        int value2 = type2.intValue();
        // For example, types 3 and 1 give 2, so the second model sorts first.
        return value1 - value2;
    }

}
