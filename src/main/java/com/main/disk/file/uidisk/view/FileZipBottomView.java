/*
 * Bottom bar of five buttons for archive views, all reporting to one click listener supplied
 * through setOnClickListener. The listener receives the tapped child view, so callers tell the
 * actions apart by its id. setEnabled and the two single-button setters switch enabled states, and
 * hideExtraOptions trims the bar to fewer visible buttons.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblefen.androidclient.R;

public class FileZipBottomView extends FrameLayout implements View.OnClickListener {

    private View radarView;
    private View shareView;
    private View downloadView;
    private View modeView;
    private View deleteView;
    private View emptyView;
    private View line1View, line2View, line3View, line4View;

    private OnClickListener clickListener;

    public FileZipBottomView(Context context) {
        this(context, null);
    }

    public FileZipBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileZipBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.file_zip_bottom_layout, this);
        radarView = findViewById(R.id.bottom_opt_radar);
        shareView = findViewById(R.id.bottom_opt_share);
        downloadView = findViewById(R.id.bottom_opt_download);
        modeView = findViewById(R.id.bottom_opt_mode);
        deleteView = findViewById(R.id.bottom_opt_delete);
        emptyView = findViewById(R.id.bottom_opt_empty);
        line1View = findViewById(R.id.bottom_opt_line1);
        line2View = findViewById(R.id.bottom_opt_line2);
        line3View = findViewById(R.id.bottom_opt_line3);
        line4View = findViewById(R.id.bottom_opt_line4);

        // Buttons report to this view rather than to the caller, so the caller's listener can be
        // swapped later without rewiring them.
        radarView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        modeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    public void hideExtraOptions() {
        // INVISIBLE keeps the empty and delete slots' space so the other buttons hold their
        // positions, while GONE removes radar and two dividers from the layout.
        emptyView.setVisibility(View.INVISIBLE);
        radarView.setVisibility(View.GONE);
        deleteView.setVisibility(View.INVISIBLE);
        line1View.setVisibility(View.GONE);
        line4View.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // The share button is left as it is; only radar, download, mode and delete change.
        radarView.setEnabled(enable);

        downloadView.setEnabled(enable);

        modeView.setEnabled(enable);

        deleteView.setEnabled(enable);
    }

    public void setDownloadEnable(boolean enable) {
        // The null checks guard the lookups, which stay null if the layout lacks the id.
        if (downloadView != null) {
            downloadView.setEnabled(enable);
        }
    }

    public void setOpenModeEnable(boolean enable) {
        if (modeView != null) {
            modeView.setEnabled(enable);
        }
    }
}
