/*
 * Shows one image set: a header image and title, a two-column grid of the set's images, and a link
 * text that opens the header's link. The data comes from the DataCache singleton under "arg_data",
 * not from fragment arguments. If nothing is stored there, the method returns before any view is
 * filled, and onClick does nothing because imageSet stays null.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.SpaceItemDecoration;
import com.oblefen.androidclient.cache.DataCache;
import com.oblefen.androidclient.utils.ImageLoaderUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.yywHome.adapter.ImageSetsAdapter;
import com.oblefen.androidclient.yywHome.model.ImageSetsModel;

public class HomeImageSetsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.image_view)
    ImageView image_view;
    @BindView(R.id.text_view)
    TextView text_view;
    @BindView(R.id.link_tv)
    TextView link_tv;
    /**
     * The header of argData; onClick reads its link.
     */
    public ImageSetsModel.ImageSet imageSet;

    private ImageSetsModel.ImageSet argData;

    @Override
    public int getLayoutResource() {
        return R.layout.home_image_sets_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Whatever is stored under "arg_data" must be an ImageSetsModel.ImageSet, or this cast
        // throws ClassCastException.
        argData = (ImageSetsModel.ImageSet) DataCache.getInstance().get("arg_data");
        if (argData == null) {
            return;
        }
        imageSet = argData.getHeader();

        // One pixel value taken from the dimension resource and passed to the grid's item
        // decoration.
        int eachWidth = getResources().getDimensionPixelSize(R.dimen.image_sets_space);
        recyclerView.addItemDecoration(new SpaceItemDecoration(eachWidth));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The adapter gets the image list from argData itself; the header only fills the image and
        // title above.
        ImageSetsAdapter detailAdapterRv = new ImageSetsAdapter(getActivity(), argData.getImages());
        recyclerView.setAdapter(detailAdapterRv);

        ImageLoaderUtils.displayImage(image_view, imageSet.imageUrl, null);
        text_view.setText(imageSet.title);
    }

    @OnClick(R.id.link_tv)
    public void onClick() {
        // Skips when the fragment is detached or no data was loaded.
        if (getActivity() != null && imageSet != null) {
            NetworkUtils3.openLink(getActivity(), imageSet.link);
        }
    }
}
