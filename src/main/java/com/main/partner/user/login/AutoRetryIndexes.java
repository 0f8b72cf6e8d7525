/*
 * Keeps one shared list of integer retry indexes, starting as 0 through 6; callers add and remove
 * values and can re-sort the list.
 */
package com.main.partner.user.login;

import java.util.ArrayList;
import java.util.Collections;

public class AutoRetryIndexes {
    private static AutoRetryIndexes instance;

    private ArrayList<Integer> indexes;

    public static AutoRetryIndexes getInstance() {
        if(instance == null) {
            synchronized (AutoRetryIndexes.class) {
                if(instance == null) {
                    instance = new AutoRetryIndexes();
                }
            }
        }
        return instance;
    }

    private AutoRetryIndexes() {
        indexes = new ArrayList<>();
        indexes.add(0);
        indexes.add(1);
        indexes.add(2);
        indexes.add(3);
        indexes.add(4);
        indexes.add(5);
        indexes.add(6);
    }

    /**
     * Returns the live list, so callers see later edits and can change it.
     */
    public ArrayList<Integer> getIndexes() {
        return indexes;
    }

    public synchronized void addIndex(Integer index) {
        // Duplicates are skipped, and a new value goes at the end rather than in sorted order.
        if(!indexes.contains(index)) {
            indexes.add(index);
        }
    }

    public synchronized void removeIndex(Integer index) {
        // An Integer argument selects remove(Object), so this removes by value, not by position:
        // removeIndex(3) on 0..6 drops the 3.
        indexes.remove(index);
    }

    public void sortIndexes() {
        // Removing 3 and adding it back gives 0,1,2,4,5,6,3 until this restores ascending order.
        Collections.sort(indexes);
    }
}
