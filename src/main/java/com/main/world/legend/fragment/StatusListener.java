/*
 * Reports status changes with a visibility flag, and progress as a float percent with its
 * DetailsState.
 */
package com.main.world.legend.fragment;

import com.main.world.legend.view.DetailsState;

public interface StatusListener {

    void onStatusChange(int status, boolean isShow);

    void onStatusProgress(float percent, DetailsState detailsState);
}
