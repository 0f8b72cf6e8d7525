package com.main.world.job.adapter;

/**
 * Called when a selection changes.
 */
public interface SelectChangeListener {

    void onSelectChange();
}
