/*
 * Compares two collections as multisets by copying and sorting both, then matching element hash
 * codes position by position; elements must be mutually Comparable or the sort throws.
 */
package com.main.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
	
	@SuppressWarnings("unchecked")
	public static boolean sameContents(Collection a, Collection b) {

		if (a == null || b == null) {
			// Two nulls count as equal, and one null never matches.
			return (a == null && b == null);
		}

		if (a.size() != b.size()) {
			return false;
		}

		List listA = new ArrayList(a);
		List listB = new ArrayList(b);
		Collections.sort(listA);
		Collections.sort(listB);

		int flag = 0;

		for (int i = 0; i < listA.size(); i++) {
			if (listA.get(i).hashCode() != listB.get(i).hashCode()) {
				flag++;
			}
		}

		return flag > 0 ? false : true;
	}

}
