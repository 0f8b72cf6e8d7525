/*
 * Draws a horizontal progress bar from two TextViews in an inflated layout. The back view is the
 * full-width track, and the front view is the fill, whose width follows the progress. Both are
 * barHeight pixels tall and start barHeight pixels from the left edge. The track is also inset on
 * the right.
 */
package com.melverel.photobackup.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class PhotoBackupProgressView extends LinearLayout {

    TextView backView;
    TextView frontView;
    RelativeLayout contentView;
    /**
     * Layout params take pixels, so this is a 10 px height that is also reused as the side margin.
     */
    private int barHeight = 10;

    public PhotoBackupProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @SuppressLint("NewApi")
    public PhotoBackupProgressView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the attach flag has no effect; the layout is attached by addView on
        // the next line.
        contentView = (RelativeLayout) mInflater.inflate(R.layout.photo_backup_progress, null, true);
        addView(contentView);

        backView = (TextView) findViewById(R.id.view_back);
        frontView = (TextView) findViewById(R.id.view_front);

        RelativeLayout.LayoutParams outLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        outLp.leftMargin = barHeight;
        outLp.rightMargin = barHeight;
        backView.setLayoutParams(outLp);

        RelativeLayout.LayoutParams inLp = new RelativeLayout.LayoutParams(
                0, barHeight);
        inLp.leftMargin = barHeight;
        frontView.setLayoutParams(inLp);
    }


    public void setProgess(int progress) {
        // A zero width means the track has not been measured yet. The params are reapplied, but
        // the measured width read below still returns 0 until a layout pass, so a call made before
        // layout gives an empty fill.
        if (backView.getMeasuredWidth() == 0) {
            RelativeLayout.LayoutParams outLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            outLp.leftMargin = barHeight;
            outLp.rightMargin = barHeight;
            backView.setLayoutParams(outLp);
        }
        int maxWidth = backView.getMeasuredWidth();
        // Progress is a percentage of the track's measured width. For example, width 300 with
        // progress 40 gives 300 × 0.4 = 120 px. The value is not clamped, so 150 would give 450
        // px.
        int currentWidth = (int) (maxWidth * (progress / 100f));
        RelativeLayout.LayoutParams inLp = new RelativeLayout.LayoutParams(
                currentWidth, barHeight);
        inLp.leftMargin = barHeight;
        frontView.setLayoutParams(inLp);
    }

}
