/*
 * Callbacks for selecting an id, selecting an id within a parent, or confirming.
 */
package com.main.world.job.adapter;

public interface AdapterActionListener {

    void onSelect(String id);

    void onSelectPair(String parentId,String id);

    void onConfirm();
}
