package com.main.disk.file.file.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.oblefen.androidclient.R;

/**
 * The state badge of a share row: under review, failed the review, or expired; a share in any
 * other state shows no badge.
 */
public class FileShareTextView extends AppCompatTextView {

    public FileShareTextView(Context context) {
        super(context);
    }

    public FileShareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileShareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** state is the share's share_state: 1 under review, 7 expired, 8 failed the review. */
    public void setStateReceived(int state) {
        int text;
        switch (state) {
            case 1:
                text = R.string.file_dialog_check_title;
                break;
            case 7:
                text = R.string.file_share_expired;
                break;
            case 8:
                text = R.string.file_share_failed;
                break;
            default:
                setVisibility(View.GONE);
                return;
        }
        setText(text);
        setVisibility(View.VISIBLE);
    }
}
