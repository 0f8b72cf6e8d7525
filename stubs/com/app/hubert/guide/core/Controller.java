// Stand-in for the NewbieGuide library (jitpack only), written from its callers: shows a guide's
// pages one after another as full-screen overlays over the activity's content and tells the
// listener when the guide is shown and removed. A shown label is remembered in preferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout overlay;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.pages.isEmpty() || builder.activity.isFinishing()
                || (!builder.alwaysShow && builder.label != null && prefs.getBoolean(builder.label, false))) {
            return;
        }
        if (builder.label != null) {
            prefs.edit().putBoolean(builder.label, true).apply();
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(Color.argb(0xB3, 0, 0, 0));
        overlay.setClickable(true);
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageIndex = 0;
        showPage(builder.pages.get(0));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage(GuidePage page) {
        overlay.removeAllViews();
        overlay.addView(new HighlightView(builder.activity, page), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getLayoutRes() != 0) {
            View pageView = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), overlay, false);
            overlay.addView(pageView);
            for (int id : page.getClickToDismissIds()) {
                View close = pageView.findViewById(id);
                if (close != null) {
                    close.setOnClickListener(v -> showNextPage());
                }
            }
        }
        overlay.setOnClickListener(page.isEverywhereCancelable() ? v -> showNextPage() : null);
    }

    /** Moves to the next page, or removes the guide after the last one. */
    public void showNextPage() {
        pageIndex++;
        if (pageIndex < builder.pages.size()) {
            showPage(builder.pages.get(pageIndex));
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    /** Lets each area highlight of a page draw its decoration over the overlay. */
    private static final class HighlightView extends View {

        private final GuidePage page;

        HighlightView(Context context, GuidePage page) {
            super(context);
            this.page = page;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (HighLight highLight : page.getHighLights()) {
                HighlightOptions options = highLight.getOptions();
                if (highLight.getRectF() != null && options != null && options.onHighlightDrewListener != null) {
                    options.onHighlightDrewListener.onHighlightDrew(canvas, new RectF(highLight.getRectF()));
                }
            }
        }
    }
}
