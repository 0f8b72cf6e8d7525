/*
 * A bottom bar with add, download and delete buttons that reports every button click to one
 * outside listener; the buttons start disabled and are switched on or off together.
 */
package com.melverel.musicv2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblefen.androidclient.R;

public class MusicEditBottomView extends FrameLayout implements View.OnClickListener {

    private View addButton, downloadButton, deleteButton;
    private View.OnClickListener clickListener;

    public MusicEditBottomView(Context context) {
        this(context, null);
    }

    public MusicEditBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicEditBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.music_edit_bottom_layout, this);
        downloadButton = findViewById(R.id.music_manage_download);
        addButton = findViewById(R.id.music_manage_add);
        deleteButton = findViewById(R.id.music_manage_delete);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        setEnabled(false);
    }
    @Override
    public void setOnClickListener(View.OnClickListener listener){
        this.clickListener=listener;
    }

    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            clickListener.onClick(v);
        }
    }

    public void setDownloadVisible(boolean visible) {
        // GONE rather than INVISIBLE lets the layout reclaim the button's space.
        downloadButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
        downloadButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }
}
