/*
 * Shows one backup-schedule option as a tappable row: the schedule type comes from a layout
 * attribute or from setType, picks the title and detail text, and is reported to the listener on
 * tap. The checkmark changes only through setCheck, so the caller decides which row is selected.
 */
package com.main.disk.smartalbum.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.AppStyleables;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;

public class AlbumAutoCheckView extends RelativeLayout {

    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;
    @BindView(R.id.ivAutoCheck)
    ImageView ivAutoCheck;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    private OnItemClickListener itemClickListener;
    /**
     * Day count used by setType (1, 7 or 15) and handed to the listener on tap.
     */
    private int checkType = 1;

    public AlbumAutoCheckView(@NonNull Context context) {
        this(context, null);
    }

    public AlbumAutoCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumAutoCheckView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, AppStyleables.AlbumAutoCheckView);
        // Attribute index 0 holds the type; if the layout omits it, 1 selects the daily text.
        checkType = t.getInt(0, 1);
        t.recycle();
        // Must come before setLayoutClickListener, because layoutTop is only assigned by the
        // binding in initView.
        initView();
        setLayoutClickListener();
    }

    private void setLayoutClickListener() {
        // Passes the first tap and drops further taps for 1000 ms, so a double tap reports once.
        RxView.clicks(layoutTop).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    onLayoutTopClick(click);
                });
    }

    private void onLayoutTopClick(Void click) {
        // When offline, the tap only shows a toast and the listener is not called.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;

        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(checkType);
        }
    }

    private void initView() {
        // inflate with this as root returns this view, so ButterKnife binds the fields from the
        // inflated children.
        ButterKnife.bind(inflate(getContext(), R.layout.layout_contact_auto_check, this));
        setType(checkType);
    }


    public void setType(int type) {
        // Stored even for values with no case; setType(30) changes what the listener gets but
        // leaves both texts as they were.
        checkType = type;
        switch (type) {
            case 1://每天备份
                tvDay.setText(getContext().getString(R.string.album_backup_on_day));
                tvDetail.setText(getContext().getString(R.string.album_backup_detail_day));
                break;

            case 7://每周备份
                tvDay.setText(getContext().getString(R.string.album_backup_on_week));
                tvDetail.setText(getContext().getString(R.string.album_backup_detail_week));
                break;

            case 15://每半月备份
                tvDay.setText(getContext().getString(R.string.album_backup_half_month));
                tvDetail.setText(getContext().getString(R.string.album_backup_detail_half_month));
                break;
        }
    }

    public void setCheck(boolean checked) {
        if (checked)
            ivAutoCheck.setVisibility(View.VISIBLE);
        else
            ivAutoCheck.setVisibility(View.GONE);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
