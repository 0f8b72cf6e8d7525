package com.oblefen.androidclient.UI;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BasePictureBrowserAdapter;
import com.main.common.component.base.PictureShowFragment;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the picture browser: one PictureShowFragment per image, with its small, big and source
 * URLs; a page whose file (same position in files) is a RemoteFile hands that file on too.
 */
public class FragmentPictureBrowserAdapter extends BasePictureBrowserAdapter<ImageAndUrl> {

    private final List<?> files;
    private final boolean showSourceButton;

    public FragmentPictureBrowserAdapter(List<ImageAndUrl> images, List<?> files, Context context,
                                         FragmentManager fm, boolean showSourceButton) {
        super(context, images, fm);
        this.files = files;
        this.showSourceButton = showSourceButton;
    }

    @Override
    public Fragment getItem(int position) {
        ImageAndUrl image = items.get(position);
        Object file = files != null && position < files.size() ? files.get(position) : null;
        return PictureShowFragment.newInstance(getThumbUrl(position), image.getBigUrl(),
                image.getBigPicUrl(), showSourceButton, file instanceof RemoteFile ? (RemoteFile) file : null);
    }

    @Override
    public String getSourceUrl(int position) {
        return items.get(position).getBigUrl();
    }

    @Override
    public String getThumbUrl(int position) {
        ImageAndUrl image = items.get(position);
        return image.getSmallUrl() != null ? image.getSmallUrl() : image.getBigUrl();
    }

    public ArrayList<ImageAndUrl> getImages() {
        return new ArrayList<>(items);
    }

    public void setImages(List<ImageAndUrl> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        notifyDataSetChanged();
    }
}
