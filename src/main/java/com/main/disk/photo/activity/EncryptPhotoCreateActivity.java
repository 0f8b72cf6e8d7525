package com.main.disk.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseActivity;
import com.main.disk.photo.fragment.EncryptPhotoCreateFragment;
import com.oblefen.androidclient.R;

/**
 * The album name screen: creates an album, or renames the album named in the extras. Hosts
 * EncryptPhotoCreateFragment, which does the work.
 */
public class EncryptPhotoCreateActivity extends BaseActivity {

    public static void launch(Context context, String type, String title) {
        launch(context, type, title, "", "", true);
    }

    public static void launch(Context context, String type, String title, String name, String id, boolean openSelectPhoto) {
        Intent intent = new Intent(context, EncryptPhotoCreateActivity.class);
        intent.putExtra("rename_type", type);
        intent.putExtra("rename_title", title);
        intent.putExtra("rename_name", name);
        intent.putExtra("rename_id", id);
        intent.putExtra("isOpenSelectPhotoActivity", openSelectPhoto);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("rename_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, EncryptPhotoCreateFragment.newInstance(null,
                            intent.getStringExtra("rename_type"), title,
                            intent.getStringExtra("rename_name"), intent.getStringExtra("rename_id"),
                            intent.getBooleanExtra("isOpenSelectPhotoActivity", true)))
                    .commit();
        }
    }
}
