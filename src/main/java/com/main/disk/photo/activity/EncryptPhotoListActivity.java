package com.main.disk.photo.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.main.disk.photo.fragment.EncryptPhotoListDetailFragment;
import com.oblefen.androidclient.R;

/**
 * The private (encrypted) album screen: hosts the encrypted photo list of the album that
 * EncryptActivityBuilder names in its extras.
 */
public class EncryptPhotoListActivity extends EncryptPhotoListDetailActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String encryptType = getIntent().getStringExtra("encrypt_type");
        String encryptTitle = getIntent().getStringExtra("encrypt_title");
        boolean createName = getIntent().getBooleanExtra("create_name", false);
        if (!TextUtils.isEmpty(encryptTitle)) {
            setTitle(encryptTitle);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, EncryptPhotoListDetailFragment.newInstance(encryptType, createName,
                            null, encryptTitle, false, null, null, null, null, null, null, null, null))
                    .commit();
        }
    }
}
