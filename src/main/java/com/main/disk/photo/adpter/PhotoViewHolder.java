/*
 * Caches the views of one three-slot grid row, so getItemView can rebind a recycled row without
 * repeating the lookups. Each slot has the same five views: the image, a type badge, a checkbox, a
 * text used for video duration and a cloud badge. Slot n uses the ids ending in n, and the
 * adapter's first, second and third slots map to 0, 1 and 2.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.view.BaseImageView;
import com.oblefen.androidclient.R;

public class PhotoViewHolder {
    //第一张
    public BaseImageView firstPhoto;
    public ImageView firstTypeIcon;
    public CheckBox firstCheck;
    public TextView firstTitle;
    public ImageView firstCloudIcon;

    //第二张
    public BaseImageView secondPhoto;
    public ImageView secondTypeIcon;
    public CheckBox secondCheck;
    public TextView secondTitle;
    public ImageView secondCloudIcon;

    //第三张
    public BaseImageView thirdPhoto;
    public ImageView thirdTypeIcon;
    public CheckBox thirdCheck;
    public TextView thirdTitle;
    public ImageView thirdCloudIcon;


    /**
     * Expects the row view to contain all fifteen ids; findViewById leaves a field null for any id
     * that is missing, and the adapter would then fail on first use.
     */
    public PhotoViewHolder(View itemRootView) {
        firstPhoto = itemRootView.findViewById(R.id.photoImageView0);
        secondPhoto = itemRootView.findViewById(R.id.photoImageView1);
        thirdPhoto = itemRootView.findViewById(R.id.photoImageView2);

        firstTypeIcon = itemRootView.findViewById(R.id.tvImageType_0);
        secondTypeIcon = itemRootView.findViewById(R.id.tvImageType_1);
        thirdTypeIcon = itemRootView.findViewById(R.id.tvImageType_2);

        firstCheck = itemRootView.findViewById(R.id.file_check_0);
        secondCheck = itemRootView.findViewById(R.id.file_check_1);
        thirdCheck = itemRootView.findViewById(R.id.file_check_2);

        firstTitle = itemRootView.findViewById(R.id.tv_text_0);
        secondTitle = itemRootView.findViewById(R.id.tv_text_1);
        thirdTitle = itemRootView.findViewById(R.id.tv_text_2);

        firstCloudIcon = itemRootView.findViewById(R.id.tvImageTypeCloud_0);
        secondCloudIcon = itemRootView.findViewById(R.id.tvImageTypeCloud_1);
        thirdCloudIcon = itemRootView.findViewById(R.id.tvImageTypeCloud_2);
    }
}
