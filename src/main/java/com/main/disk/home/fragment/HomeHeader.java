/*
 * Holds the views of the home header: file space, shortcuts, transfer and share entries, device
 * info, backup and record entries, and recent-login lines. createView inflates the header layout,
 * binds every annotated field through ButterKnife and returns the view. Until createView has run,
 * all fields are null, so it has to be called before any field is read. Each call inflates a new
 * view and rebinds the fields to it, and views from an earlier call are no longer referenced
 * through these fields. Every field is package-private so the fragment package can read the bound
 * views directly.
 */
package com.main.disk.home.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class HomeHeader {
    /**
     * The fields below are assigned only by ButterKnife.bind in createView, and each id has to
     * exist in the header layout.
     */
    @BindView(R.id.header_view)
    View headerView;
    @BindView(R.id.cl_file)
    ConstraintLayout clFile;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.iv_file_arrow)
    ImageView ivFileArrow;
    @BindView(R.id.iv_display_or_hidden)
    ImageView ivDisplayOrHidden;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.file_bar)
    ProgressBar fileBar;
    @BindView(R.id.cl_show)
    ConstraintLayout clShow;
    @BindView(R.id.ll_star)
    View llStar;

    @BindView(R.id.ll_photo)
    View llPhoto;

    @BindView(R.id.tv_recent)
    TextView tvRecent;

    @BindView(R.id.ll_listener)
    LinearLayout llListener;
    @BindView(R.id.dot_transfer)
    ImageView dotTransfer;

    @BindView(R.id.ll_transfer)
    View llTransfer;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;


    @BindView(R.id.ll_shared)
    LinearLayout llShared;
    @BindView(R.id.tv_shared)
    TextView tvShared;

    //头部
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_space_info)
    TextView tvSpaceInfo;
    @BindView(R.id.fl_device)
    RelativeLayout flDevice;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.iv_device)
    ImageView ivDevice;

    @BindView(R.id.cl_open_record)
    ConstraintLayout clOpenRecord;
    @BindView(R.id.ll_backup_certificate)
    LinearLayout llBackupCertificate;
    @BindView(R.id.tv_open_record)
    TextView tvOpenRecord;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.ll_backup_sms)
    LinearLayout llBackupSMS;
    @BindView(R.id.tv_backup_sms)
    TextView tvBackupSMS;

    @BindView(R.id.secItemLine)
    LinearLayout secItemLine;
    @BindView(R.id.ll_recent)
    LinearLayout llRecent;
    @BindView(R.id.tv_recent_login)
    TextView tvRecentLogin;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.iv_photo_red)
    ImageView ivPhotoRed;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Call this once before any field is used; calling it again replaces all bindings with the new
     * view.
     */
    public View createView(Context context) {
        // With a non-null root, inflate attaches the layout to that new FrameLayout and returns
        // the FrameLayout, so the returned view wraps the header layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_data_top, new FrameLayout(context));
        ButterKnife.bind(this, view);
        return view;
    }
}
