package com.main.world.circle.adapter;

import com.main.world.circle.model.SortableOption;

/**
 * Told which job position the user picked from a list.
 */
public interface JobPositionListener {

    void onJobPositionSelected(SortableOption option);
}
