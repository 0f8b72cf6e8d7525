/*
 * Bottom bar for archive files with radar, download, mode and delete buttons, each reporting to
 * one OnClickListener kept by the overridden setOnClickListener. setEnabled switches all four
 * buttons together, while setDownloadEnable and setOpenModeEnable change one button each; a later
 * setEnabled call overrides either single setting.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblefen.androidclient.R;

public class FileZipBottomView extends FrameLayout implements View.OnClickListener {

    private View radarView;
    private View downloadView;
    private View modeView;
    private View deleteView;
    private View line1;
    private View line2;
    private View line3;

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
        downloadView = findViewById(R.id.bottom_opt_download);
        modeView = findViewById(R.id.bottom_opt_mode);
        deleteView = findViewById(R.id.bottom_opt_delete);
        line1 = findViewById(R.id.bottom_opt_line1);
        line2 = findViewById(R.id.bottom_opt_line2);
        line3 = findViewById(R.id.bottom_opt_line3);
        radarView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        modeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

    }

    private OnClickListener clickListener;

    /**
     * Stores the listener for the four buttons rather than making the bar clickable; onClick
     * passes the pressed child on unchanged, so callers can switch on its id.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            clickListener.onClick(v);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // line1 to line3 keep their state, and super.setEnabled is not called, so the bar's own
        // enabled flag is unchanged.
        radarView.setEnabled(enabled);
        downloadView.setEnabled(enabled);
        modeView.setEnabled(enabled);
        deleteView.setEnabled(enabled);
    }
    /**
     * To leave download disabled while the others are enabled, call this after setEnabled(true).
     */
    public void setDownloadEnable(boolean enabled) {
       if (downloadView != null) {
           downloadView.setEnabled(enabled);
       }
    }
    public void setOpenModeEnable(boolean enabled) {
        if (modeView != null) {
            modeView.setEnabled(enabled);
        }
    }

}
