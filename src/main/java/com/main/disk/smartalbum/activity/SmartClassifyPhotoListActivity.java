package com.main.disk.smartalbum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.disk.photo.activity.EncryptPhotoListDetailActivity;
import com.main.disk.photo.fragment.EncryptPhotoListDetailFragment;
import com.oblefen.androidclient.R;

/**
 * The photo list of one smart-album entry (an album, a person, the photos not backed up ...), as
 * PhotoListIntentBuilder describes it in its extras; the list itself is EncryptPhotoListDetailFragment.
 */
public class SmartClassifyPhotoListActivity extends EncryptPhotoListDetailActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String photoTitle = intent.getStringExtra("photo_title");
        if (!TextUtils.isEmpty(photoTitle)) {
            setTitle(photoTitle);
        }
        if (savedInstanceState == null) {
            String albumName = intent.getStringExtra("album_name");
            String mergeAlbumFid = intent.getStringExtra("merge_album_fid");
            EncryptPhotoListDetailFragment fragment = EncryptPhotoListDetailFragment.newInstance(
                    intent.getStringExtra("photo_type"),
                    intent.getBooleanExtra("is_create_name", false),
                    intent.getStringExtra("album_id"),
                    TextUtils.isEmpty(albumName) ? photoTitle : albumName,
                    intent.getBooleanExtra("merge_photo", false),
                    mergeAlbumFid,
                    intent.getStringExtra("cover_face"),
                    null,
                    intent.getStringExtra("local_path"),
                    mergeAlbumFid,
                    null,
                    null,
                    intent.getStringExtra("merge_cover_face"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
