// Stand-in for the NewbieGuide library (jitpack only), written from its callers: a view the guide
// points at, and the shape it is framed with.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private RectF rectF;
    private int round;
    private HighlightOptions options;

    public HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }

    /** An area given in the overlay's coordinates instead of a view, with its corner radius. */
    public HighLight(RectF rectF, Shape shape, int round, HighlightOptions options) {
        this.view = null;
        this.shape = shape;
        this.rectF = rectF;
        this.round = round;
        this.options = options;
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }
}
