/*
 * Callback that carries only a string key, keyId, for a more-action.
 */
package com.main.world.job.adapter;

public interface MoreClickListener {
    void onMoreClick(String keyId);
}
