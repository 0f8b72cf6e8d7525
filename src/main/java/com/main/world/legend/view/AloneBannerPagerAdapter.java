/*
 * Supplies page views for a FlyBanner4Alone ViewPager from the banner's bannerList. With two or
 * more entries it reports two extra pages and maps each adapter position back to a list index
 * through the banner's toRealPosition, which lets the pager wrap around. Each page is a
 * RoundedImageView loaded from its entry's image URL, and a click on it reports that entry's link
 * URL.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

class AloneBannerPagerAdapter extends PagerAdapter {
    final FlyBanner4Alone alone;
    Context context;

    public AloneBannerPagerAdapter(FlyBanner4Alone flyBanner, Context context) {
        alone = flyBanner;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Count rule: a null or empty list gives 0 pages and one entry gives 1 page, with no
        // padding, so the pager cannot scroll. n entries give n + 2 pages, so 3 banners yield 5.
        if (alone.bannerList == null || alone.bannerList.isEmpty()) {
            return 0;
        } else {
            if (alone.bannerList.size() == 1) {
                return 1;
            }
        }

        return alone.bannerList.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RoundedImageView imageView = new RoundedImageView(alone.getContext());
        // Corners are rounded only when the banner has a non-transparent background colour.
        if (alone.backgroundColor != Color.TRANSPARENT) {
            imageView.setCornerRadius(alone.getResources().getDimensionPixelOffset(R.dimen.home_header_corner));
        }
        // Each page keeps its own adapter position, and the click maps it to a list entry through
        // toRealPosition.
        imageView.setOnClickListener(v -> onItemClick(position, v));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        String imgUrl = alone.bannerList.get(alone.toRealPosition(position)).getImageUrl();
        // An empty URL leaves the page blank instead of starting a load.
        if (!TextUtils.isEmpty(imgUrl)) {
            alone.loadImage(imageView, imgUrl);
        }

        container.addView(imageView);
        return imageView;
    }

    private void onItemClick(int position, View view) {
        if (alone.onItemClickListener != null) {
            alone.onItemClickListener.onItemClick(alone.bannerList.get(alone.toRealPosition(position)).getLinkUrl());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // isViewFromObject compares by identity, so instantiateItem must return the view itself
        // for this removal to find it.
        container.removeView((View) object);
    }
}
