/*
 * Shows a certificate section with a title and up to two image slots, first and second, each with
 * its own caption. The title, captions and initial visibility come from layout attributes at
 * construction. Setting a URL shows its slot and loads the image into it, while an empty URL hides
 * the slot. Taps are throttled and passed to the listener with the URL and the image's position
 * among the visible slots, and only once a URL has been set.
 */
package com.main.disk.certificate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.click.RxUtils;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CertificationImageItemView extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_fir_img)
    RelativeLayout layoutFirImg;
    @BindView(R.id.layout_sub_img)
    RelativeLayout layoutSubImg;
    @BindView(R.id.iv_cert_fir)
    ImageView ivCertFir;
    @BindView(R.id.iv_cert_sub)
    ImageView ivCertSub;
    @BindView(R.id.tv_img_fir_title)
    TextView tvImgFirDet;
    @BindView(R.id.tv_img_sub_title)
    TextView tvImgSubDet;
    /**
     * The last non-empty URL given to each slot. An empty URL hides the slot but leaves this value
     * in place.
     */
    private String firUrl;
    private String subUrl;
    private CertImageClickListener listener;

    public CertificationImageItemView(@NonNull Context context) {
        this(context, null);
    }

    public CertificationImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflating before ButterKnife.bind is needed so that the bound ids resolve.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_certification_img_item, this);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.CertificationImageItemView, 0, 0);
        //获取自定义属性和默认值
        String title =a.getString(0);
        // Attribute indexes: 0 holds the title, 1 the first caption, 2 the first slot's
        // visibility, 3 the second caption and 4 the second slot's visibility.
        String firTitle=a.getString(1);
        String subTitle =a.getString(3);
        // Both slots are visible unless the layout sets the flag to false.
        boolean showFirImg=a.getBoolean(2,true);
        boolean showSubImg =a.getBoolean(4,true);
        tvTitle.setText(title);
        tvImgFirDet.setText(firTitle);
        tvImgSubDet.setText(subTitle);
        layoutFirImg.setVisibility(showFirImg ? VISIBLE : GONE);
        layoutSubImg.setVisibility(showSubImg ? VISIBLE : GONE);
        // Clicks go through the throttling helper, so a quick double tap does not call the
        // listener twice.
        RxUtils.onThrottledClick(layoutFirImg, this::onFirImgClick);
        RxUtils.onThrottledClick(layoutSubImg, this::onSubImgClick);

        a.recycle();
    }

    /**
     * A tap does nothing until a URL has been set and a listener has been registered.
     */
    private void onFirImgClick(Void unused) {
        if (!TextUtils.isEmpty(firUrl) && listener != null) {
            listener.onImgClick(0, firUrl);
        }
    }

    /**
     * Position counts only visible slots: with the first slot hidden the second reports 0,
     * otherwise 1, so the listener gets an index into the images actually shown.
     */
    private void onSubImgClick(Void unused) {
        if (!TextUtils.isEmpty(subUrl) && listener != null) {
            listener.onImgClick(layoutFirImg.getVisibility() == GONE ? 0 : 1, subUrl);
        }
    }

    /**
     * An empty URL hides the slot and keeps the old firUrl. A non-empty one shows the slot and
     * loads the image, with the default drawable as the placeholder.
     */
    public void setFirImgUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            layoutFirImg.setVisibility(GONE);
        }else{
            layoutFirImg.setVisibility(VISIBLE);
            firUrl = url;
            ImageLoader.loadLocalOrUrl(getContext(), url, ivCertFir, R.drawable.ic_cert_fir_default, 3);
        }
    }

    /**
     * Works like setFirImgUrl for the second slot, with its own default drawable.
     */
    public void setSubImgUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            layoutSubImg.setVisibility(GONE);
        }else{
            layoutSubImg.setVisibility(VISIBLE);
            subUrl = url;
            ImageLoader.loadLocalOrUrl(getContext(), url, ivCertSub, R.drawable.ic_cert_sub_default, 3);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns tap
     * callbacks off.
     */
    public void setOnImgClickListener(CertImageClickListener listener) {
        this.listener = listener;
    }
}
