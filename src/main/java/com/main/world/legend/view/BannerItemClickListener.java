/*
 * Receives the link URL of a clicked banner page; CategoryView implements it to open that URL.
 */
package com.main.world.legend.view;

public interface BannerItemClickListener {
    void onUrlClick(String linkUrl);
}
