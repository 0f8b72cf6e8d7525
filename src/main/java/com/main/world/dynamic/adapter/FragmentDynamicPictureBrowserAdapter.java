/*
 * Gives the base picture-browser adapter each DynamicPictureModel's addresses, using the original
 * URL as the source and the large URL as the thumbnail.
 */
package com.main.world.dynamic.adapter;

import android.content.Context;
import android.os.Environment;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BasePictureBrowserAdapter;
import com.main.world.dynamic.model.DynamicPictureModel;

import java.util.List;

/**
 * 图集详情页图片列表adapter
 */
public class FragmentDynamicPictureBrowserAdapter extends BasePictureBrowserAdapter<DynamicPictureModel> {

    public FragmentDynamicPictureBrowserAdapter(List items, Context mContext, FragmentManager fragmentManager) {
        super(mContext, items, fragmentManager);
    }

    @Override
    public String getSourceUrl(int position) {
        return toFileUri(items.get(position).getOriginalUrl());
    }

    @Override
    public String getThumbUrl(int position) {
        return toFileUri(items.get(position).getLargeUrl());
    }

    private String toFileUri(String fileUrl) {
        if (fileUrl.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return "file://" + fileUrl;
        }
        return fileUrl;
    }


}
