/*
 * Inflates a refresh-tip layout into this ConstraintLayout and forwards taps on its content area
 * to a listener set by the caller. Binding fills the text and content fields and wires up the
 * click handler; if no listener is set, taps do nothing.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;

public class LegendTopRefreshTipsView extends ConstraintLayout {

    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.content_refresh)
    ConstraintLayout contentRefresh;

    private RefreshClickListener refreshListener;

    public LegendTopRefreshTipsView(Context context) {
        this(context, null);
    }

    public LegendTopRefreshTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegendTopRefreshTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout and returns this view, which is
        // what gets bound.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.legend_top_refresh_tips_view, this);
        ButterKnife.bind(view);
    }

    @OnClick(R.id.content_refresh)
    void onClick() {
        if (refreshListener != null) {
            refreshListener.onRefreshClick();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setOnRefreshClickListener(RefreshClickListener clickListener) {
        this.refreshListener = clickListener;
    }
}
