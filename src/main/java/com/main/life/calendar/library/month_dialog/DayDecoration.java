/*
 * Holds one day's decoration: a background drawable, an overlay drawable, text spans and a
 * highlighted flag, plus a dirty flag that is set whenever a drawable is assigned. reset returns
 * it to the empty state, and copyTo merges it into another decoration, so one instance can gather
 * several decorations and be cleared for reuse.
 */
package com.main.life.calendar.library.month_dialog;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 修饰每一天的背景和样式
 */
public final class DayDecoration {
    private Drawable background = null;
    private Drawable overlay = null;
    private final LinkedList<SpanHolder> spans = new LinkedList<>();
    private boolean highlighted = false;
    private boolean dirty = false;

    DayDecoration() {
    }

    /**
     * 设置背景
     *
     * @param background 背景
     */
    public void setBackgroundDrawable(@NonNull Drawable background) {
        // The NonNull annotation is not checked at runtime, so null is rejected here explicitly.
        if (background == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.background = background;
        dirty = true;
    }

    /**
     * 设置遮罩
     *
     * @param overlay 遮罩
     */
    public void setOverlayDrawable(@NonNull Drawable overlay) {
        if (overlay == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.overlay = overlay;
        dirty = true;
    }

    void reset() {
        this.background = null;
        this.overlay = null;
        this.spans.clear();
        this.dirty = false;
        this.highlighted = false;
    }

    /**
     * Merges rather than replaces. Null drawables here leave other's drawables in place, and spans
     * are appended, so copying twice duplicates them. dirty is ORed in and highlighted is
     * overwritten.
     */
    void copyTo(DayDecoration other) {
        if (this.overlay != null) {
            other.setOverlayDrawable(this.overlay);
        }
        if (this.background != null) {
            other.setBackgroundDrawable(this.background);
        }
        other.spans.addAll(this.spans);
        other.dirty |= this.dirty;
        other.highlighted = highlighted;
    }

    Drawable getOverlay() {
        return overlay;
    }

    Drawable getBackground() {
        return background;
    }

    /**
     * Returns a read-only view, so callers cannot change the list behind this object.
     */
    List<SpanHolder> getSpans() {
        return Collections.unmodifiableList(spans);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

}
