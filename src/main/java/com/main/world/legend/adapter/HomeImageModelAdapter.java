/*
 * Feeds a picture browser with ImageModel2 entries, building one PictureShowFragment per page from
 * the entry's source URL, thumbnail URL and title. The showOriginal flag is fixed at construction
 * and passed to every page.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BasePictureBrowserAdapter;
import com.main.common.component.base.PictureShowFragment;
import com.main.world.legend.model.ImageModel2;

import java.util.List;

public class HomeImageModelAdapter extends BasePictureBrowserAdapter<ImageModel2> {

    private boolean showOriginal;

    public HomeImageModelAdapter(Context context, List<ImageModel2> items, FragmentManager fm, boolean showOriginal) {
        super(context, items, fm);
        this.showOriginal = showOriginal;
    }

    @Override
    public Fragment getItem(int position) {
        return PictureShowFragment.newInstance(getSourceUrl(position), getThumbUrl(position), items.get(position).getTitle(), showOriginal, null);

    }

    @Override
    public String getSourceUrl(int position) {
        ImageModel2 image = items.get(position);
        // Type 3 entries use getMiddleGif as the source and every other type uses getMiddle; an
        // entry of type 1 shows getMiddle.
        if (image.getType() == 3) {
            return image.getMiddleGif();
        } else {
            return image.getMiddle();
        }
    }

    @Override
    public String getThumbUrl(int position) {
        ImageModel2 image = items.get(position);
        return image.getSrc();
    }


    public void addItems(List<ImageModel2> imageModelsItems) {
        // Null or empty batches are ignored and trigger no refresh; otherwise the entries go to
        // the end and every page is refreshed.
        if (imageModelsItems != null && imageModelsItems.size() > 0) {
            this.items.addAll(imageModelsItems);
            notifyDataSetChanged();
        }
    }

    public List<ImageModel2> getItems() {
        // Returns the adapter's own list, not a copy, so changes made through it alter the pages
        // without a refresh.
        return items;
    }

}
