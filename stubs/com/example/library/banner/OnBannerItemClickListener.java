package com.example.library.banner;

/**
 * Stand-in for the RecyclerBanner library (not on Maven Central), written from its callers: a tap
 * on the banner page at the given position.
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
