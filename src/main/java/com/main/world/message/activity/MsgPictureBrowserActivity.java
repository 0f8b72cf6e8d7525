package com.main.world.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.main.common.component.base.BasePictureBrowserActivity;
import com.main.common.utils.FileUtils;
import com.main.partner.message.entity.MsgPic;
import com.main.world.message.adapter.FragmentMessagePictureBrowserAdapter;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Browses the pictures of a chat or a profile, starting at the one the user tapped.
 */
public class MsgPictureBrowserActivity extends BasePictureBrowserActivity {

    private static final String EXTRA_PICTURES = "pictures";
    private static final String EXTRA_INDEX = "index";

    private ArrayList<MsgPic> pictures;
    private FragmentMessagePictureBrowserAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        int index;
        if (savedInstanceState == null) {
            pictures = (ArrayList<MsgPic>) getIntent().getSerializableExtra(EXTRA_PICTURES);
            index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        } else {
            pictures = (ArrayList<MsgPic>) savedInstanceState.getSerializable(EXTRA_PICTURES);
            index = savedInstanceState.getInt(EXTRA_INDEX);
        }
        if (pictures == null) {
            pictures = new ArrayList<>();
        }

        adapter = new FragmentMessagePictureBrowserAdapter(pictures, this, getSupportFragmentManager());
        pictureViewPager.setAdapter(adapter);
        pictureViewPager.setCurrentItem(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_PICTURES, pictures);
        outState.putInt(EXTRA_INDEX, pictureViewPager.getCurrentItem());
    }

    @Override
    protected int getPageCount() {
        return pictures.size();
    }

    @Override
    protected String getImageUrl() {
        return adapter.getSourceUrl(pictureViewPager.getCurrentItem());
    }

    @Override
    protected String getOriginalUrl() {
        return adapter.getPicUrl(pictureViewPager.getCurrentItem());
    }

    /**
     * Downloads the full-size image on the io scheduler and saves it to the gallery on the main
     * thread.
     */
    @Override
    protected void savePicture() {
        Observable.just(getImageUrl())
                .map(url -> download(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> FileUtils.saveImageToCamera(this, file, "", false, true),
                        Throwable::printStackTrace);
    }

    /**
     * Returns null when the download fails.
     */
    private static File download(String url) {
        try {
            return Glide.with(DiskApplication.getInstance().getApplicationContext())
                    .load(CacheKeyGlideUrl.from(url))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void shareImage() {
        shareExternally();
    }

    public static void launch(Context context, ArrayList<MsgPic> pictures, int index) {
        Intent intent = new Intent(context, MsgPictureBrowserActivity.class);
        intent.putExtra(EXTRA_PICTURES, pictures);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }
}
