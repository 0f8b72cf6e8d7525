/*
 * Shows an empty-state message with an action button or, when the device has no network, a panel
 * with network actions in its place. The layout is inflated into this view and its children are
 * bound to the annotated fields. The button runs a caller-supplied listener or, if none is set,
 * launches HomePostActivity. refreshNetworkState chooses between the message and the network
 * panel, and the padding setters move whichever one is shown.
 */
package com.main.world.legend.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.DeviceUtils;
import com.main.common.view.XButton;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.oblefen.androidclient.R;

public class LegendDefaultEmptyView extends LinearLayout {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_click)
    XButton btnClick;
    @BindView(R.id.tv_not_network)
    TextView tvNotNetwork;
    @BindView(R.id.cl_network)
    ConstraintLayout clNetwork;
    @BindView(R.id.grb_reload)
    GlobalRoundedButton grbReload;
    private SimpleClickListener clickListener;

    public LegendDefaultEmptyView(Context context) {
        this(context, null);
    }

    public LegendDefaultEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegendDefaultEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout and returns this view, so binding
        // it fills the fields above.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.legend_default_empty_view, this);
        ButterKnife.bind(view);
        // Setting a listener also makes the whole view clickable, so taps on empty space are
        // consumed here and do not reach views beneath.
        setOnClickListener(v -> onViewClicked(v));
    }

    @OnClick(R.id.btn_click)
    void onClick() {
        if (clickListener != null) {
            clickListener.onClick();
        } else {
            new ShareIntentBuilder(getContext())
                    .setTargetClass(HomePostActivity.class)
                    .launch();
        }
    }

    @OnClick(R.id.grb_check_network)
    void onCheckNetworkClick() {
        // Both branches catch ActivityNotFoundException, so on a device without the requested
        // settings screen the error is only logged.
        if (DeviceUtils.isTargetManufacturer()) { //跳转到移动网络设置界面
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else { //跳转到网络设置界面
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            try {
                getContext().startActivity(wifiSettingsIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exposes the reload button so the host can attach its own click handling; this class sets
     * none on it.
     */
    public GlobalRoundedButton getGrbReload() {
        return grbReload;
    }

    public void refreshNetworkState() {
        // Offline shows the network panel in place of the message, and online shows the message
        // and hides the panel. The button's visibility is not touched here.
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(getContext())) {
            tvEmpty.setVisibility(View.GONE);
            clNetwork.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            clNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部边距
     */
    public void setEmptyViewMarginBottom(int bottom) {
        // Runs 50 ms later. It also sets top padding to 0, which replaces any value from
        // setEmptyViewMarginTop.
        tvEmpty.postDelayed(() -> {
            tvEmpty.setPadding(0, 0, 0, bottom);
            clNetwork.setPadding(0, 0, 0, bottom);
        }, 50);
    }

    /**
     * 设置顶部边距
     */
    public void setEmptyViewMarginTop(@DimenRes int top) {
        // top is a dimension resource id resolved to pixels, not a pixel value. Bottom padding is
        // reset to 0 here.
        tvEmpty.setPadding(0, getResources().getDimensionPixelSize(top), 0, 0);
        clNetwork.setPadding(0, getResources().getDimensionPixelSize(top), 0, 0);
    }

    /**
     * 设置默认顶部的边距
     */
    public void setDefaultMarginTop() {
        setEmptyViewMarginTop(R.dimen.home_empty_topMargin);
    }

    public void setEmptyViewText(@StringRes int resId) {
        tvEmpty.setText(resId);
    }

    public void setEmptyViewText(String text) {
        tvEmpty.setText(text);
    }

    /**
     * Forces the message and the button visible and hides the network panel, whatever the
     * connectivity.
     */
    public void showEmptyButtonState() {
        btnClick.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        clNetwork.setVisibility(View.GONE);
    }

    public void setEmptyBtnText(int resId) {
        btnClick.setText(resId);
    }

    public void setOnBtnClickListener(SimpleClickListener emptyBtnClickListener) {
        this.clickListener = emptyBtnClickListener;
    }

    private static void onViewClicked(View view) {
    }
}
