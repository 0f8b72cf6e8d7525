/*
 * Shows a removable location line with text set by the host, a cancel icon that hides it, and a
 * reset action on the icon or the text. Each constructor inflates the layout into this view and
 * binds it, and clicks are passed to listeners the host registers.
 */
package com.main.world.legend.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;

public class LocationView extends FrameLayout {
    @BindView(R.id.tv_address)
    TextView mAddressTv;

    /**
     * Package-private, unlike the reset listener; only onClickClose reads it.
     */
    CancelListener cancelListener;
    private LocaleResetListener resetLocaleListener;

    public LocationView(Context context) {
        super(context);
        init();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.include_location_text, this);
        ButterKnife.bind(this);
    }

    public void setLocationText(String locationText) {
        // Null or empty text hides the whole view; the text is applied either way.
        setVisibility(TextUtils.isEmpty(locationText) ? GONE : VISIBLE);
        mAddressTv.setText(locationText);
    }

    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnResetLocaleListener(LocaleResetListener resetLocaleListener) {
        this.resetLocaleListener = resetLocaleListener;
    }

    @OnClick(R.id.iv_cancel)
    public void onClickClose() {
        // Cancelling restores the default label before hiding the view, then notifies the listener
        // if one is set.
        mAddressTv.setText(R.string.crm_location_title);
        setVisibility(GONE);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }


    /**
     * Both the reset icon and the address text trigger the reset listener; if none is set, the
     * click does nothing.
     */
    @OnClick({R.id.iv_reset, R.id.tv_address})
    public void onResetLocale() {
        if (resetLocaleListener != null) {
            resetLocaleListener.ResetLocale();
        }
    }


}
