/*
 * Bottom bar for editing files with radar, download, move and more buttons. The first three report
 * to one OnClickListener kept by the overridden setOnClickListener, which receives the pressed
 * child so callers can tell them apart by id. The more button notifies OnMoreClickListener, opens
 * a FileBottomRightMoreDialog below itself and forwards the chosen item id; setPrivate and setMark
 * pass their flags straight to that dialog's lock and star updates.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblefen.androidclient.R;

public class FileEditBottomView extends FrameLayout implements View.OnClickListener {

    private View radarView;
    private View downloadView;
    private View moveView;
    private View moreView;
    private FileBottomRightMoreDialog moreDialog;

    public FileEditBottomView(Context context) {
        this(context, null);
    }

    public FileEditBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileEditBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.file_edit_bottom_layout, this);
        radarView = findViewById(R.id.bottom_opt_radar);
        downloadView = findViewById(R.id.bottom_opt_download);
        moveView = findViewById(R.id.bottom_opt_move);
        moreView = findViewById(R.id.bottom_opt_more);
        radarView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        // One dialog is created per bar and reused on every tap, so flags set through setPrivate
        // and setMark persist between openings.
        moreDialog = new FileBottomRightMoreDialog(moreView.getContext());
        moreView.setOnClickListener((v) -> {
            // The more-click callback runs before the popup is shown.
            if (moreClickListener != null) {
                moreClickListener.onClick();
            }
            moreDialog.showAsDropDown(moreView);
            // The wrapper reads moreItemListener only when an item is chosen, so a listener set
            // later still receives the id.
            moreDialog.setOnMoreItemSelectedListener((id) -> {
                if (moreItemListener != null) {
                    moreItemListener.onItemSelected(id);
                }
            });

        });

    }

    public void setPrivate(int flag) {
        moreDialog.updateLockState(flag);
    }

    public void setMark(int flag) {
        moreDialog.updateStarState(flag);
    }

    FileBottomRightMoreDialog.OnMoreItemSelectedListener moreItemListener;

    public void setOnFileMoreItemClickListener(FileBottomRightMoreDialog.OnMoreItemSelectedListener listener) {
        this.moreItemListener = listener;
    }

    OnMoreClickListener moreClickListener;

    public void setOnFileMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    private OnClickListener clickListener;

    /**
     * Stores the listener for the three child buttons instead of making the bar itself clickable.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only the four buttons change and the bar's own
        // enabled flag stays as it was.
        radarView.setEnabled(enabled);
        downloadView.setEnabled(enabled);
        moveView.setEnabled(enabled);
        moreView.setEnabled(enabled);
    }

    public interface OnMoreClickListener {
        void onClick();
    }

}
