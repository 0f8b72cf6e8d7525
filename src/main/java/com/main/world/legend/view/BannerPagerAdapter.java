/*
 * Supplies page views for FlyBanner, from network banner entries or from local image resource ids
 * depending on isNetImage. Except in single-image mode it reports two more pages than there are
 * items, and it maps positions back with toRealPosition so the pager can wrap. A click on a page
 * reports the entry's link URL.
 */
package com.main.world.legend.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.main.common.utils.AppUtils;

class BannerPagerAdapter extends PagerAdapter {
    final FlyBanner banner;

    BannerPagerAdapter(FlyBanner flyBanner) {
        banner = flyBanner;
    }

    @Override
    public int getCount() {
        // isOneImage forces a single page whatever the list sizes are.
        if (banner.isOneImage) {
            return 1;
        }

        // For example, 4 network entries give 6 pages, and 3 resource ids give 5.
        return banner.isNetImage ? (banner.bannerList.size() + 2) : banner.imageResIds.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(banner.getContext());
        // FIT_XY is set two lines later, so that is the scale type that takes effect.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> onItemClick(position, v));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (banner.isNetImage) {
            String imgUrl = banner.bannerList.get(banner.toRealPosition(position)).getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // A network URL is rewritten by AppUtils.replaceAvatarUrl before loading, and an
                // empty one loads nothing.
                banner.loadImage(imageView, AppUtils.replaceAvatarUrl(imgUrl));
            }
        } else {
            imageView.setImageResource(banner.imageResIds.get(banner.toRealPosition(position)));
        }
        container.addView(imageView);
        return imageView;
    }

    private void onItemClick(int position, View view) {
        // The click is forwarded only when a listener has been set.
        if (banner.onItemClickListener != null) {
            banner.onItemClickListener.onUrlClick(banner.bannerList.get(banner.toRealPosition(position)).getLinkUrl());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
