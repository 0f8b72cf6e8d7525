/*
 * Animates a double-tap zoom on a CropImageView toward a target scale around a fixed focal point,
 * one step about every 16 ms via postDelayed. Each step multiplies suppMatrix by 1.07 or 0.93,
 * constrains it and applies it. Once the scale reaches or passes the target, a final correction
 * lands it exactly on the target and clears the view's animating flag, which the double-tap
 * handler checks.
 */
package com.main.common.view.crop;

class ZoomAnimation implements Runnable {
    private float focalX, focalY;
    private float targetScale;
    private float deltaScale;
    final CropImageView view;

    public ZoomAnimation(CropImageView view, float targetScale, float x, float y) {
        this.view = view;
        this.targetScale = targetScale;
        this.focalX = x;
        this.focalY = y;

        // The direction is fixed at construction; a scale already equal to the target takes the
        // shrinking step.
        if (view.getScale() < this.targetScale) {
            deltaScale = 1.07f;
        } else {
            deltaScale = 0.93f;
        }
    }

    @Override
    public void run() {
        view.suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
        //check scale and translation
        view.constrainMatrix();
        view.setImageMatrix(view.suppMatrix);

        float currentScale = view.getScale();

        // For example, zooming from 1.0 to 2.0: 1.07^10 ≈ 1.967 is still short, and 1.07^11 ≈
        // 2.105 passes the target, so 11 steps run before the correction.
        if ((deltaScale > 1.0f && currentScale < targetScale) || (deltaScale < 1.0f && targetScale < currentScale)) {
            view.postDelayed(this, 16);
        } else {
            // The correction factor is target / current, e.g. 2 / 2.105 ≈ 0.95, which undoes the
            // overshoot of the last step.
            float tmpScale = targetScale / currentScale;
            view.suppMatrix.postScale(tmpScale, tmpScale, focalX, focalY);
            view.constrainMatrix();
            view.setImageMatrix(view.suppMatrix);
            view.animating = false;
        }
    }
}
