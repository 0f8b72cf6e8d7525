package com.main.common.utils.bezier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathBuilder {
    private List<PathPoint> points = new ArrayList<>();

    /** Move to the given point. */
    public void addPoint(float x, float y) {
        // Each call appends a separate move entry; nothing joins it to earlier points, so two
        // calls in a row keep both entries.
        points.add(PathPoint.moveTo(x, y));
    }

    /**
     * Add a cubic Bezier from the current point to (x,y), using the control points (c0x, c0y) and
     * (c1x, c1y).
     */
    public void addCubic(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        points.add(PathPoint.cubicTo(c0x, c0y, c1x, c1y, x, y));
    }

    /**
     * Get all of the points in the composite path.
     */
    public Collection<PathPoint> getPoints() {
        // Returns the live backing list, so edits made through it change this builder's path.
        return points;
    }
}
