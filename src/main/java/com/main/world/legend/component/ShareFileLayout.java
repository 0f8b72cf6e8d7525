/*
 * Compact row for a shared file. setData fills the icon, name and size text from a LinkModel and
 * makes a tap on the whole view open the model's URL.
 */
package com.main.world.legend.component;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.WebViewUtils;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.LinkModel;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ShareFileLayout extends LinearLayout {
    @BindView(R.id.iv_file_icon)
    ImageView mFileIcon;
    @BindView(R.id.tv_file_name)
    TextView mFileName;
    @BindView(R.id.tv_file_size)
    TextView mFileSize;

    public ShareFileLayout(Context context) {
        this(context, null);
    }

    public ShareFileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates layout_share_file into this view and binds the three fields through
        // ButterKnife. That layout must contain all three ids, or binding throws.
        ButterKnife.bind(inflate(getContext(), R.layout.layout_share_file, this));
    }

    /**
     * A null model leaves the view and its click handling unchanged.
     */
    public void setData(LinkModel data) {
        if (data != null) {
            //加载缩略图
            ImageLoader.loadUrlWithPlaceholder(getContext(), data.getImage(), mFileIcon, R.drawable.ic_parttern_icon_folder);
            mFileName.setText(data.getTitle());
            mFileSize.setText(data.getDesc());
            // Only the first tap in each 500 ms window is handled, so a quick double tap opens the
            // link once.
            RxView.clicks(this).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> openFileLink(data, v));
        }
    }

    private void openFileLink(LinkModel data, Void v) {
        // A null or empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(data.getUrl())) {
            WebViewUtils.openUrl(getContext(), data.getUrl());
        }
    }
}
