/*
 * Callback that MovieSrtAdapterV1 invokes with the tapped subtitle row's position.
 */
package com.main.disk.video.adapter;

public interface SrtItemClickListener {
    void onItemClick(int position);
}
