/*
 * Pager adapter that serves SlideShowView's prebuilt image views as pages. Each ImageView carries
 * its ImageModel as its tag. instantiateItem loads that model's image URL into the view, sets a
 * click that opens the model's link, and adds the view to the container; destroyItem removes it
 * again. The page object is the view itself, so isViewFromObject compares by identity. No pager
 * state is saved or restored.
 */
package com.main.world.legend.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.main.common.utils.WebViewUtils;
import com.main.world.legend.model.ImageModel;

class SlideShowAdapter extends PagerAdapter {

    final SlideShowView slideShowView;

    SlideShowAdapter(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    @Override
    public int getCount() {
        return slideShowView.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at this position, not the passed object, which is the same view.
        container.removeView(slideShowView.imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView img = slideShowView.imageViews.get(position);
        // The tag must already be an ImageModel; a missing tag fails at getImageUrl.
        final ImageModel image = (ImageModel)img.getTag();
        slideShowView.loadImage(img,image.getImageUrl());
        // A new listener is set each time the page is instantiated, replacing the previous one.
        img.setOnClickListener(v -> onItemClick(image,v));
        container.addView(slideShowView.imageViews.get(position));
        return slideShowView.imageViews.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * 点击图片事件
     */
    private void onItemClick(ImageModel m, View v) {
        WebViewUtils.openUrl(slideShowView.context,m.getLinkUrl());
    }
}
