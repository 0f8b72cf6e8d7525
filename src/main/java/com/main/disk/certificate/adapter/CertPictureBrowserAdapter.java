/*
 * Adapts certificate photos to BasePictureBrowserAdapter by returning each item's image URL as
 * both the source and the thumbnail, so the browser loads the full image in both cases and the
 * item's own thumbnail URL is not used.
 */
package com.main.disk.certificate.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BasePictureBrowserAdapter;
import com.main.disk.certificate.model.CertUploadSuccessResult;

import java.util.List;

@SuppressWarnings("unused")
public class CertPictureBrowserAdapter extends BasePictureBrowserAdapter<CertUploadSuccessResult.CertUploadModel> {

    public CertPictureBrowserAdapter(Context context,
                                     List<CertUploadSuccessResult.CertUploadModel> items,
                                     FragmentManager fragmentManager) {
        super(context, items, fragmentManager);
    }


    @Override
    public String getSourceUrl(int position) {
        return items.get(position).getImageUrl();
    }

    @Override
    public String getThumbUrl(int position) {
        return items.get(position).getImageUrl();
    }

}
